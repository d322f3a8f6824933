/*
 * Carries an article's title, code, thumbnail and its view, like and favourite counts. Only the
 * three counts have setters, so they can be changed after parsing while the other fields stay as
 * received.
 */
package com.torrono.mobile.health.bean;

public class ArticleBean {
    private String title;
    private int favoriteCount;
    private int likeCount;
    private String code;
    private String thumbImage;
    private int viewCount;

    public String getTitle() {
        return title;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getCode() {
        return code;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
