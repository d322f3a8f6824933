/*
 * Holds one page of FreeTrainingBean results. dataList is the page itself, and next and pageCount
 * are the paging numbers, both ints that read 0 when unset. getDataList returns the stored list,
 * not a copy.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.FreeTrainingBean;
import java.util.List;

public class GetEpgsByTagOrCodeResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FreeTrainingBean> dataList;
        private int next;
        private int pageCount;

        public List<FreeTrainingBean> getDataList() {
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
