/*
 * Holds the parameters of a login call as a flat set of write-only fields. Each setter stores its
 * argument unchanged and with no checks, and nothing in the class reads the values back. Shared
 * request fields, if any, come from BaseRequest.
 */
package com.torrono.mobile.health.bean.request;

public class ScydLoginRequest extends BaseRequest {
    /**
     * This is the only primitive field. If setAreaCode is never called it stays 0, while every
     * String field left unset stays null.
     */
    private int areaCode;
    private String deviceCode;
    private String deviceType;
    private String entry;
    private String ip;
    private String loginType;
    /**
     * orderCode and orderType are set independently, so nothing here requires that both or neither
     * be given.
     */
    private String orderCode;
    private String orderType;
    private String osVersion;
    private String platform;
    private String role;
    private String userAgent;
    private String userId;
    private String apkVersion;
    private String macAddress;

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
