/*
 * Holds a user id, pageNumber and pageSize, and a latitude and longitude for a get-collect
 * request.
 */
package com.torrono.mobile.health.bean.request;

public class GetCollectRequestBean extends BaseRequest {
    /**
     * latitude and longitude are Strings, so no numeric range is checked; they stay null if never
     * set.
     */
    private String latitude;
    private String longitude;
    private int pageNumber;
    private int pageSize;
    private String userId;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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
