package com.dalnoren.norvodor.utils;

import java.util.regex.Pattern;

public class Validator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 6 to 12 characters.
     */
    public static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 12;
    }
}
