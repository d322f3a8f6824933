/*
 * Keeps one process-wide ImageEngine in a static field; each setImageLoader call replaces the
 * previous one.
 */
package loader;

import app.picture.engine.ImageEngine;

/**
 * 全局图片加载引擎配置
 */
public class ImageLoaderConfig {

    private static ImageEngine imageLoader;

    public static void setImageLoader(ImageEngine loader) {
        imageLoader = loader;
    }
}
