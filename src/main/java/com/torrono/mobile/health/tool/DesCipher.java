/*
 * Splits an encoded string into a DES key and a hex ciphertext, then decrypts the ciphertext.
 * decrypt() drives the path: parseKeyAndContent() separates the key from the content, the
 * constructor builds a cipher already set to decrypt mode with that key, and decryptHex() turns
 * the hex text into bytes and runs them through doFinal(). Failures in cipher setup or decryption
 * end as an empty string rather than an exception.
 */
package com.torrono.mobile.health.tool;

import java.security.Key;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    private final Cipher cipher;
    private final String key;

    /**
     * The cipher is fixed in DECRYPT_MODE here, so an instance can only decrypt, and the provider
     * is registered again each time an instance is built.
     */
    public DesCipher(String key) throws Exception {
        this.key = key;
        // 注册加密提供者
        Security.addProvider(new CryptoProvider());
        // 1. 密钥
        Key k = createDesKey(key.getBytes());
        // 2. 加密工具
        cipher = Cipher.getInstance("DES");
        // 3. 开始 解密
        cipher.init(Cipher.DECRYPT_MODE, k);
    }

    // 密钥和内容解密
    public static String decrypt(String str) {
        // Parsing runs outside the try below, so a malformed input string throws from here instead
        // of returning an empty string.
        Map<String, String> map = parseKeyAndContent(str);
        String key = map.get("key");
        String content = map.get("content");
        try {
            return new DesCipher(key).decryptHex(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the cipher throws; decryptHex already turns its own failures
        // into an empty string.
        return "";
    }

    // 解析得到密钥和内容
    public static Map<String, String> parseKeyAndContent(String str) {
        String token = str;
        StringBuilder stringBuilder = new StringBuilder(token);
        // The last three characters form a trailer. Its first character picks the layout and the
        // other two are a hex count num, so a trailer of "a03" gives num = 3. The input needs at
        // least three characters.
        String subStr = stringBuilder.substring(stringBuilder.length() - 3);
        stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
        token = stringBuilder.toString();

        char amod = subStr.charAt(0);
        int num = Integer.parseInt(subStr.substring(1), 16);

        StringBuilder keyStr = new StringBuilder();
        StringBuilder contentStr = new StringBuilder();

        // The first 2*num characters interleave key and content. Below 'n' the rest goes to the
        // content, otherwise to the key. For example, token "abcdef12" with num 3 and a low
        // trailer gives key "ace" and content "bdf12".
        if (amod < 'n') {
            for (int i = 0; i < num; i++) {
                keyStr.append(token.charAt(2 * i));
            }
            for (int i = 0; i < num; i++) {
                contentStr.append(token.charAt(2 * i + 1));
            }
            contentStr.append(token.substring(2 * num));
        } else {
            for (int i = 0; i < num; i++) {
                keyStr.append(token.charAt(2 * i));
            }
            keyStr.append(token.substring(2 * num));
            for (int i = 0; i < num; i++) {
                contentStr.append(token.charAt(2 * i + 1));
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("key", keyStr.toString());
        map.put("content", contentStr.toString());
        return map;
    }

    // 解密16进制原文串
    public String decryptHex(String str) {
        try {
            byte[] bytes = hexToBytes(str);
            return new String(doFinal(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    public byte[] doFinal(byte[] bytes) throws Exception {
        return cipher.doFinal(bytes);
    }

    // 创建密钥
    public Key createDesKey(byte[] key) throws Exception {
        // A DES key is 8 bytes, so longer input is cut to its first 8 bytes and shorter input is
        // padded with zero bytes.
        byte[] data = new byte[8];
        for (int i = 0; i < key.length && i < data.length; i++) {
            data[i] = key[i];
        }
        return new SecretKeySpec(data, "DES");
    }

    // 把十六进制字符串 转 字节
    public byte[] hexToBytes(String data) throws Exception {
        // Each pair of characters is read as one hex byte, so "0aff" gives {0x0a, (byte) 0xff}.
        byte[] bytes = data.getBytes();
        int len = bytes.length;
        byte[] source = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            byte b1 = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
            source[i / 2] = b1;
        }
        return source;
    }
}
