/*
 * Holds one user id for a task request, stored unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class GetUserTaskRequestBean extends BaseRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
