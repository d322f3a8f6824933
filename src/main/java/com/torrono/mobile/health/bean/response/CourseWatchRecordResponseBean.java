/*
 * Adds a video code and an integer position to Response.
 */
package com.torrono.mobile.health.bean.response;

public class CourseWatchRecordResponseBean extends Response {
    /**
     * Defaults to 0 until set, which reads the same as a position of zero.
     */
    private int position;
    private String videoCode;

    public int getPosition() {
        return position;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }
}
