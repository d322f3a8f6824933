/*
 * Minimal request carrying only a userId string.
 */
package com.torrono.mobile.health.bean.request;

public class UserRequest extends BaseRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
