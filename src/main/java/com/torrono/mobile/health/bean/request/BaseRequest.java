/*
 * Holds the appCode shared by subclasses, which inherit its getter and setter unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class BaseRequest {
    private String appCode;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
