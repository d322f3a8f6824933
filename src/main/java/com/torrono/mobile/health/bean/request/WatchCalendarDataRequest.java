/*
 * Holds date, type and userId as write-only strings. The date is a plain String, so its format is
 * neither parsed nor checked here.
 */
package com.torrono.mobile.health.bean.request;

public class WatchCalendarDataRequest extends BaseRequest {
    private String date;
    private String type;
    private String userId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
