/*
 * Converts a bitmap to a packed 16-bit RGB565 byte array: two bytes per pixel, in row order, high
 * byte first. packRgb565 keeps the top bits of each colour channel and drops alpha, and
 * writeShortBigEndian stores each value and advances the write position.
 */
package util;

import android.graphics.Bitmap;

public class BitmapRgb565Encoder {
    private static int packRgb565(int argb32) {
        // Shifts 19, 10 and 3 bring the top 5 red, 6 green and 5 blue bits to the bottom; opaque
        // white 0xFFFFFFFF gives 31, 63 and 31, packed to 0xFFFF.
        int r5 = (argb32 >> 19) & 31;
        int g6 = (argb32 >> 10) & 63;
        int b5 = (argb32 >> 3) & 31;
        return (r5 << 11) | (g6 << 5) | b5;
    }

    public static byte[] bitmapToRgb565(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives null, not an empty array.
            return null;
        }
        int pixelSize = bitmap.getHeight() * bitmap.getWidth();
        int[] bitmapPix32 = new int[pixelSize];
        bitmap.getPixels(bitmapPix32, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] bytesRgb565 = new byte[bitmap.getHeight() * bitmap.getWidth() * 2];
        int address16 = 0;
        for (int i = 0; i < pixelSize; i++) {
            short pix16 = (short) packRgb565(bitmapPix32[i]);
            address16 = writeShortBigEndian(pix16, bytesRgb565, address16);
        }
        return bytesRgb565;
    }

    private static int writeShortBigEndian(short shortData, byte[] data, int pos) {
        data[pos] = (byte) ((shortData >> 8) & 255);
        data[pos + 1] = (byte) (shortData & 255);
        return pos + 2;
    }
}
