/*
 * Holds a bill type, an int group type, paging values and a user id for a detail list request.
 */
package com.torrono.mobile.health.bean.request;

public class RedPacketDetailRequest extends BaseRequest {
    private String billType;
    /**
     * groupType is an int and defaults to 0; its allowed values are not defined here.
     */
    private int groupType;
    /**
     * Paging ints stay 0 when not set.
     */
    private int pageNumber;
    private int pageSize;
    private String userId;

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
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
