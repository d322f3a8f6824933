/*
 * Holds one gym code for a request, stored as given, null included.
 */
package com.torrono.mobile.health.bean.request;

public class GetGymManagerRequest extends BaseRequest {
    private String gymCode;

    public void setGymCode(String gymCode) {
        this.gymCode = gymCode;
    }
}
