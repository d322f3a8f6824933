/*
 * Reads out the values of one auto-renew record through getters only; each getter returns its
 * private field unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class AutoRenewBean extends BaseRequest {
    private String payChannelType;
    private String skuName;
    private String contractId;
    /**
     * expiredTime and renewTime are kept as Strings, not parsed, so callers get the text exactly
     * as stored.
     */
    private String expiredTime;
    private String orderNo;
    /**
     * price is an int, so getPrice returns 0 when nothing has set it, while the String getters
     * return null.
     */
    private int price;
    private String renewTime;

    public String getPayChannelType() {
        return payChannelType;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getContractId() {
        return contractId;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPrice() {
        return price;
    }

    public String getRenewTime() {
        return renewTime;
    }
}
