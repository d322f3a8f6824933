package com.torrono.mobile.health.bean.response;

public class GetMyOrderListRequestBean {
    private String groupName;
    private int pageNumber;
    private int pageSize;
    private String userId;
    private String appCode;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
