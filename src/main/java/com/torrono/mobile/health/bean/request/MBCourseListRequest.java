/*
 * Holds a list of integers and paging values for a course list request.
 */
package com.torrono.mobile.health.bean.request;

import java.util.List;

public class MBCourseListRequest extends BaseRequest {
    private List<Integer> list;
    private int pageNumber;
    private int pageSize;

    /**
     * Keeps the caller's list itself, not a copy; a null list is stored as null.
     */
    public void setList(List<Integer> list) {
        this.list = list;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
