/*
 * Favourite, like and view counts for a hand-picked article. Each has a setter, so the counts can
 * change in place after parsing; these are the same count fields ArticleBean has, without its
 * title and images.
 */
package com.torrono.mobile.health.bean;

public class HandPickArticleDataBean {
    private int favoriteCount;
    private int likeCount;
    private int viewCount;

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getLikeCount() {
        return likeCount;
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
