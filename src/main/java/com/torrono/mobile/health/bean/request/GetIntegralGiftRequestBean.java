/*
 * Holds a user id and a use-status string for a request; both stay null until set.
 */
package com.torrono.mobile.health.bean.request;

public class GetIntegralGiftRequestBean extends BaseRequest {
    private String useStatus;
    private String userId;

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
