/*
 * Holds channel, product and user ids for an auth request, each stored as given by its setter,
 * plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class AuthRequestBean extends BaseRequest {
    private String channelId;
    private String productId;
    private String userId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
