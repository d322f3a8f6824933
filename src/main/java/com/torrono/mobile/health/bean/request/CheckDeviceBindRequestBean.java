/*
 * Holds a device MAC and type for a check-device-bind request.
 */
package com.torrono.mobile.health.bean.request;

public class CheckDeviceBindRequestBean extends BaseRequest {
    private String mac;
    private String type;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setType(String type) {
        this.type = type;
    }
}
