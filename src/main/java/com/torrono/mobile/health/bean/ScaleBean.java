/*
 * Mutable description of a scale device. All four fields can be set, but only deviceName and mac
 * have getters, so role and type cannot be read back through this class.
 */
package com.torrono.mobile.health.bean;

public class ScaleBean {
    private String deviceName;
    private String mac;
    private String role;
    private String type;

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }
}
