/*
 * Holds one page of MessageBean entries with next and pageCount, kept directly on this class
 * rather than inside a DataBean, and without extending Response.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class MessageResponseBean {
    private List<MessageBean> dataList;
    private int next;
    private int pageCount;

    public List<MessageBean> getDataList() {
        return dataList;
    }

    public int getNext() {
        return next;
    }

    public int getPageCount() {
        return pageCount;
    }
}
