/*
 * Holds probed properties of one media file: size, frame rate, bitrate, rotation and duration. All
 * are filled in by setters, and frameRate and bitrate have no getters, so outside this class they
 * show up only in toString.
 */
package model;

public class MediaInfo {
    private int width;
    private int height;
    private int frameRate;
    private int bitrate;
    private int rotation;
    private long duration;

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints every field, including the two that have no getter.
        return "MediaInfo{" +
                "width=" + width +
                ", height=" + height +
                ", frameRate=" + frameRate +
                ", bitrate=" + bitrate +
                ", rotation=" + rotation +
                ", duration=" + duration +
                '}';
    }
}
