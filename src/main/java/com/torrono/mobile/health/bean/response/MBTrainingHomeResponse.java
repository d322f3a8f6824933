/*
 * Holds the training home data: a PageDataBean page, a list of top course materials, and a list of
 * user courses. Each getter returns its stored field. Nothing here fills them in, so any of the
 * three may be null.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.UserCourseBean;
import java.util.List;

public class MBTrainingHomeResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageDataBean page;
        private List<MaterialBean> topCourseList;
        private List<UserCourseBean> userCourseList;

        public PageDataBean getPage() {
            return page;
        }

        public List<MaterialBean> getTopCourseList() {
            return topCourseList;
        }

        public List<UserCourseBean> getUserCourseList() {
            return userCourseList;
        }
    }
}
