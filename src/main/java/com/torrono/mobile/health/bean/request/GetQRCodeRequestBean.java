/*
 * Holds channel, user and version strings plus an int activeTime for a QR code request.
 */
package com.torrono.mobile.health.bean.request;

public class GetQRCodeRequestBean extends BaseRequest {
    /**
     * Stays 0 if setActiveTime is never called; this class defines no unit for it.
     */
    private int activeTime;
    private String channelCode;
    private String userId;
    private String version;

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
