/*
 * Holds two user ids, currentUserId and userId, as separate write-only fields. Nothing here stops
 * them from being equal or null.
 */
package com.torrono.mobile.health.bean.request;

public class SsgChatRequestBean extends BaseRequest {
    private String currentUserId;
    private String userId;

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
