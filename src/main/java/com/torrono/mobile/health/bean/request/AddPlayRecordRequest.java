/*
 * Write-only play-record request extending BaseRequest: contentCode, objectCode, objectCodeType,
 * role and userId strings plus duration and position ints, each with only a setter. Both ints are
 * stored as given, with no check that position stays within duration, and both read 0 when unset.
 */
package com.torrono.mobile.health.bean.request;

public class AddPlayRecordRequest extends BaseRequest {
    private String contentCode;
    private int duration;
    private String objectCodeType;
    private int position;
    private String role;
    private String userId;
    private String objectCode;

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setObjectCodeType(String objectCodeType) {
        this.objectCodeType = objectCodeType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }
}
