/*
 * Holds a category code and paging values for an article list request.
 */
package com.torrono.mobile.health.bean.request;

public class GetHandPickArticleListRequest extends BaseRequest {
    private String categoryCode;
    /**
     * Both paging ints default to 0 until their setters run; no bounds are checked.
     */
    private int pageNumber;
    private int pageSize;

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
