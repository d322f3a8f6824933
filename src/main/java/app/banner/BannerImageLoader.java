/*
 * Supplies banner pages as plain ImageViews that stretch their image with FIT_XY. Each image is
 * loaded from the string form of its path, and banner clicks are ignored.
 */
package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.torrono.mobile.module.views.banner.loader.ImageLoader;

import image.ImageUtils2;

/**
 * 广告页Banner图片加载
 */
public class BannerImageLoader extends ImageLoader {

    /**
     * 设置Banner图片
     *
     * @param context 上下文
     * @param path    banner的图片路径
     * @param imageView 显示banner的ImageView
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must not be null, because its toString() result is used as the image address.
        ImageUtils2.loadImageWithScaleTypeDefault(context, path.toString(), imageView, ImageView.ScaleType.FIT_XY);
    }

    @Override
    public ImageView createImageView(Context context, Object o, int i) {
        ImageView img = new ImageView(context);
        // This matches the FIT_XY used in displayImage, so the page stretches to its bounds
        // whatever the image's aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return img;
    }

    @Override
    public void onBannerClick(int position) {
    }
}
