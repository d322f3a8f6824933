/*
 * Holds one integral log line. count is a String, not a number, so any arithmetic on it first
 * needs a parse.
 */
package com.torrono.mobile.health.bean.response;

public class IntegralLogBean {
    private String addTime;
    private String count;
    private String description;
    private String operation;

    public String getAddTime() {
        return addTime;
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getOperation() {
        return operation;
    }
}
