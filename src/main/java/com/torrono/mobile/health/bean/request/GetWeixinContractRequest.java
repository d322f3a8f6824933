/*
 * Holds order type, product, channel and user identifiers for a contract request; every field is a
 * string set by its own setter.
 */
package com.torrono.mobile.health.bean.request;

public class GetWeixinContractRequest extends BaseRequest {
    private String orderType;
    private String productId;
    /**
     * Named channelId here, whereas several sibling requests use channelCode for a channel.
     */
    private String channelId;
    private String userId;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
