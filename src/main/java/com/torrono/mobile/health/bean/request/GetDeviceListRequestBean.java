/*
 * Holds a role, a type and a user id for a get-device-list request, each a String stored as given.
 */
package com.torrono.mobile.health.bean.request;

public class GetDeviceListRequestBean extends BaseRequest {
    private String role;
    private String type;
    private String userId;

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
