package com.torrono.mobile.health.bean.response;

public class StepRankingRequestBean {
    private String appCode;
    private int limit;
    private String type;
    private String userId;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
