/*
 * Holds one view id for a request, kept as the setter receives it.
 */
package com.torrono.mobile.health.bean.request;

public class GetGymPeopleNumRequestBean extends BaseRequest {
    private String viewId;

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
