/*
 * Holds a city code, a gym code and a position for a detail request, each stored exactly as the
 * caller passes it.
 */
package com.torrono.mobile.health.bean.request;

public class GetGymDetailRequest extends BaseRequest {
    private String cityCode;
    private String code;
    /**
     * Latitude and longitude are strings, so no parsing or range check happens in this class.
     */
    private String lat;
    private String lon;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
