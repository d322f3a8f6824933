/*
 * Describes one picked photo or video: its original path, the path of a working copy, size,
 * duration, type and rotation. Identity follows the original path compared without case, and the
 * working path is the one handed on to the editor as a MediaClip. Constructors without a separate
 * path chain down to the full one with path equal to originPath, and those without a flag or
 * rotation pass false and 0.
 */
package model;

import android.text.TextUtils;

import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;

import java.io.Serializable;

public class MediaBean implements Serializable, Cloneable {
    /**
     * 图片拷贝到不同文件夹以后的路径。如果没有复制图片，和origin一样
     */
    private String path;
    private String originPath;
    /**
     * image's width
     */
    private int width;
    /**
     * image's height
     */
    private int height;
    /**
     * 时长
     */
    private long duration;
    /**
     * 图片类型：如果是视频，类型为video
     */
    private String pictureType;
    private int rotation;
    //用户是否选择了当前Video的封面
    private boolean isUserSelectCover = false;
    //视频的宽高比
    private String sizeRatio;
    private boolean isFromPhotoAlbum;

    /**
     * Chains with isFromPhotoAlbum false, then rotation 0, and the same string as both paths.
     */
    public MediaBean(String originPath, int width, int height, long duration, String pictureType) {
        this(originPath, width, height, duration, pictureType, false);
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy is enough here because every field is a primitive or an immutable String.
        return super.clone();
    }

    public int getHeight() {
        return height;
    }

    public String getDisplayPath() {
        // Prefers originPath and falls back to path only when originPath is null or empty.
        return TextUtils.isEmpty(originPath)?path:originPath;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaBean mediaBean = (MediaBean) o;
        // A null or empty originPath never matches, not even another bean with the same empty
        // path; only the same instance is equal then. For example "/A/b.jpg" equals "/a/B.JPG".
        return !TextUtils.isEmpty(originPath) && originPath.equalsIgnoreCase(mediaBean.originPath);
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public String getPath() {
        return path;
    }

    public boolean isFromPhotoAlbum() {
        return isFromPhotoAlbum;
    }

    @Override
    public int hashCode() {
        // Hashes originPath ignoring case, matching equals. A null or empty originPath hashes to 0.
        if (TextUtils.isEmpty(originPath)) return 0;
        int h = 0;
        for (int i = 0; i < originPath.length(); i++) {
            // Folding each char to upper and then lower case matches the per-char test
            // equalsIgnoreCase uses, so two paths that equalsIgnoreCase accepts give the same
            // hash.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(originPath.charAt(i)));
        }
        return h;
    }

    public boolean isUserSelectCover() {
        return isUserSelectCover;
    }

    public boolean isVideo() {
        // True for types such as "video/mp4"; a null or empty type counts as not video.
        return !TextUtils.isEmpty(pictureType) && pictureType.startsWith("video");
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setUserSelectCover(boolean userStartCover) {
        isUserSelectCover = userStartCover;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public MediaClip toMediaClip() {
        MediaClip mediaClip;

        // Uses the working path rather than originPath and covers the whole duration starting at
        // 0.
        mediaClip = new MediaClip(path, new TimeRange(0, duration));
        return mediaClip;
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "originPath='" + originPath + '\'' +
                ", path='" + path + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", pictureType='" + pictureType + '\'' +
                ", rotation=" + rotation +
                ", isUserSelectCover=" + isUserSelectCover +
                ", sizeRatio='" + sizeRatio + '\'' +
                ", isFromPhotoAlbum=" + isFromPhotoAlbum +
                '}';
    }

    public MediaBean(String originPath, String path, int width, int height, long duration, String pictureType) {
        // Keeps the two paths apart but defaults isFromPhotoAlbum to false and rotation to 0.
        this(originPath, path, width, height, duration, pictureType, false, 0);
    }

    public MediaBean(String originPath, int width, int height, long duration, String pictureType, boolean isFromPhotoAlbum) {
        this(originPath, width, height, duration, pictureType, isFromPhotoAlbum, 0);
    }

    public MediaBean(String originPath, int width, int height, long duration, String pictureType, boolean isFromPhotoAlbum, int rotation) {
        this(originPath, originPath, width, height, duration, pictureType, isFromPhotoAlbum, rotation);
    }

    /**
     * isUserSelectCover starts false and sizeRatio stays null.
     */
    public MediaBean(String originPath, String path, int width, int height, long duration, String pictureType, boolean isFromPhotoAlbum, int rotation) {
        this.originPath = originPath;
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.pictureType = pictureType;
        this.rotation = rotation;
        this.isFromPhotoAlbum = isFromPhotoAlbum;
    }
}
