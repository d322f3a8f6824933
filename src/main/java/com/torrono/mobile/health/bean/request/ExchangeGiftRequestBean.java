/*
 * Gathers a gift code, a user id, a free flag and address, phone and real name for an
 * exchange-gift request.
 */
package com.torrono.mobile.health.bean.request;

public class ExchangeGiftRequestBean extends BaseRequest {
    private String address;
    /**
     * free is a primitive boolean, false unless setFree(true) is called, so an unset flag cannot
     * be told from an explicit false.
     */
    private boolean free;
    private String phone;
    private String realName;
    private String userId;
    private String giftCode;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
