/*
 * Holds a phone number plus product and type strings for a verification-code request; no format
 * check is applied to any of them.
 */
package com.torrono.mobile.health.bean.request;

public class GetImageVerifyCodeRequestBean extends BaseRequest {
    private String phoneNumber;
    private String product;
    private String type;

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
