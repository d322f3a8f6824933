package bitmappool;

import android.annotation.TargetApi;

import com.facebook.imagepipeline.memory.BitmapPool;

/**
 * Keeps the given pool in its own field; setConfig is not called.
 */
@TargetApi(21)
public class ImagePoolConfig extends PoolRegistry
{
    private final BitmapPool bitmapPool;

    public ImagePoolConfig(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

}
