/*
 * Holds a sign string, source app and user ids, a timestamp and a user id for an auth request.
 */
package com.torrono.mobile.health.bean.request;

public class GsgAuthRequestBean extends BaseRequest {
    /**
     * This class neither computes nor checks the sign value; it stores whatever string the caller
     * supplies.
     */
    private String sign;
    private String sourceAppCode;
    private String sourceUserId;
    /**
     * The timestamp is a string, so its format is set entirely by the caller.
     */
    private String timestamp;
    private String userId;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSourceAppCode(String sourceAppCode) {
        this.sourceAppCode = sourceAppCode;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
