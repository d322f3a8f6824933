/*
 * Holds a bind identifier and a boolean bind state, with no base class.
 */
package com.torrono.mobile.health.bean.response;

public class CheckWatchBindResponseBean {
    private String bindId;
    /**
     * Named isBind, so its accessors are getIsBind and setIsBind.
     */
    private boolean isBind;

    public String getBindId() {
        return bindId;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }
}
