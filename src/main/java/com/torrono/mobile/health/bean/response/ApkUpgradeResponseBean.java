/*
 * Reports an available application update on top of Response: a flag, a download address, a
 * version code and a description, all held as plain strings with no logic.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 该类作用：apk升级
 */
public class ApkUpgradeResponseBean extends Response {

    private String flag;
    private String newVersionApkUrl;
    /**
     * The version code is a string, so any numeric comparison with the installed version has to
     * parse it first.
     */
    private String newVersionCode;
    private String newVersionDescription;

    public String getFlag() {
        return flag;
    }

    public String getNewVersionApkUrl() {
        return newVersionApkUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getNewVersionDescription() {
        return newVersionDescription;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNewVersionApkUrl(String newVersionApkUrl) {
        this.newVersionApkUrl = newVersionApkUrl;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setNewVersionDescription(String newVersionDescription) {
        this.newVersionDescription = newVersionDescription;
    }
}
