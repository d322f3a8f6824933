/*
 * Holds a user id with a device code and device type for a destroy-account request; the setters
 * store each String unchanged, with no null check.
 */
package com.torrono.mobile.health.bean.request;

public class DestroyAccountRequest extends BaseRequest {
    private String deviceCode;
    private String deviceType;
    private String userId;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
