/*
 * Copies the common prefix of two byte arrays into the second one, and does nothing when either is
 * null.
 */
package util;

public class ByteArrayUtil {
    public static void copyBytes(byte[] source, byte[] destination) {
        if (source == null || destination == null) {
            return;
        }

        int copyLength = Math.min(source.length, destination.length);

        for (int i = 0; i < copyLength; i++) {
            destination[i] = source[i];
        }

    }
}
