/*
 * Extends Response with a nested DataBean whose only content is a list of path strings. getData
 * and getPaths return null if those values were never filled.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class BatchUploadFileResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> paths;

        public List<String> getPaths() {
            return paths;
        }
    }
}
