/*
 * Hashes a string with MD5 and returns the 32-character lower-case hex form. Null or empty input,
 * or a missing MD5 algorithm, gives an empty string.
 */
package com.torrono.mobile.health.tool;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    // 返回小写的十六进制
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // 获取摘要器 MessageDigest
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 通过摘要器对字符串的二进制字节数组进行 hash 计算
            byte[] digest = messageDigest.digest(str.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // 取字节的无符号值 -> 转成16进制
                String s = Integer.toHexString(b & 0xFF);
                // For example, byte 0x0a gives "a", which is padded to "0a" so each of the 16
                // bytes adds exactly two characters.
                if (s.length() == 1) {  // 补齐两位
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
