/*
 * Holds a user id and an object code with its type for a lookup request.
 */
package com.torrono.mobile.health.bean.request;

public class GetLastPlayRecordRequest extends BaseRequest {
    private String objectCode;
    /**
     * Set separately from objectCode; the class does not check that both are present.
     */
    private String objectCodeType;
    private String userId;

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }

    public void setObjectCodeType(String objectCodeType) {
        this.objectCodeType = objectCodeType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
