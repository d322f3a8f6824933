/*
 * Identifies a practice course to delete by code, type and device type, with the user id, matching
 * those same fields in AddPracticeCourseRequestBean.
 */
package com.torrono.mobile.health.bean.request;

public class DeletePracticeCourseRequestBean extends BaseRequest {
    private String code;
    private String deviceType;
    private String userId;
    private String type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
