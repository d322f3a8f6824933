/*
 * Holds a user id and start and end time strings for a training list request.
 */
package com.torrono.mobile.health.bean.request;

public class GsgGetTrainingNormalListRequest extends BaseRequest {
    /**
     * No ordering check ties endTime to startTime; both are plain strings.
     */
    private String endTime;
    private String startTime;
    private String userId;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
