/*
 * Pairs a gym code string with a success flag; gymCode reads null and success reads false until
 * their setters run.
 */
package com.torrono.mobile.health.bean.response;

public class GymClassScanResultBean {

    private String gymCode;
    private boolean success;

    public String getGymCode() {
        return gymCode;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setGymCode(String gymCode) {
        this.gymCode = gymCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
