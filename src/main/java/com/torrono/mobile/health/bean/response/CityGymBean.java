/*
 * Read-only gym entry with an address, name, code, image URL and location. Every field, including
 * distance, score, latitude and longitude, is a String, so callers must parse a value before doing
 * arithmetic, for example Double.parseDouble on latitude.
 */
package com.torrono.mobile.health.bean.response;

public class CityGymBean {
    private String address;
    private String distance;
    private String latitude;
    private String longitude;
    private String name;
    private String score;
    private String code;
    private String imageUrl;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
