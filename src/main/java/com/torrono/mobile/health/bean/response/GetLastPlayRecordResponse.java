/*
 * The position is an Integer, not an int, so a missing value comes back as null, and unboxing that
 * null into an int throws NullPointerException.
 */
package com.torrono.mobile.health.bean.response;

public class GetLastPlayRecordResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Integer position;

        public Integer getPosition() {
            return position;
        }
    }
}
