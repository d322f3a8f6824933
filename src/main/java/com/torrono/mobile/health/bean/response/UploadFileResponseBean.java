/*
 * Upload response whose data object holds one string path, next to the inherited code and text.
 */
package com.torrono.mobile.health.bean.response;

public class UploadFileResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
