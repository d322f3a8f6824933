/*
 * Write-only data-log request extending BaseRequest. Calorie, distance and duration are ints
 * alongside dataType, orderType, platform, role and userId strings, and every field has only a
 * setter. The ints read 0 when unset, and the class does no conversion, so each value is stored
 * exactly as passed.
 */
package com.torrono.mobile.health.bean.request;

public class AddDataLogRequest extends BaseRequest {
    private int calorie;
    private String dataType;
    private int distance;
    private int duration;
    private String orderType;
    private String platform;
    private String role;
    private String userId;

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
