/*
 * Holds an expiry time, a gift user id and an int integral count for reading only; the time stays
 * a raw string and is not parsed here.
 */
package com.torrono.mobile.health.bean.response;

public class ExchangeGiftBean {
    private String expireTime;
    private String giftUserId;
    private int integral;

    public String getExpireTime() {
        return expireTime;
    }

    public String getGiftUserId() {
        return giftUserId;
    }

    public int getIntegral() {
        return integral;
    }
}
