/*
 * Static helpers convert between ints, bytes and hex text for BLE frames. The multi-byte helpers
 * differ in byte order. hexBytesToInt and intToBytesReversed put the low byte first, while
 * readUnsigned and intToBytes put the high byte first, so callers must pick the one that matches a
 * field's layout.
 */
package app.ble;

public class ByteUtils {
    public static byte toByte(int data) {
        return (byte) (data & 0xff);
    }

    public static int toUnsigned(byte b) {
        // Maps -128..-1 to 128..255, so 0xFF yields 255 rather than -1.
        return b < 0 ? b + 256 : b;
    }

    public static int hexBytesToInt(byte[] data) {
        StringBuilder sbl = new StringBuilder();
        // Walks from the last byte to the first, so the first byte is least significant: {0x34,
        // 0x12} builds "1234" and returns 4660. Four bytes whose last one is 0x80 or more exceed
        // int range, and Integer.valueOf then throws NumberFormatException.
        for (int i = data.length - 1; i >= 0; i--) {
            String s = Integer.toHexString(data[i] & 0xff);
            if (s.length() < 2) {
                sbl.append(0);
            }
            sbl.append(s);
        }
        return Integer.valueOf((sbl.toString()), 16);
    }

    public static int readUnsigned(byte[] array, int start, int len) {
        int value = 0;
        // Reads len bytes from start with the first byte most significant, so {0x12, 0x34} gives
        // 0x1234. start + len must not pass the array's end.
        for (int i = len - 1; i >= 0; i--) {
            value = (value << 8) | ((array[start] & 0xff));
            start++;
        }
        return value;
    }

    /**
     * data 为传入int值，length为要转换成byte的个数
     */
    public static byte[] intToBytes(int data, int length) {
        byte[] b = new byte[length];
        int pos = 0;
        for (int i = length - 1; i >= 0; i--) {
            // Writes the highest requested byte first: data 0x1234 with length 2 gives {0x12,
            // 0x34}.
            b[pos] = (byte) (data >> 8 * i);
            pos++;
        }
        return b;
    }

    public static String toHex(byte[] data) {
        StringBuilder sbl = new StringBuilder();
        // Each byte becomes two lowercase hex digits, and null or empty input returns null rather
        // than an empty string.
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                String s = Integer.toHexString(data[i] & 0xff);
                if (s.length() < 2) {
                    sbl.append(0);
                }
                sbl.append(s);
            }
            return sbl.toString();
        }
        return null;
    }

    public static byte[] toBitsLsb(int data) {
        byte value = (byte) data;
        byte[] b = new byte[8];
        // Element 0 holds bit 0, so data 5 yields {1, 0, 1, 0, 0, 0, 0, 0}; only the low 8 bits of
        // data are used.
        for (int i = 0; i <= 7; i++) {
            b[i] = (byte) (value & 1);
            value = (byte) (value >> 1);
        }
        return b;
    }

    /**
     * data 为传入int值，length为要转换成byte的个数 倒着输出
     */
    public static byte[] intToBytesReversed(int data, int length) {
        byte[] b = intToBytes(data, length);
        byte[] bs = new byte[b.length];
        // Reverses the intToBytes result, so 0x1234 with length 2 gives {0x34, 0x12}.
        for (int i = 0; i < bs.length; i++) {
            bs[i] = b[b.length - 1 - i];
        }
        return bs;
    }

    public static String toHexSpaced(byte[] data) {
        StringBuilder sbl = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                String s = Integer.toHexString(data[i] & 0xff);
                if (s.length() < 2) {
                    sbl.append(0);
                }
                sbl.append(s);
                // Every byte, including the last, is followed by a space.
                sbl.append(" ");
            }
            return sbl.toString();
        }
        return null;
    }

    public static int bytesToInt(byte[] b) {
        int len = b.length - 1;
        int value = 0;

        for (int i = len; i >= 0; i--) {
            value += b[i] << (len - i);
        }
        return value;
    }
}
