/*
 * Names a binding by mac, role, type and userId, all write-only strings. The setters do no checks,
 * so an empty or oddly formatted mac is kept unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class UnbindDeviceRequestBean extends BaseRequest {
    private String mac;
    private String role;
    private String type;
    private String userId;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
