/*
 * Holds one gift record: its name, code, type, channel, order status, contact phone, real name and
 * address, image, times, and int amounts for exchange, gift and pay price. It implements
 * Serializable and holds only Strings and ints, so the whole record can be serialized. Eight
 * fields also have setters (exchange amount, gift name, image, pay price, id, gift amount, code
 * and type), so a caller can fill those in on an instance. The rest, such as the times, the order
 * status and the contact data, can only be read.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class IntegralGiftBean implements Serializable {
    /**
     * The add, expire and update times are raw strings; no format is parsed or enforced here.
     */
    private String addTime;
    private int exchangeAmount;
    private String expireTime;
    private String giftName;
    private String giftObtainChannel;
    private String imageUrl;
    private int payGiftPrice;
    private String id;
    /**
     * Address, phone and realName have getters but no setters, so only the bean's source can
     * supply them.
     */
    private String address;
    private int giftAmount;
    private String giftCode;
    private String giftType;
    private String orderStatus;
    private String phone;
    private String realName;
    private String updateTime;

    public String getAddTime() {
        return addTime;
    }

    public int getExchangeAmount() {
        return exchangeAmount;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftObtainChannel() {
        return giftObtainChannel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPayGiftPrice() {
        return payGiftPrice;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The setters store each value exactly as given, with no checks, so negative amounts or null
     * strings pass through unchanged.
     */
    public void setExchangeAmount(int exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPayGiftPrice(int payGiftPrice) {
        this.payGiftPrice = payGiftPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}
