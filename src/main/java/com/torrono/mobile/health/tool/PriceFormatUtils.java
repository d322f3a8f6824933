/*
 * Converts an integer amount in fen to a yuan string by dividing by 100 with
 * BigDecimalUtils.divideStrings, then trims trailing zeros from the returned text.
 */
package com.torrono.mobile.health.tool;

/**
 * 价格格式化
 */
public class PriceFormatUtils {

    // 去掉字符串末尾多余的 0
    public static String trimTrailingZeros(String priceStr) {
        // For example, "12.00" becomes "12" and "12.50" becomes "12.5". Only one trailing zero is
        // removed in the second case.
        if (priceStr.endsWith(".00")) {     // 如果是以 .00 结尾, 去掉 .00
            priceStr = priceStr.replace(".00", "");
        } else if (priceStr.endsWith("0")) {// 否则就用 0 结尾, 去除最后的 0
            priceStr = priceStr.substring(0, priceStr.lastIndexOf("0"));
        }
        return priceStr;
    }

    // 价格格式化函数，分转元
    public static String formatPrice(int priceInt) {
        String price = String.valueOf(priceInt);
        price = BigDecimalUtils.divideStrings(price, "100");
        return trimTrailingZeros(price);
    }
}
