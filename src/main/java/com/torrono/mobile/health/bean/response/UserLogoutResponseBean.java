/*
 * Extends Response with one guestUid string, which its accessors store and return without checks.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 用户登出返回值bean
 */
public class UserLogoutResponseBean extends Response {
    private String guestUid;

    public String getGuestUid() {
        return guestUid;
    }

    public void setGuestUid(String guestUid) {
        this.guestUid = guestUid;
    }
}
