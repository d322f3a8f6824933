/*
 * Bounds a body fat statistics query by a user id and a start and end date, kept as Strings with
 * no checks on order or format.
 */
package com.torrono.mobile.health.bean.request;

public class BodyFatStatisticDataByTimeRequestBean extends BaseRequest {
    private String startDate;
    private String userId;
    private String endDate;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
