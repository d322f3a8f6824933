package com.torrono.mobile.health.bean.response;

public class StepLikeActionRequestBean {
    private String appCode;
    private String code;
    private String userId;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
