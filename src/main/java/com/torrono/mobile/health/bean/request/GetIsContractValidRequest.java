/*
 * Holds channel, SKU and user identifiers for a validity-check request; each setter overwrites its
 * field with the given string, null included.
 */
package com.torrono.mobile.health.bean.request;

public class GetIsContractValidRequest extends BaseRequest {
    private String channelCode;
    private String skuCode;
    private String userId;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
