/*
 * Read-only holder of a device code, a uid and a thridIds string-to-string map; getThridIds
 * returns the stored map itself, not a copy.
 */
package com.torrono.mobile.health.bean;

import java.util.Map;

public class LutongUserInfoBean {
    private String deviceCode;
    private Map<String,String> thridIds;
    private String uid;

    public String getDeviceCode() {
        return deviceCode;
    }

    public Map<String,String> getThridIds() {
        return thridIds;
    }

    public String getUid() {
        return uid;
    }
}
