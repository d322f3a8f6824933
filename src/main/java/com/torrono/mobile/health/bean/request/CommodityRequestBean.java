/*
 * Carries one gift code for a commodity request.
 */
package com.torrono.mobile.health.bean.request;

public class CommodityRequestBean extends BaseRequest {
    private String giftCode;

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
