/*
 * Checks two request rules without running the app: the sign that StringUtils.createSign builds,
 * and how the Gson from NetWorks.buildGson reads integer fields. The sign is checked against an
 * MD5 the test computes itself; the Gson checks feed integers that arrive empty, null, as numbers
 * or as numeric strings.
 */
package com.dalnoren.norvodor.api;

import com.dalnoren.norvodor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class RequestRulesTest {

    /**
     * Each field is named for the JSON case it receives, and the int and Integer mix covers
     * primitive and boxed fields.
     */
    static class Numbers {
        int empty;
        Integer missing;
        int number;
        Integer text;
    }

    @Test
    public void signIsUpperCaseMd5OfTimestampTokenAndSalt() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest("1500000000000&abc&12345".getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032X pads it to 32 upper-case hex digits, so a
        // digest with leading zero bytes still matches.
        String expected = String.format("%032X", new BigInteger(1, digest));

        assertEquals(expected, StringUtils.createSign("1500000000000", "abc"));
    }

    @Test
    public void integersTolerateEmptyAndNullAndKeepNumbers() {
        Gson gson = NetWorks.buildGson();

        Numbers n = gson.fromJson("{\"empty\":\"\",\"missing\":null,\"number\":42,\"text\":\"7\"}", Numbers.class);

        assertEquals(0, n.empty);
        // A null on a boxed Integer reads as 0, not as null.
        assertEquals(Integer.valueOf(0), n.missing);
        assertEquals(42, n.number);
        assertEquals(Integer.valueOf(7), n.text);
        // Writing JSON still gives a plain number.
        assertEquals("{\"id\":3}", gson.toJson(Collections.singletonMap("id", 3)));
    }

    @Test(expected = JsonSyntaxException.class)
    public void nonNumericIntegerIsRejected() {
        NetWorks.buildGson().fromJson("{\"number\":\"abc\"}", Numbers.class);
    }
}
