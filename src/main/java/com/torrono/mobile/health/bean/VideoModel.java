package com.torrono.mobile.health.bean;

public class VideoModel {
    private String duration;
    private String title;
    private String url;
    private int videoLength;

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }
}
