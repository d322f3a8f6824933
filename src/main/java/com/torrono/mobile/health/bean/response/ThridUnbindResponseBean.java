/*
 * Adds one string, unbindUid, to the common Response fields; it is stored and returned unchanged.
 */
package com.torrono.mobile.health.bean.response;

public class ThridUnbindResponseBean extends Response {
    private String unbindUid;

    public String getUnbindUid() {
        return unbindUid;
    }

    public void setUnbindUid(String unbindUid) {
        this.unbindUid = unbindUid;
    }
}
