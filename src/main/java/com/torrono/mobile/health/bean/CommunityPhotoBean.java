/*
 * One page of photo strings, with the integers next and pageCount for paging.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class CommunityPhotoBean {
    private List<String> dataList;
    private int next;
    private int pageCount;

    public List<String> getDataList() {
        return dataList;
    }

    public int getNext() {
        return next;
    }

    public int getPageCount() {
        return pageCount;
    }
}
