/*
 * Holds a type string and a user id for a scan-check request, both null until set.
 */
package com.torrono.mobile.health.bean.request;

public class GymAccessCheckScanRequestBean extends BaseRequest {
    private String type;
    private String userId;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
