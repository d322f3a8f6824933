/*
 * Carries channel, user and mobile version values for a VIP list request; nothing is defaulted, so
 * unset strings stay null.
 */
package com.torrono.mobile.health.bean.request;

public class MyVipListRequestBean extends BaseRequest {

    private String channelCode;
    private String userId;
    /**
     * Only a setter exists for this field, and no getter reads it in this class.
     */
    private String mobileVersion;

    public String getChannelCode() {
        return channelCode;
    }

    public String getUserId() {
        return userId;
    }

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
