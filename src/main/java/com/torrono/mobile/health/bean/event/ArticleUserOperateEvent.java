/*
 * Mutable holder naming one article by code, with separate like, collect and read flags that a
 * receiver inspects to learn which action happened.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 用户对文章的操作事件。
 */
public class ArticleUserOperateEvent {
    private String articleCode;

    /**
     * Boxed Boolean stays null unless set, so a receiver can tell an untouched like state apart
     * from true or false.
     */
    private Boolean userLikeOrUnlike;// 点赞or取消点赞
    private Boolean userCollectOrRemoveCollect;// 收藏or移除收藏
    /**
     * Primitive, so it defaults to false and cannot signal "not set" the way the Boolean flags
     * can.
     */
    private boolean userRead; // 将文章标注为已读


    public ArticleUserOperateEvent() {
    }

    public String getArticleCode() {
        return articleCode;
    }

    public Boolean getUserCollectOrRemoveCollect() {
        return userCollectOrRemoveCollect;
    }

    public Boolean getUserLikeOrUnlike() {
        return userLikeOrUnlike;
    }

    public boolean isUserRead() {
        return userRead;
    }

    public void setUserCollectOrRemoveCollect(Boolean userCollectOrRemoveCollect) {
        this.userCollectOrRemoveCollect = userCollectOrRemoveCollect;
    }

    public void setUserLikeOrUnlike(Boolean userLikeOrUnlike) {
        this.userLikeOrUnlike = userLikeOrUnlike;
    }

    public void setUserRead(boolean userRead) {
        this.userRead = userRead;
    }

    /**
     * articleCode has no setter, so only this constructor fills it; the no-arg constructor leaves
     * it null.
     */
    public ArticleUserOperateEvent(String articleCode) {
        this.articleCode = articleCode;
    }
}
