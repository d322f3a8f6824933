/*
 * Holds a step target as an int, together with a userId. An unset steps value is 0, and negative
 * values are not rejected.
 */
package com.torrono.mobile.health.bean.request;

public class UpdateUserTargetStepRequest extends BaseRequest {
    private int steps;
    private String userId;

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
