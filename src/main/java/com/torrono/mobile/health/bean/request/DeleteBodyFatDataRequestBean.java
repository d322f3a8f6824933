/*
 * Names one body fat record id and a user id for a delete request.
 */
package com.torrono.mobile.health.bean.request;

public class DeleteBodyFatDataRequestBean extends BaseRequest {
    private String id;
    private String userId;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
