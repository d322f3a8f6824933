package app.picture.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.callback.SingleCallback;

/**
 * 图片加载引擎
 */
public interface ImageEngine {

    /**
     * Lifecycle hook paired with release(Context). Both take a Context so an implementation can
     * set itself up and tear itself down per context.
     */
    void init(Context context);

    /**
     * Counterpart of init(Context).
     */
    void release(Context context);

    /**
     * 加载图片并以Bitmap回调
     *
     * @param context   上下文
     * @param url       图片路径
     * @param callback  加载完成回调
     */
    void loadBitmap(Context context, String url, SingleCallback<Bitmap> callback);

    /**
     * 加载列表item图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    void loadGridImage(Context context, String url, ImageView imageView);

    /**
     * 加载相册图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    void loadAlbumImage(Context context, String url, ImageView imageView);

    /**
     * 加载预览图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 承载图片ImageView
     */
    void loadImage(Context context, String url, ImageView imageView);
}
