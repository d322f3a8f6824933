/*
 * Carries a single bind flag, fixed when the object is constructed.
 */
package com.torrono.mobile.health.bean;

public class BindDeviceBean {
    private boolean bind;

    public BindDeviceBean(boolean bind) {
        this.bind = bind;
    }

    public boolean isBind() {
        return bind;
    }
}
