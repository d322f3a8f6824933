/*
 * Holds a city code, a page code and a user id for a detail request; all three are plain strings
 * stored as given.
 */
package com.torrono.mobile.health.bean.request;

public class MBPageDetailRequest extends BaseRequest {
    private String cityCode;
    private String code;
    private String userId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
