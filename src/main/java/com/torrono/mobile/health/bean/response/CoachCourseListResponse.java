/*
 * Extends Response with data as a list of MaterialBean entries, read through getData.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class CoachCourseListResponse extends Response {
    private List<MaterialBean> data;

    public List<MaterialBean> getData() {
        return data;
    }
}
