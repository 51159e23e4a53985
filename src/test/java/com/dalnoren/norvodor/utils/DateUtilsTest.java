/*
 * Checks the behaviour of DateUtils that its callers rely on. isOverdue accepts a date, a date and
 * time split by two spaces, or a date-time with seconds, and treats null, empty or unparseable
 * text as not overdue. Month keys come back with a hyphen and a two-digit month.
 */
package com.dalnoren.norvodor.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    private static String inTwoDays(String pattern) {
        // Formats the moment 48 hours from now (2 × 86400000 ms) so the value is always in the
        // future, even when only the date part is kept. Locale.CHINA fixes the digits and
        // separators used.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(System.currentTimeMillis() + 2 * 86400000L));
    }

    @Test
    public void overdueReadsTheMeetingScreensDateAndDateTimeForms() {
        assertTrue(DateUtils.isOverdue("2000-01-01"));
        assertTrue(DateUtils.isOverdue("2000-01-01  09:30"));
        assertFalse(DateUtils.isOverdue(inTwoDays("yyyy-MM-dd")));
        assertFalse(DateUtils.isOverdue(inTwoDays("yyyy-MM-dd  HH:mm")));
        assertFalse(DateUtils.isOverdue(inTwoDays("yyyy-MM-dd HH:mm:ss")));
    }

    @Test
    public void missingOrUnreadableTimeIsNotOverdue() {
        assertFalse(DateUtils.isOverdue(null));
        assertFalse(DateUtils.isOverdue(""));
        assertFalse(DateUtils.isOverdue("soon"));
    }

    @Test
    public void monthKeysAreZeroPadded() {
        assertEquals("2018-05", 2018 + DateUtils.addHyphenToMonth(5));
        // addHyphenToTheMonth(5) must return "-05-", with a trailing hyphen, so "2018" + "-05-" +
        // 3 gives "2018-05-3". The day that follows is not padded.
        assertEquals("2018-05-3", 2018 + DateUtils.addHyphenToTheMonth(5) + 3);
    }
}
