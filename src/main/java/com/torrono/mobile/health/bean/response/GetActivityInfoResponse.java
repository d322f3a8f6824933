/*
 * Wraps a DataBean that holds one activity path string; getData and the path can each be null when
 * unset.
 */
package com.torrono.mobile.health.bean.response;

public class GetActivityInfoResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activityPath;

        public String getActivityPath() {
            return activityPath;
        }
    }
}
