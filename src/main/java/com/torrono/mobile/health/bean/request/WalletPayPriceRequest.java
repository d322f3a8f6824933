/*
 * Pairs a channel code with a SKU code for a price query; unlike PlaceOrderRequest it sets no
 * defaults, so both start null.
 */
package com.torrono.mobile.health.bean.request;

public class WalletPayPriceRequest extends BaseRequest {

    private String channelCode;
    private String skuCode;

    public String getChannelCode() {
        return channelCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
