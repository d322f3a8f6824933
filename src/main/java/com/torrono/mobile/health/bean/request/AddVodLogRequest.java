/*
 * Holds the String fields of a Vod log request, covering content, source, platform, user and
 * client details, each set unchanged through its own setter alongside the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class AddVodLogRequest extends BaseRequest {
    /**
     * Every field here is a String, so any one left unset stays null; no setter checks for null or
     * empty input.
     */
    private String contentCode;
    private String contentType;
    private String entry;
    private String metadataType;
    private String orderType;
    private String platform;
    private String sourceCode;
    private String sourceType;
    private String userId;
    private String vodType;
    /**
     * apkVersion and ip are set by the caller like the other fields; the class does not fill them
     * in itself.
     */
    private String apkVersion;
    private String ip;

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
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

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
