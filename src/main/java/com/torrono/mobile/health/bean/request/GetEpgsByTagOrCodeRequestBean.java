/*
 * Carries a paging position and a tag code for a request; each setter only stores its argument,
 * and an unset int field stays 0.
 */
package com.torrono.mobile.health.bean.request;

public class GetEpgsByTagOrCodeRequestBean extends BaseRequest {
    private int pageNumber;
    private int pageSize;
    private String tagCode;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
}
