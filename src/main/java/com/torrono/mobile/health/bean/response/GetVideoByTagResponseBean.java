/*
 * Holds one page of MaterialBean results. next and pageCount are ints that read 0 when unset, and
 * getDataList returns the stored list itself, which may be null.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetVideoByTagResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MaterialBean> dataList;
        private int next;
        private int pageCount;

        public List<MaterialBean> getDataList() {
            return dataList;
        }

        public int getNext() {
            return next;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
