/*
 * Pairs a friend id with a user id for a friend-info request, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class FriendInfoRequestBean extends BaseRequest {
    private String friendId;
    private String userId;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
