/*
 * Carries one city code for a city gym count request.
 */
package com.torrono.mobile.health.bean.request;

public class GetCityGymCountRequest extends BaseRequest {
    private String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
