/*
 * Carries a single activity path; with no setter, only reflection can fill it.
 */
package com.torrono.mobile.health.bean;

public class ActivityInfoBean {
    private String activityPath;

    public String getActivityPath() {
        return activityPath;
    }
}
