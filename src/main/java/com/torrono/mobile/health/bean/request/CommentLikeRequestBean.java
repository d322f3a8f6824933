/*
 * Pairs a comment id with a user id for a comment-like request, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class CommentLikeRequestBean extends BaseRequest {
    private String commentId;
    private String userId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
