/*
 * Holds a city code, a code, an int number and a user id for a home-screen request.
 */
package com.torrono.mobile.health.bean.request;

public class MBTrainingHomeRequest extends BaseRequest {
    private String cityCode;
    private String code;
    /**
     * Defaults to 0 when setNumber is not called; no range is enforced.
     */
    private int number;
    private String userId;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
