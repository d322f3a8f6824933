/*
 * Describes a body fat data query by user, a start and end date and a term, all as Strings stored
 * unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class BodyFatDataRequestBean extends BaseRequest {
    /**
     * Dates stay as text; nothing here checks their format or that startDate precedes endDate.
     */
    private String startDate;
    private String term;
    private String userId;
    private String endDate;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
