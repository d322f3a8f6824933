/*
 * Extends Response with a DataBean describing one entry by name, description, extra text and image
 * URL, all read-only strings. Its fields overlap with
 * CourseDetailResponse.DataBean.ContentPkgBean, but the two types are unrelated.
 */
package com.torrono.mobile.health.bean.response;

public class CoachDetailResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private String name;
        private String extra;
        private String imageUrl;

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getExtra() {
            return extra;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
