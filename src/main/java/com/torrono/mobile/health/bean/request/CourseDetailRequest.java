/*
 * Holds a course code and a user id for a course detail request.
 */
package com.torrono.mobile.health.bean.request;

public class CourseDetailRequest extends BaseRequest {
    private String code;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
