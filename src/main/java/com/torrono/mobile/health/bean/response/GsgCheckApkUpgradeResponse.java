/*
 * Holds the result of an upgrade check: a DataBean with the apk version, update strategy, download
 * URL and description, all as strings. The version and the strategy are not parsed, so any
 * comparison or strategy choice is made outside this class.
 */
package com.torrono.mobile.health.bean.response;

public class GsgCheckApkUpgradeResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String apkVersion;
        private String updateStrategy;
        private String apkUrl;
        private String description;

        public String getApkVersion() {
            return apkVersion;
        }

        public String getUpdateStrategy() {
            return updateStrategy;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
