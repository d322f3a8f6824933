/*
 * Carries one apkVersion string for a request, beside the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class ApkInfoRequest extends BaseRequest {
    private String apkVersion;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }
}
