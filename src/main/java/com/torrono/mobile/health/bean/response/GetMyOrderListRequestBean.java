/*
 * Holds the parameters for a paged order list: group name, page number, page size and user id. The
 * values are set through setters only, and nothing in this class reads them back; it extends
 * BaseRequest.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.request.BaseRequest;

public class GetMyOrderListRequestBean extends BaseRequest {
    private String groupName;
    private int pageNumber;
    private int pageSize;
    private String userId;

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
}
