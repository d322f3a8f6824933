/*
 * Holds a code, a verify type, the mobile version and a user id for an exchange-verify request.
 */
package com.torrono.mobile.health.bean.request;

public class ExchangeVerifyRequestBean extends BaseRequest {
    private String code;
    private String mobileVersion;
    private String userId;
    /**
     * verifyType is free text; no set of allowed values is enforced here.
     */
    private String verifyType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
