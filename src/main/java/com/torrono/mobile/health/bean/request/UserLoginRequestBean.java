/*
 * Carries device identifiers (deviceCode, deviceType) together with third-party identity fields
 * (thirdId, thirdType, uid, unionid) for a login request. All six are write-only strings assigned
 * without checks. UserLogoutRequestBean repeats deviceCode, deviceType and uid but is a separate
 * class.
 */
package com.torrono.mobile.health.bean.request;

public class UserLoginRequestBean extends BaseRequest {
    private String deviceCode;
    private String deviceType;
    private String thirdId;
    private String thirdType;
    private String uid;
    private String unionid;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
