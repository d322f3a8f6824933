package util;

import java.util.Random;

/**
 * 随机十六进制串（如随机颜色值）
 */
public class RandomHex {
    private static final Random RANDOM = new Random();

    public static String generate(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return builder.toString();
    }
}
