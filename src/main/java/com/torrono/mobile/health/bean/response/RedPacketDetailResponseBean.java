/*
 * Response that adds a data object to the inherited code and text. The data object holds one page
 * of entries: a list of DataListBean records with next and pageCount integers. Each record has
 * string name, creation time, status, type and id, and an integer amount. Every field is private
 * with a getter and no setter, so nothing in these classes writes the values.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class RedPacketDetailResponseBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;
        private int next;
        private int pageCount;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public int getNext() {
            return next;
        }

        public int getPageCount() {
            return pageCount;
        }

        public static class DataListBean {
            private String billName;
            private String createTime;
            private int billAmount;
            private String billStatus;
            private String billType;
            private String id;

            public String getBillName() {
                return billName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getBillAmount() {
                return billAmount;
            }

            public String getBillStatus() {
                return billStatus;
            }

            public String getBillType() {
                return billType;
            }

            public String getId() {
                return id;
            }
        }
    }
}
