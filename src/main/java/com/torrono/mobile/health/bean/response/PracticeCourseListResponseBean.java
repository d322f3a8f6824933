/*
 * Carries a list of UserCourseBean entries in data, stored and returned by reference and null
 * until set.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.UserCourseBean;

import java.util.List;

public class PracticeCourseListResponseBean extends Response {


    private List<UserCourseBean> data;

    public List<UserCourseBean> getData() {
        return data;
    }

    public void setData(List<UserCourseBean> data) {
        this.data = data;
    }
}
