/*
 * Holds a user id and a string id for a gift request, both null until set.
 */
package com.torrono.mobile.health.bean.request;

public class ReceivedGiftRequestBean extends BaseRequest {
    private String userId;
    private String id;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
