/*
 * Hands out one lazily created shared instance, created on first getInstance call. Releasing a
 * bitmap through it recycles that bitmap, giving up its pixel memory.
 */
package bitmappool;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;

public class BitmapRecycler implements ResourceReleaser<Bitmap>
{
    private static BitmapRecycler instance;

    public static BitmapRecycler getInstance() {
        if (BitmapRecycler.instance == null) {
            BitmapRecycler.instance = new BitmapRecycler();
        }
        return BitmapRecycler.instance;
    }

    @Override
    public void release(final Bitmap bitmap) {
        bitmap.recycle();
    }

    private BitmapRecycler() {
    }
}
