/*
 * Carries only a user id for a delete-action-course request.
 */
package com.torrono.mobile.health.bean.request;

public class DeleteActionCourseRequestBean extends BaseRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
