/*
 * Holds a userId and an includeExpired flag for an activity-list request, on top of BaseRequest.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.request.BaseRequest;

public class GetMyActivityListRequestBean extends BaseRequest {
    private String userId;
    /**
     * includeExpired starts false until setIncludeExpired(true) is called.
     */
    private boolean includeExpired;

    public String getUserId() {
        return userId;
    }

    public boolean isIncludeExpired() {
        return includeExpired;
    }

    public void setIncludeExpired(boolean includeExpired) {
        this.includeExpired = includeExpired;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
