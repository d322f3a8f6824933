/*
 * Holds a current user id, a user id, a fans id and paging values for a list request, with no
 * checks on any of them.
 */
package com.torrono.mobile.health.bean.request;

public class GetFansOrFollowerListRequestBean extends BaseRequest {
    private String currentUserId;
    private String fansId;
    /**
     * Stays 0 if never set, since int fields default to 0; zero or negative pages are not rejected
     * here.
     */
    private int pageNumber;
    private int pageSize;
    private String userId;

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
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
}
