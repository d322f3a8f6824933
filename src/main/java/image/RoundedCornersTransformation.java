/*
 * Center-crops to the requested size, draws the result as a rounded rectangle, and then repaints
 * the chosen corners as square. The corner flags are mutable fields set after construction through
 * setSquareCorners. They feed equals, hashCode and the disk cache key, so they must be set before
 * the transformation is given to a request, or cached results and keys will not match.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换（先居中裁剪），setSquareCorners 指定哪些角保持直角
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final float radius;
    private boolean leftTopSquare;
    private boolean rightTopSquare;
    private boolean leftBottomSquare;
    private boolean rightBottomSquare;

    public RoundedCornersTransformation(Context context, int radius) {
        // The int radius is used as pixels; no dp conversion happens here.
        this.radius = radius;
    }

    public void setSquareCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        leftTopSquare = leftTop;
        rightTopSquare = rightTop;
        leftBottomSquare = leftBottom;
        rightBottomSquare = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike the circle transformation, the output keeps the requested aspect ratio rather
        // than squaring it.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 直角的角用方块盖住圆角
        if (leftTopSquare) {
            // Each square uses the same shader paint, so it refills the rounded-off corner with
            // the source's own pixels; e.g. radius 12 restores the 12x12 block at the origin.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (rightTopSquare) {
            // Right and bottom squares are measured from the far edges, so they stay in their
            // corners for any width and height.
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (leftBottomSquare) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (rightBottomSquare) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return radius == other.radius && leftTopSquare == other.leftTopSquare && rightTopSquare == other.rightTopSquare
                && leftBottomSquare == other.leftBottomSquare && rightBottomSquare == other.rightBottomSquare;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(StandardCharsets.UTF_8));
    }

    private String getKey() {
        // The flags append as "true" or "false" with no separators; the two words start with
        // different letters and the radius text ends in a digit, so different settings still give
        // different strings.
        return "image.RoundedCornersTransformation:" + radius + leftTopSquare + rightTopSquare + leftBottomSquare + rightBottomSquare;
    }
}
