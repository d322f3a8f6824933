/*
 * Carries a single record id for a body fat detail request.
 */
package com.torrono.mobile.health.bean.request;

public class BodyFatDataDetailRequestBean extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
