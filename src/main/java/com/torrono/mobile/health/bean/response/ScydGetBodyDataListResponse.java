/*
 * Response that adds a page of WeightBean records to the inherited code and text: the list, plus
 * next and pageCount integers. All fields are read through getters only.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class ScydGetBodyDataListResponse extends Response {
    private ScydGetBodyDataListResponse.DataBean data;

    public ScydGetBodyDataListResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WeightBean> dataList;
        private int next;
        private int pageCount;

        public List<WeightBean> getDataList() {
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
