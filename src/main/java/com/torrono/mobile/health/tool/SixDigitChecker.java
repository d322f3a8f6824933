/*
 * Checks that a string consists of exactly six digits; a null string throws NullPointerException.
 */
package com.torrono.mobile.health.tool;

public class SixDigitChecker {

    public static boolean isSixDigits(String s) {
        return s.matches("\\d{6}");
    }
}
