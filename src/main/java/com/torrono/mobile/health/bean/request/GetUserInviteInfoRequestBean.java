/*
 * Holds a channel code and a user id for an invite-info request, each stored as passed.
 */
package com.torrono.mobile.health.bean.request;

public class GetUserInviteInfoRequestBean extends BaseRequest {
    private String channelCode;
    private String userId;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
