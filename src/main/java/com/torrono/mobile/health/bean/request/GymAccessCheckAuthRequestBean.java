/*
 * Holds channel code, mobile version and user id strings for an access-auth request; each setter
 * stores its argument unchanged, null included.
 */
package com.torrono.mobile.health.bean.request;

public class GymAccessCheckAuthRequestBean extends BaseRequest {
    private String channelCode;
    private String mobileVersion;
    private String userId;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
