/*
 * Pairs a dynamic id with a user id for a dynamic detail request.
 */
package com.torrono.mobile.health.bean.request;

public class GetDynamicDetailRequestBean extends BaseRequest {
    private String dynamicId;
    private String userId;

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
