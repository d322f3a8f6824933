/*
 * Write-only request body extending BaseRequest. It has ten string fields, each with only a
 * setter, describing an access event: access code and type, source code and type, platform, apk
 * version, entry, ip, order type and user. Unset fields stay null, and the class neither validates
 * nor reads any value.
 */
package com.torrono.mobile.health.bean.request;

/**
 * With no getters, these values can be read back only through reflection.
 */
public class AddAccessLogRequestBean extends BaseRequest {
    private String accessCode;
    private String accessType;
    private String apkVersion;
    private String entry;
    private String ip;
    private String orderType;
    private String platform;
    private String sourceCode;
    private String sourceType;
    private String userId;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
