/*
 * Wraps a list of ActionCourseRecordBean items as data, returned by reference and null until
 * setData runs.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetActionCourseResponseBean extends Response {

    private List<ActionCourseRecordBean> data;

    public List<ActionCourseRecordBean> getData() {
        return data;
    }

    public void setData(List<ActionCourseRecordBean> data) {
        this.data = data;
    }
}
