/*
 * Holds a code, a month string and a user id for a calendar request; the month is kept as text and
 * not parsed.
 */
package com.torrono.mobile.health.bean.request;

public class GetUserClockInCalendarRequestBean extends BaseRequest {
    private String code;
    private String month;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
