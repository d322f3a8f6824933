/*
 * Holds only a channel code for a request; it stays null until set.
 */
package com.torrono.mobile.health.bean.request;

public class GetYearCardRequest extends BaseRequest {
    private String channelCode;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
