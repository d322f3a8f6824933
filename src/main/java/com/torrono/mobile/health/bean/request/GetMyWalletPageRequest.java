/*
 * Holds channel, page and user codes for a page request; each setter simply replaces its field, so
 * the last call wins.
 */
package com.torrono.mobile.health.bean.request;

public class GetMyWalletPageRequest extends BaseRequest {
    private String channelCode;
    private String pageCode;
    private String userId;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
