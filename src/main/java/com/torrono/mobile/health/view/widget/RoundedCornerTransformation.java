/*
 * Crops the source bitmap around its centre to the aspect ratio of the requested output. It then
 * paints the crop through a shader onto a pooled bitmap with rounded corners, and can square any
 * of the four corners. The crop keeps the source resolution, so the corner radius is scaled by the
 * ratio of crop height to output height. Equality, hash code and the disk cache key are derived
 * from the radius only. setSquareCorners sets the flags that the next transform call reads.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 图片转换pipeline,为image圆角
 */
public class RoundedCornerTransformation implements Transformation<Bitmap> {

    /**
     * These id bytes are fed into the disk cache key ahead of the radius.
     */
    private final String transformId = "com.bumptech.glide.transformations.FillSpace";
    private final byte[] transformIdBytes = transformId.getBytes(Key.CHARSET);

    /**
     * A true flag makes that corner square instead of rounded.
     */
    private boolean topLeftSquare;
    private boolean topRightSquare;
    private boolean bottomLeftSquare;
    private boolean bottomRightSquare;
    private float radius;
    private final BitmapPool bitmapPool;

    public RoundedCornerTransformation(Context context, float radius) {
        // The pool is taken once from the Glide instance. It supplies the output bitmap and also
        // backs the returned resource.
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setSquareCorners(boolean topLeftSquare, boolean topRightSquare, boolean bottomLeftSquare, boolean bottomRightSquare) {
        this.topLeftSquare = topLeftSquare;
        this.topRightSquare = topRightSquare;
        this.bottomLeftSquare = bottomLeftSquare;
        this.bottomRightSquare = bottomRightSquare;
    }

    @Override
    public boolean equals(Object other) {

        if (other instanceof RoundedCornerTransformation) {

            RoundedCornerTransformation that = (RoundedCornerTransformation) other;

            // The float radius is compared exactly, so 8.0 and 8.0001 are not equal.
            return radius == that.radius;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with the radius hash, matching equals, which also looks only at
        // the radius.
        return Util.hashCode(722809441, Util.hashCode(radius));
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width;
        int height;

        // For wide output, start from the full source width and derive the height; if that height
        // exceeds the source, use the full height and derive the width. A 1000x800 source with
        // 300x100 output gives ratio 0.333, width 1000 and height 333. A 200x180 output first
        // gives height 900, which is too tall, so height becomes 800 and width 888.
        if (outWidth > outHeight) {

            float aspectRatio = outHeight / (float) outWidth;

            width = source.getWidth();
            height = (int) (source.getWidth() * aspectRatio);
            if (height > source.getHeight()) {

                height = source.getHeight();
                width = (int) (source.getHeight() * (outWidth / (float) outHeight));
            }

        } else if (outWidth < outHeight) {

            // Tall output mirrors the wide case with width and height swapped. An 800x1000 source
            // with 100x300 output gives width 333 and height 1000.
            float aspectRatio = outWidth / (float) outHeight;

            width = (int) (source.getHeight() * aspectRatio);
            height = source.getHeight();
            if (width > source.getWidth()) {

                width = source.getWidth();
                height = (int) (source.getWidth() * (outHeight / (float) outWidth));
            }

        } else {

            // Square output takes the largest square that the source holds.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        // A radius of 10 with crop height 333 and output height 100 gives 33.3 pixels, which
        // shrink back to 10 once the bitmap is scaled to the output size.
        float radius = this.radius * (height / (float) outHeight);

        // Reuses a pooled ARGB_8888 bitmap of the crop size, and creates a new one if the pool
        // returns null.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        // draw source bitmap onto rounded canvas
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centres the crop. A 1000x800 source with a 1000x333 crop gives dx 0 and dy 233, so the
        // shader shifts the source up by 233 pixels.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rounded rectangle covers the whole output bitmap and leaves the four corner areas
        // transparent.
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Painting a radius-sized square at a corner with the same shader fills that corner back
        // in, so it ends square.
        if (topLeftSquare) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (topRightSquare) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (bottomLeftSquare) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (bottomRightSquare) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wraps the result so that Glide can return it to the pool when the resource is released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(transformIdBytes);

        // The radius is truncated to an int first, so 8.6 contributes the same four bytes as 8.
        final byte[] radiusData = ByteBuffer.allocate(4).putInt((int) radius).array();

        messageDigest.update(radiusData);
    }
}
