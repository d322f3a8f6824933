/*
 * Holds an address, a phone, a real name and a gift user id for a contact-filling request.
 */
package com.torrono.mobile.health.bean.request;

public class GiftFillContactRequestBean extends BaseRequest {
    /**
     * Contact fields are stored as given; no phone or address format is checked.
     */
    private String address;
    private String phone;
    private String realName;
    private String giftUserId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setGiftUserId(String giftUserId) {
        this.giftUserId = giftUserId;
    }
}
