/*
 * Carries dynamic and comment ids, a user id, and current and pageSize paging values for a
 * comment-dynamic request.
 */
package com.torrono.mobile.health.bean.request;

public class CommentDynamicRequestBean extends BaseRequest {
    private String commentId;
    /**
     * current and pageSize are ints that default to 0 if their setters are skipped; nothing here
     * checks that pageSize is positive.
     */
    private int current;
    private String dynamicId;
    private int pageSize;
    private String userId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
