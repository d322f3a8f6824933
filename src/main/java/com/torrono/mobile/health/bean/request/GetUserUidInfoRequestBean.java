/*
 * Holds a uid and a device type string for a lookup request; both are stored unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class GetUserUidInfoRequestBean extends BaseRequest {
    private String deviceType;
    private String uid;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
