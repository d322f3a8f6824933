/*
 * Pairs a fansId with a userId for a community follow request, each stored unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class CommunityFollowRequestBean extends BaseRequest {
    private String fansId;
    private String userId;

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
