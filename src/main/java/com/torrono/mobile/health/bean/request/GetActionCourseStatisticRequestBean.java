/*
 * Carries only a user id for an action course statistic request.
 */
package com.torrono.mobile.health.bean.request;

public class GetActionCourseStatisticRequestBean extends BaseRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
