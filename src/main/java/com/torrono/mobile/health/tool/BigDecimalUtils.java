/*
 * Arithmetic helpers that pass doubles, floats and decimal strings through BigDecimal to divide,
 * multiply, subtract and round at a chosen scale. Each double or float is first turned into its
 * shortest decimal text with Double.toString or Float.toString, so 0.1 becomes exactly 0.1 rather
 * than its binary expansion. Shorter overloads fill in the defaults: scale 2 with HALF_UP for
 * division, UP for roundAwayFromZero and DOWN for truncate.
 */
package com.torrono.mobile.health.tool;

import java.math.BigDecimal;

public class BigDecimalUtils {

    public static double divide2(double v1, double v2) {
        return divideWithScale(v1, v2, 2);
    }

    /**
     * HALF_UP rounds ties away from zero: 1 / 8 = 0.125 at scale 2 gives 0.13.
     */
    public static double divideWithScale(double v1, double v2, int scale) {
        return divideWithScale(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double divideWithScale(double v1, double v2, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        // NaN or infinite inputs make the BigDecimal constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // Dividing by zero throws ArithmeticException. The rounded quotient is converted back to
        // the nearest double.
        return b1.divide(b2, scale, roundingMode).doubleValue();
    }

    public static String divideStrings(String v1, String v2) {
        return divideStringsWithScale(v1, v2, 2);
    }

    public static String divideStringsWithScale(String v1, String v2, int scale) {
        return divideStringsWithScale(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String divideStringsWithScale(String v1, String v2, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        // Unlike the double versions, these strings are parsed as given; a non-numeric string
        // throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        // toString keeps the scale, so "10" divided by "4" at scale 2 yields "2.50".
        return b1.divide(b2, scale, roundingMode).toString();
    }

    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // The product is exact before conversion, so 0.1 times 0.2 gives 0.02 rather than
        // 0.020000000000000004.
        return b1.multiply(b2).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.subtract(b2).doubleValue();
    }

    public static float roundAwayFromZero(float v, int scale) {
        // ROUND_UP moves away from zero: 1.231 at scale 2 becomes 1.24, and -1.231 becomes -1.24.
        return roundAwayFromZeroWithMode(v, scale, BigDecimal.ROUND_UP);
    }

    public static float roundAwayFromZeroWithMode(float v, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b = new BigDecimal(Float.toString(v));

        return b.setScale(scale, roundingMode).floatValue();
    }

    /**
     *  * 截断操作，按指定精度向零方向舍去多余的位数
     *  * @param value 需要截断的数据
     *  * @param precision 精度
     
     **/
    public static double truncate(double value, int precision) {
        // ROUND_DOWN drops the extra digits: 2.789 at precision 2 becomes 2.78, and -2.789 becomes
        // -2.78.
        return truncateWithMode(value, precision, BigDecimal.ROUND_DOWN);
    }

    public static double truncateWithMode(double value, int precision, int roundingMode) {
        if (precision < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal decimal = new BigDecimal(Double.toString(value));

        return decimal.setScale(precision, roundingMode).doubleValue();
    }

}
