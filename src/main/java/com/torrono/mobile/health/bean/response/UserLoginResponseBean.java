/*
 * Adds a single bindUid string, read and written by plain accessors, to Response.
 */
package com.torrono.mobile.health.bean.response;

public class UserLoginResponseBean extends Response {
    private String bindUid;

    public String getBindUid() {
        return bindUid;
    }

    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }
}
