/*
 * Carries the entered comment text, which is final, plus an optional parent comment id.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 通知Fragment（发表评论按钮被点击）
 */
public class OnPostButtonClickEvent {
    private final String commentText;
    private String parentCommentId;

    /**
     * Leaves parentCommentId null; only the two-argument constructor sets it, because the class
     * has no setter.
     */
    public OnPostButtonClickEvent(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public OnPostButtonClickEvent(String commentText, String parentCommentId) {
        this.commentText = commentText;
        this.parentCommentId = parentCommentId;
    }
}
