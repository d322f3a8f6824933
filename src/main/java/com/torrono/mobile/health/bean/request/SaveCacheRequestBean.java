/*
 * Holds a key, a value and an int duration for a cache-save request.
 */
package com.torrono.mobile.health.bean.request;

public class SaveCacheRequestBean extends BaseRequest {
    /**
     * Defaults to 0 when not set; the unit is not stated in this class.
     */
    private int duration;
    private String key;
    private String value;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
