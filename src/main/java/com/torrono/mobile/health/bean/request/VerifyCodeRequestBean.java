/*
 * Adds a verifyCode to the phoneNumber, product and type fields also found on
 * SendVerifyCodeRequestBean. All four are write-only strings, stored as given and null until set.
 */
package com.torrono.mobile.health.bean.request;

public class VerifyCodeRequestBean extends BaseRequest {
    private String phoneNumber;
    private String product;
    private String type;
    private String verifyCode;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
