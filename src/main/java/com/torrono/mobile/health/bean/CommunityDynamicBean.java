/*
 * One page of DynamicContentBean posts, with the integers next and pageCount for paging.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class CommunityDynamicBean {
    private List<DynamicContentBean> dataList;
    private int next;
    private int pageCount;

    public List<DynamicContentBean> getDataList() {
        return dataList;
    }

    public int getNext() {
        return next;
    }

    public int getPageCount() {
        return pageCount;
    }
}
