/*
 * Holds a userId and a separate currentUserId, a type, and pageNumber and pageSize for a community
 * home request.
 */
package com.torrono.mobile.health.bean.request;

public class GetCommunityHomeRequestBean extends BaseRequest {
    /**
     * currentUserId and userId are independent fields; the class never copies one into the other.
     */
    private String currentUserId;
    private int pageNumber;
    private int pageSize;
    private String type;
    private String userId;

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
