/*
 * Holds a plain list of DataBean pairs, each linking a codeX value to a contentUrl; the list has
 * no keyed lookup, so finding one code's URL means scanning the entries.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetBatchVideoPlayUrlResponse extends Response {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String codeX;
        private String contentUrl;

        public String getCodeX() {
            return codeX;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
