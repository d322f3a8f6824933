/*
 * Holds a friend id, a message id and a user id for a delete-friend request, each stored unchanged
 * by its setter, beside the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class DeleteFriendRequestBean extends BaseRequest {
    private String friendId;
    private String messageId;
    private String userId;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
