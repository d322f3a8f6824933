/*
 * Holds codes, role, type and user id strings for a follow-status request.
 */
package com.torrono.mobile.health.bean.request;

public class IsConcernRequest extends BaseRequest {
    /**
     * One string rather than a list; any separator for multiple codes is outside this class.
     */
    private String codes;
    private String role;
    private String type;
    private String userId;

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
