/*
 * Holds one message id for a read request, stored unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class ReadFriendRequestBean extends BaseRequest {
    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
