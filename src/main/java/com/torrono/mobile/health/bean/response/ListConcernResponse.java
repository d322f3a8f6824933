/*
 * Holds one page of UserCoachBean entries. dataList is the page, and next and pageCount are ints
 * that read 0 when unset. The getters return the stored fields directly, so the list may be null
 * when the response had none.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.UserCoachBean;
import java.util.List;

public class ListConcernResponse extends Response {
    private ListConcernResponse.DataBean data;

    public ListConcernResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserCoachBean> dataList;
        private int next;
        private int pageCount;

        public List<UserCoachBean> getDataList() {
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
