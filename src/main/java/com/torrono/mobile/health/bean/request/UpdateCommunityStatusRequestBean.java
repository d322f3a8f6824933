/*
 * Pairs a dynamicId with a status string. The status is free text here, so whatever the setter
 * receives is kept as given.
 */
package com.torrono.mobile.health.bean.request;

public class UpdateCommunityStatusRequestBean extends BaseRequest {
    private String dynamicId;
    private String status;

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
