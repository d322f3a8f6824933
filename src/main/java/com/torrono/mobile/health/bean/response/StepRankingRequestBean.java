package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.request.BaseRequest;

/**
 * Request body that extends BaseRequest, filled through setters only: an integer limit, a type
 * string and a user id.
 */
public class StepRankingRequestBean extends BaseRequest {
    /**
     * Stays 0 unless setLimit is called, since an int field starts at 0.
     */
    private int limit;
    private String type;
    private String userId;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
