/*
 * Static helpers that start Glide requests into ImageViews with different crops, corner shapes and
 * placeholders, plus a URL resolver and a rounding helper that draws without Glide. Corner radii
 * given in dp pass through SizeUtil.dp2px, while toRoundedDrawable takes pixels.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.player.SizeUtil;

/**
 * 图片加载（Glide）
 */
public class ImageUtils2 {

    /**
     * A path that is not already an http(s) address is taken as relative to AppConfig.cdnResourceUrl.
     */
    public static String getFullUrl(String path) {
        // Null and empty paths come back unchanged instead of becoming the bare CDN base; e.g. a
        // relative "img/a.png" becomes the CDN base followed by "img/a.png".
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppConfig.cdnResourceUrl + path;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCenterCropImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * Takes a drawable resource id instead of a URL and still crops it to a circle.
     */
    public static void loadCircleImageRes(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).circleCrop().into(imageView);
    }

    /**
     * radiusDp is in dp; the image is center-cropped before its corners are rounded.
     */
    public static void loadRoundedImage(Context context, String url, int radiusDp, ImageView imageView) {
        // Order matters: CenterCrop first fills the target, then RoundedCorners cuts the corners
        // of that cropped bitmap; in the reverse order the crop could cut the rounded corners
        // away.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtil.dp2px(context, radiusDp)))
                .into(imageView);
    }

    /**
     * Loads at the given pixel size, center-cropped with corners of radiusDp dp.
     */
    public static void loadImageWithBorder(Context context, String url, int radiusDp, int width, int height, ImageView imageView) {
        // width and height are pixel sizes passed to override, so decoding ignores the view's
        // measured size.
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(width, height)
                        .transform(new CenterCrop(), new RoundedCorners(SizeUtil.dp2px(context, radiusDp))))
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholderResId, ImageView imageView) {
        // The same resource is the placeholder while loading and the error image on failure.
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /**
     * Shows the placeholder while loading only; a failed load leaves the view empty.
     */
    public static void loadImageWithPlaceholderOnly(Context context, String url, int placeholderResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderResId).into(imageView);
    }

    public static void loadImageWithScaleType(Context context, String url, int placeholderResId, ImageView imageView, ImageView.ScaleType scaleType) {
        // Must come before the request: into(ImageView) reads the view's scale type to choose a
        // default transform such as center-crop or fit-center.
        imageView.setScaleType(scaleType);
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public static void loadImageWithScaleTypeDefault(Context context, String url, ImageView imageView, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        // asGif forces GIF decoding, so the resource must be a GIF.
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Copies the bitmap into one with rounded corners of radiusPx pixels.
     */
    public static BitmapDrawable toRoundedDrawable(Bitmap bitmap, int radiusPx) {
        // The output matches the input's size and is always ARGB_8888, so the cut corners can be
        // transparent; the input bitmap is only read.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusPx, radiusPx, paint);
        return new BitmapDrawable(null, output);
    }
}
