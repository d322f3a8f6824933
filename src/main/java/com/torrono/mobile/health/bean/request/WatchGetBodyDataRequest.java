/*
 * Describes a body-data query by dataType, type, a startDate/endDate range and userId, all
 * write-only strings. The dates are plain strings, so nothing here parses them or checks that
 * startDate falls before endDate.
 */
package com.torrono.mobile.health.bean.request;

public class WatchGetBodyDataRequest extends BaseRequest {
    private String dataType;
    private String endDate;
    private String startDate;
    private String type;
    private String userId;

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
