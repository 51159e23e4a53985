/*
 * Checks Validator at its edges. 13800138000 is accepted as a mobile number, while a second digit
 * of 2, ten digits or null is rejected. Passwords of 6 and 12 characters pass, while 5 and 13
 * characters fail.
 */
package com.dalnoren.norvodor.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(Validator.isMobile("13800138000"));
        assertFalse(Validator.isMobile("12800138000"));
        assertFalse(Validator.isMobile("1380013800"));
        assertFalse(Validator.isMobile(null));
    }

    @Test
    public void passwordIsSixToTwelveCharacters() {
        assertTrue(Validator.isPassword("abc123"));
        assertTrue(Validator.isPassword("abcdef123456"));
        assertFalse(Validator.isPassword("abc12"));
        assertFalse(Validator.isPassword("abcdef1234567"));
    }
}
