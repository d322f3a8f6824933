/*
 * Pairs a device id with a user id for a bind-mobile request, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class BindMobileRequest extends BaseRequest {
    private String deviceId;
    private String userId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
