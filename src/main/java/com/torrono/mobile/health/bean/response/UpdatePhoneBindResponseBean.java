/*
 * Adds one string, upBindUid, to the common Response fields; it is stored and returned unchanged.
 */
package com.torrono.mobile.health.bean.response;

public class UpdatePhoneBindResponseBean extends Response {

    private String upBindUid;

    public String getUpBindUid() {
        return upBindUid;
    }

    public void setUpBindUid(String upBindUid) {
        this.upBindUid = upBindUid;
    }
}
