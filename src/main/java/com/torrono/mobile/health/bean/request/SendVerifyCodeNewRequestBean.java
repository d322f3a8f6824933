/*
 * Has the same three fields as SendVerifyCodeRequestBean plus imageVerifyCode. The two classes
 * share no code, so a change to one is not seen by the other.
 */
package com.torrono.mobile.health.bean.request;

public class SendVerifyCodeNewRequestBean extends BaseRequest {
    private String imageVerifyCode;
    private String phoneNumber;
    private String product;
    private String type;

    public void setImageVerifyCode(String imageVerifyCode) {
        this.imageVerifyCode = imageVerifyCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setType(String type) {
        this.type = type;
    }
}
