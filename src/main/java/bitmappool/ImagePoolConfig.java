package bitmappool;

import android.annotation.TargetApi;

import com.facebook.imagepipeline.memory.BitmapPool;

/**
 * Keeps the given config in its own field; setConfig is not called.
 */
@TargetApi(21)
public class ImagePoolConfig extends PoolRegistry
{
    private final BitmapPool config2;

    public ImagePoolConfig(BitmapPool config) {
        this.config2 = config;
    }

}
