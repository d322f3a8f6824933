/*
 * Request body that extends BaseRequest, filled through setters only: a code string and a user id.
 * It has no getters.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.request.BaseRequest;

public class StepLikeActionRequestBean extends BaseRequest {
    private String code;
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
