/*
 * Sticker whose content is a Drawable, either given directly or loaded from a resource id when the
 * sticker is attached. Its size is the drawable's intrinsic size, and setDrawable sets the
 * drawable's bounds to that size so drawContent fills the sticker's own box.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 图片贴纸：资源 id 的图在加入 StickerView 时加载
 */
public class DrawableSticker extends Sticker {
    private final int resId;
    private Drawable drawable;

    public DrawableSticker(int resId) {
        this.resId = resId;
    }

    public DrawableSticker(Drawable drawable) {
        this.resId = 0;
        setDrawable(drawable);
    }

    public int getResId() {
        return resId;
    }

    protected void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            // getWidth and getHeight read this drawable's intrinsic size, so the field must be
            // assigned before the bounds are set.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void attach(Context context) {
        // Loads once and only for a non-zero id; a sticker built from a Drawable keeps the one it
        // was given.
        if (drawable == null && resId != 0) {
            setDrawable(ContextCompat.getDrawable(context, resId));
        }
    }

    @Override
    public int getWidth() {
        // Zero with no drawable; a drawable without an intrinsic size counts as 1 pixel rather
        // than a negative value.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 1);
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 1);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
