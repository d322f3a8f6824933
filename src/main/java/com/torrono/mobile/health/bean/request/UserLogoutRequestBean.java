/*
 * Write-only strings deviceCode, deviceType and uid. These share their names with fields of
 * UserLoginRequestBean, so values can be carried across field for field.
 */
package com.torrono.mobile.health.bean.request;

public class UserLogoutRequestBean extends BaseRequest {
    private String deviceCode;
    private String deviceType;
    private String uid;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
