package util;

import android.graphics.Bitmap;

public class BitmapScaler {
    /**
     * Scales the bitmap to exactly width x height with filtering; a bitmap already that size is
     * returned as it is.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
