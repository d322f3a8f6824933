/*
 * Static helpers that format play times and counts for display, turn null, empty or "null" text
 * into a chosen empty value, build random alphanumeric strings, test for an http or https address
 * prefix and measure text where each common Chinese character counts double. The methods share no
 * state; only isFullPath uses the two URL prefix constants.
 */
package com.torrono.tv.lib.utils.str;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Random;

/**
 * 描述：字符串工具类
 */

public class StringUtils {
    public static final String URL_PREFIX_HTTP = "http:";
    public static final String URL_PREFIX_HTTPS = "https:";

    //将返回的时间转化
    public static String convertTimeString(int seconds) {
        // Builds mm:ss, or hh:mm:ss once there is at least one full hour, padding each part to two
        // digits; hours do not wrap at 24. Example: 3725 gives h=1, remainder 125 gives m=2, and
        // 3725 % 60 gives s=5, so "01:02:05"; 59 gives "00:59".
        String time = "";
        String hour = "";
        if ((seconds / 3600) > 0) {
            int h = seconds / 3600;
            hour = h < 10 ? "0" + h : "" + h;
        }

        String minutes = "00";
        int remainder = seconds % 3600;
        if (remainder / 60 > 0) {
            int m = remainder / 60;
            minutes = m < 10 ? "0" + m : "" + m;
        }

        String second = "00";
        remainder = seconds % 60;
        if (remainder > 0) {
            int s = remainder;
            second = s < 10 ? "0" + s : "" + s;
        }

        if (TextUtils.isEmpty(hour)) {
            time = minutes + ":" + second;
        } else {
            time = hour + ":" + minutes + ":" + second;
        }
        return time;
    }

    public static String emptyIfNull(String text) {
        if (text == null) {
            return "";
        } else {
            return text;
        }
    }

    public static String emptyIfValueIsNull(String text) {
        // Returns "" for null, for "" and for text that reads "null" after trimming, so " null "
        // becomes ""; any other text comes back as given, untrimmed.
        String result = "";
        if (text != null && !TextUtils.isEmpty(text)) {
            result = "null".equals(text.trim()) ? "" : text;
        }
        return result;
    }

    @SuppressLint("DefaultLocale")
    public static String formatCollectNumber(long count) {
        // Negative counts are treated as zero. Counts under 10000 are then shown as count*3+1000
        // and larger ones as count+21000. Examples: 500 becomes 2500, shown as "2.50K"; 3000
        // becomes 10000, shown as "1.00W".
        if (count < 0) {
            count = 0;
        }
        // 固定加一点基础值
        if (count < 10000) {
            count = count * 3 + 1000;
        } else {
            count = count + 21000;
        }

        if (count <= 999) {
            return String.valueOf(count);
        }
        if (count < 9999) {
            return String.format("%.2fK", count * 1.0F / 1000.0F);
        }

        if (count < 99999) {
            return String.format("%.2fW", count * 1.0F / 10000.0F);
        }

        // From 99999 up only whole ten-thousands are shown, so 100000 becomes 121000 and integer
        // division gives "12W+".
        return String.format("%dW+", count / 10000);
    }

    public static String formatHaveSomeNumber(int count) {
        // Negative counts show "0", 0 to 99 show as they are, and anything from 100 up is capped
        // at "99+".
        if (count < 0) {
            return "0";
        }
        if (count < 100) {
            return String.valueOf(count);
        }
        return "99+";
    }

    public static String getRandomString(int length) {
        // Each pass draws an index from 0 to 61 into this 62-character set of lowercase letters,
        // uppercase letters and digits; a length of zero or less gives an empty string.
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"; // 生成字母从0到61
        Random random = new Random();
        // 长度为几就循环几次
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            // 产生0-61的数字
            int number = random.nextInt(62);
            // 将产生的数字通过length次承载到sb中
            sb.append(characters.charAt(number));
        }
        return sb.toString();
    }

    public static boolean isFullPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!path.startsWith(URL_PREFIX_HTTP) && !path.startsWith(URL_PREFIX_HTTPS)) {
            return false;
        }
        return true;
    }

    public static String nullIfEmpty(String text) {
        // Null and "" both become null; whitespace-only text is kept.
        if (TextUtils.isEmpty(text) ) {
            return null;
        }
        return text;
    }

    /**
     * Counts each UTF-16 char in the range U+4E00 to U+9FA5 as 2 and every other char as 1, so
     * "ab中" gives 4; a character outside the BMP adds 2 because each surrogate half counts 1. This
     * is an instance method, so callers need a StringUtils object.
     */
    public int getCharLength(String text) {
        if(TextUtils.isEmpty(text)) {
            return 0;
        }
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < text.length(); i++) {
            //获取一个字符
            String character = text.substring(i, i + 1);
            //判断是否为中文字符
            if (character.matches(chinese)) {
                //中文字符长度为2
                valueLength += 2;
            } else {
                //其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }
}
