/*
 * Event pairing a city name with its code, both fixed at construction and read through getters.
 */
package com.torrono.mobile.health.bean.event;

public class GymCitySelectedEvent {
    private String city;
    private String code;

    public GymCitySelectedEvent(String city, String code) {
        this.city = city;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
