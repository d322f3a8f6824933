/*
 * Carries one activity code for an activity info request, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class GetActivityInfoRequest extends BaseRequest {
    private String activityCode;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
