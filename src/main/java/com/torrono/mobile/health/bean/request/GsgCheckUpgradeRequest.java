/*
 * Holds an apk version name and int code, a mac string and an update type for an upgrade check.
 */
package com.torrono.mobile.health.bean.request;

public class GsgCheckUpgradeRequest extends BaseRequest {
    private String apkVersion;
    /**
     * Stays 0 if never set, and is set independently of the apkVersion string.
     */
    private int apkVersionCode;
    private String mac;
    private String updateType;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
