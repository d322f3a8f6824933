/*
 * Holds a user id and a date string for a request; the date is not parsed or validated.
 */
package com.torrono.mobile.health.bean.request;

public class GetRopeDataByDateRequest extends BaseRequest {
    private String ropeDate;
    private String userId;

    public void setRopeDate(String ropeDate) {
        this.ropeDate = ropeDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
