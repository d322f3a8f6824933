/*
 * Drawable sticker made from an image file path; the file is decoded into a bitmap drawable each
 * time the sticker is attached, replacing any drawable it held.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * 本地图片文件做成的贴纸
 */
public class ImageSticker extends DrawableSticker {
    private final String path;

    public ImageSticker(String path) {
        super(0);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    protected void attach(Context context) {
        setDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path)));
    }
}
