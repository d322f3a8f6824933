/*
 * Write-only request pairing a currentDate string with a userId. The date is kept as text and not
 * parsed.
 */
package com.torrono.mobile.health.bean.request;

public class WatchTemperatureDataRequest extends BaseRequest {
    private String currentDate;
    private String userId;

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
