/*
 * Implements the ImageEngine contract with Glide. View loads go straight into the ImageView, with
 * grid and album images center-cropped, while loadBitmap delivers a decoded bitmap through a
 * single-value callback. release empties Glide's memory cache, and init does nothing.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.callback.SingleCallback;
import app.picture.engine.ImageEngine;

/**
 * 图片加载引擎（Glide）
 */
public class GlideImageLoader implements ImageEngine {

    @Override
    public void init(Context context) {
    }

    @Override
    public void release(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void loadBitmap(Context context, String url, SingleCallback<Bitmap> callback) {
        // A CustomTarget built without a size requests the original image size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onCall(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Failure is reported as a null bitmap, so callers must check for null; no
                // separate error callback exists.
                callback.onCall(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAlbumImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
