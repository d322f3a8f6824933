/*
 * Reports service status on Response: an expiry time as text, a boolean flag and a remaining-times
 * count.
 */
package com.torrono.mobile.health.bean.response;

public class CheckServiceResponseBean extends Response {
    private String expireTime;
    private boolean flag;
    /**
     * Defaults to 0; its accessors keep the lower-case s, as in getLeftserviceTimes.
     */
    private int leftserviceTimes;

    public String getExpireTime() {
        return expireTime;
    }

    public int getLeftserviceTimes() {
        return leftserviceTimes;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLeftserviceTimes(int leftserviceTimes) {
        this.leftserviceTimes = leftserviceTimes;
    }
}
