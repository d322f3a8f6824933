/*
 * Holds a city code, role, type and user id with current and pageSize paging values for a
 * community request.
 */
package com.torrono.mobile.health.bean.request;

public class GetCommunityRequestBean extends BaseRequest {
    private String cityCode;
    /**
     * Paging here uses current, like CommentDynamicRequestBean, not pageNumber as in
     * GetCommunityHomeRequestBean; both ints default to 0.
     */
    private int current;
    private int pageSize;
    private String role;
    private String type;
    private String userId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
