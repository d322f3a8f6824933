/*
 * Holds paging values plus role, topic code, type and user id strings for a community list
 * request.
 */
package com.torrono.mobile.health.bean.request;

public class GetTopicCommunityRequestBean extends BaseRequest {
    /**
     * Both paging ints stay 0 until set, and no range check is done on them.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * role and type are free-form strings with no allowed set defined here.
     */
    private String role;
    private String topicCode;
    private String type;
    private String userId;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
