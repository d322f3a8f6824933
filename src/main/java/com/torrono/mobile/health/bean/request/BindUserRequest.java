/*
 * Carries a device id, device type, app key and user id for a bind-user request, each stored
 * unchanged by its setter with no null or empty check.
 */
package com.torrono.mobile.health.bean.request;

public class BindUserRequest extends BaseRequest {
    private String deviceId;
    private String appKey;
    private String deviceType;
    private String userId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
