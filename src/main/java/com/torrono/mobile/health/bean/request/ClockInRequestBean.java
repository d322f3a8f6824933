/*
 * Holds a code, a month, a size and a user id for a clock-in request.
 */
package com.torrono.mobile.health.bean.request;

public class ClockInRequestBean extends BaseRequest {
    private String code;
    private String month;
    /**
     * size is an int that defaults to 0 if setSize is skipped, and no range check applies.
     */
    private int size;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
