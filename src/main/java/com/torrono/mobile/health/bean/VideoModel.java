/*
 * Mutable video entry in which title can be set but has no getter. duration is a string and
 * videoLength a long, and the setters do not keep them consistent, so each must be set on its own.
 */
package com.torrono.mobile.health.bean;

public class VideoModel {
    private String duration;
    private String title;
    private String url;
    private long videoLength;

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public long getVideoLength() {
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

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }
}
