/*
 * Carries what a phone-number rebinding needs: old and new numbers, a verification code, product
 * code, uid and two version strings. It extends Request, not BaseRequest, and all fields are plain
 * strings with getters and setters.
 */
package com.torrono.mobile.health.bean.request;

public class UpdatePhoneBindRequestBean extends Request {

    //oldPhoneNumber	旧手机号	字符串
    private String oldPhoneNumber;
    //newPhoneNumber	新手机号	字符串
    private String newPhoneNumber;
    //verifyCode	验证码	字符串
    private String verifyCode;
    //product	业务标识	字符串
    private String product = "xfjst";
    //uid	统一认证id	字符串
    private String uid;
    /**
     * epgVersion and apkVersion have no defaults and stay null until set.
     */
    private String epgVersion;
    private String apkVersion;

    public String getApkVersion() {
        return apkVersion;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public String getNewPhoneNumber() {
        return newPhoneNumber;
    }

    public String getOldPhoneNumber() {
        return oldPhoneNumber;
    }

    public String getProduct() {
        return product;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    /**
     * Numbers are stored exactly as passed; no format check or comparison of old and new happens
     * here.
     */
    public void setNewPhoneNumber(String newPhoneNumber) {
        this.newPhoneNumber = newPhoneNumber;
    }

    public void setOldPhoneNumber(String oldPhoneNumber) {
        this.oldPhoneNumber = oldPhoneNumber;
    }

    /**
     * Overwrites the product code given at field initialization.
     */
    public void setProduct(String product) {
        this.product = product;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
