/*
 * Holds latitude, longitude and a version, all as strings, for a geocoding request.
 */
package com.torrono.mobile.health.bean.request;

public class LocationGeocoderRequestBean extends BaseRequest {
    /**
     * Coordinates are not parsed or range-checked here.
     */
    private String latitude;
    private String longitude;
    private String version;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
