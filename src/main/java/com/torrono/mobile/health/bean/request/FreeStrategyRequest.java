/*
 * Holds a content code, a user id, a user type and a readOnly flag for a free strategy request.
 */
package com.torrono.mobile.health.bean.request;

public class FreeStrategyRequest extends BaseRequest {
    private String contentCode;
    /**
     * readOnly is a primitive boolean and stays false unless setReadOnly(true) is called.
     */
    private boolean readOnly;
    private String userId;
    private String userType;

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
