package bitmappool;

import android.annotation.TargetApi;

import pool.ImageConfig;

/**
 * Keeps the given config in its own field; setConfig is not called.
 */
@TargetApi(21)
public class ImagePoolConfig extends PoolRegistry
{
    private final ImageConfig config2;

    public ImagePoolConfig(ImageConfig config) {
        this.config2 = config;
    }

}
