/*
 * Write-only request extending BaseRequest for an operation on a dynamic: nine string fields with
 * setters only, covering operType, status, the comment text, the dynamic id, the first and parent
 * comment ids, and the reply target's id and nickname. Every id is a String, so numeric ids must
 * be converted before setting, and ids left unset stay null.
 */
package com.torrono.mobile.health.bean.request;

public class AddCommunityOperRequestBean extends BaseRequest {
    private String comment;
    private String dynamicId;
    private String firstCommentId;
    private String operType;
    private String parentCommentId;
    private String replyToNickname;
    private String replyToUserId;
    private String status;
    private String userId;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setReplyToNickname(String replyToNickname) {
        this.replyToNickname = replyToNickname;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
