/*
 * Holds a catalog code and paging values for a product list request.
 */
package com.torrono.mobile.health.bean.request;

public class GetMallProductListRequestBean extends BaseRequest {
    private String catalogCode;
    /**
     * Unset paging fields stay 0, the Java default for int, and no range is enforced.
     */
    private int pageNumber;
    private int pageSize;

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
