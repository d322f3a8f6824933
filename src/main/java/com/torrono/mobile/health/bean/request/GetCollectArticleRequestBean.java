/*
 * Holds a user id with pageNumber and pageSize for a collect-article list request.
 */
package com.torrono.mobile.health.bean.request;

public class GetCollectArticleRequestBean extends BaseRequest {
    /**
     * Both paging ints default to 0 when their setters are not called.
     */
    private int pageNumber;
    private int pageSize;
    private String userId;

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
