/*
 * Holds a strategy id and a user id as request data, on top of the appCode inherited from
 * BaseRequest.
 */
package com.torrono.mobile.health.bean.request;

public class AddPopuLogRequestBean extends BaseRequest {
    private String strategyId;
    private String userId;

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
