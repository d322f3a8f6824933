/*
 * Holds unread counts for seven message categories and answers whether any of them is pending. The
 * counts are plain stored values, and isHasNewMsg is the only method that reads them together.
 */
package com.torrono.mobile.health.bean;

import java.io.Serializable;

/**
 * 新消息数量
 */
public class NewMsgNumBean implements Serializable {
    /**
     * likeCount : 0
     * commentCount : 0
     * fansCount : 0
     * systemCount : 0
     * chatCount : 0
     * strangerCount : 0
     * orderCount : 0 订购消息
     */

    private int likeCount;
    private int commentCount;
    private int fansCount;
    private int systemCount;
    private int chatCount;
    private int strangerCount;
    private int orderCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public int getStrangerCount() {
        return strangerCount;
    }

    public void setStrangerCount(int strangerCount) {
        this.strangerCount = strangerCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * True as soon as any one count is above zero, while zero or negative counts all read as
     * nothing new. Example: all counts 0 except orderCount 3 gives true, and all 0 gives false. A
     * count added later only takes part if it is added to this expression.
     */
    public boolean isHasNewMsg() {
        return likeCount > 0 || commentCount > 0 || fansCount > 0 || systemCount > 0 || chatCount > 0 || strangerCount > 0 || orderCount > 0;
    }

}
