/*
 * Write-only request with an id, a mobileVersion string and a bossAuth flag. bossAuth defaults to
 * false if setBossAuth is never called.
 */
package com.torrono.mobile.health.bean.request;

public class UseGiftRequestBean extends BaseRequest {
    private boolean bossAuth;
    private String id;
    private String mobileVersion;

    public void setBossAuth(boolean bossAuth) {
        this.bossAuth = bossAuth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }
}
