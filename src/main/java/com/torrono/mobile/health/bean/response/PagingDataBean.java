/*
 * Generic holder for one page of results: a list of items of type T plus integer fields pageCount,
 * current, last and next, all exposed only through getters.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class PagingDataBean<T> {
    private int pageCount;
    private int current;
    /**
     * getDataList hands back this reference itself, not a copy.
     */
    private List<T> dataList;
    private int last;
    private int next;

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrent() {
        return current;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getLast() {
        return last;
    }

    public int getNext() {
        return next;
    }
}
