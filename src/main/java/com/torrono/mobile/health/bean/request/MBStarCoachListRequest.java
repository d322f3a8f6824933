/*
 * Holds paging values, two tag codes and a user id for a coach list request.
 */
package com.torrono.mobile.health.bean.request;

public class MBStarCoachListRequest extends BaseRequest {
    private int pageNumber;
    /**
     * Page size stays 0 if never set, like pageNumber.
     */
    private int pageSize;
    private String tagCode;
    /**
     * Separate from tagCode; either, both or neither may be set, as no setter looks at the other
     * field.
     */
    private String termTypeTagCode;
    private String userId;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTermTypeTagCode(String termTypeTagCode) {
        this.termTypeTagCode = termTypeTagCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
