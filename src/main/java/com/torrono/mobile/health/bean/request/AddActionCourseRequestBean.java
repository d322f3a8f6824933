/*
 * BaseRequest subclass that adds only a settable userId, which stays null until set.
 */
package com.torrono.mobile.health.bean.request;

public class AddActionCourseRequestBean extends BaseRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
