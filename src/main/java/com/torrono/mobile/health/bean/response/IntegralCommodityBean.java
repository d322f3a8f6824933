/*
 * Holds one commodity entry for reading only: category code, code, name, type, image URL, and
 * three int amounts for exchange, gift and integral. It implements Serializable, and every field
 * is a String or an int, so the whole object can be written by Java serialization, for example as
 * an Android Intent extra. Unset int amounts read as 0.
 */
package com.torrono.mobile.health.bean.response;

import java.io.Serializable;

public class IntegralCommodityBean implements Serializable {
    private String categoryCode;
    private int exchangeAmount;
    private String imageUrl;
    private String name;
    private String code;
    private int giftAmount;
    private int integral;
    private String type;

    public String getCategoryCode() {
        return categoryCode;
    }

    public int getExchangeAmount() {
        return exchangeAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getIntegral() {
        return integral;
    }

    public String getType() {
        return type;
    }
}
