/*
 * Carries the user, the friend and the remark name to set for that friend, each a plain string
 * with a getter and setter and no checks, so unset values stay null.
 */
package com.torrono.mobile.health.bean.request;

public class RemarkFriendRequestBean extends BaseRequest {

    private String userId;
    private String friendId;
    private String remarkName;

    public String getFriendId() {
        return friendId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getUserId() {
        return userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
