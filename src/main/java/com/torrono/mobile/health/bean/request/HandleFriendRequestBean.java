/*
 * Holds a message id, a message status and a remark name for a request that acts on a friend
 * message.
 */
package com.torrono.mobile.health.bean.request;

public class HandleFriendRequestBean extends BaseRequest {
    private String messageId;
    /**
     * A free string; no allowed status values are fixed here.
     */
    private String messageStatus;
    private String remarkName;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
