/*
 * Holds mobileVersion, role and userId as write-only strings, each stored exactly as passed and
 * null until set.
 */
package com.torrono.mobile.health.bean.request;

public class UserInfoRequestBean extends BaseRequest {
    private String mobileVersion;
    private String role;
    private String userId;

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
