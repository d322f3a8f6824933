/*
 * Adds a list of action-course records to Response as its payload; the list stays null until
 * setData is called.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class AddActionCourseResponseBean extends Response {

    private List<ActionCourseRecordBean> data;

    public List<ActionCourseRecordBean> getData() {
        return data;
    }

    public void setData(List<ActionCourseRecordBean> data) {
        this.data = data;
    }
}
