/*
 * Describes a city gym lookup by lat and lon, a region code, a SKU code, a type and a user id,
 * each stored as given.
 */
package com.torrono.mobile.health.bean.request;

public class CityGymRequestBean extends BaseRequest {
    /**
     * lat and lon are Strings, so the caller chooses their textual precision and format; nothing
     * here parses or bounds them.
     */
    private String lat;
    private String lon;
    private String regionCode;
    private String skuCode;
    private String type;
    private String userId;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
