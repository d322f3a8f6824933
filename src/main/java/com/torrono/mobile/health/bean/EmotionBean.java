/*
 * Named emoji with an image URL. The bitmap is transient, so it is left out of serialisation and
 * must be loaded and set after parsing.
 */
package com.torrono.mobile.health.bean;

import android.graphics.Bitmap;

public class EmotionBean {
    private transient Bitmap bitmap;
    private String name;
    private String url;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
