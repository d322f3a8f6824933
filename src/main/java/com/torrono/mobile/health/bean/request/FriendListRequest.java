/*
 * Holds a user id and a showNew flag, false by default, for a friend-list request.
 */
package com.torrono.mobile.health.bean.request;

public class FriendListRequest extends BaseRequest {
    private boolean showNew;
    private String userId;

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
