package com.torrono.mobile.health.bean;

public class EmotionBean {
    private String bitmap;
    private String name;
    private String url;

    public String getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }
}
