/*
 * Holds an int tag code, a type and a user id for a course list request.
 */
package com.torrono.mobile.health.bean.request;

public class PracticeCourseListRequestBean extends BaseRequest {
    /**
     * An int here, unlike the string tagCode fields elsewhere, and 0 when unset.
     */
    private int tagCode;
    private String type;
    private String userId;

    public void setTagCode(int tagCode) {
        this.tagCode = tagCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
