/*
 * Holds order, source, user and platform strings plus an apk version for an order log request. All
 * seven fields are strings, each null until its setter runs.
 */
package com.torrono.mobile.health.bean.request;

public class OrderLogRequestBean extends BaseRequest {
    private String apkVersion;
    private String orderId;
    private String orderType;
    /**
     * sourceCode and sourceType are set independently; nothing requires both.
     */
    private String sourceCode;
    private String sourceType;
    private String userId;
    /**
     * Free text; no allowed platform values are defined in this class.
     */
    private String platform;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
