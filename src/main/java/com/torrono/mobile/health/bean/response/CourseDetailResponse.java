/*
 * Extends Response with a payload nested three levels deep. DataBean holds a collectedOrJoined
 * flag and a ContentPkgBean, which in turn holds a list of MaterialBean contents, descriptive
 * strings and a list of TagsBean. Every level has getters only. A deep read such as
 * getData().getContentPkg().getTags() passes through two objects that may each be null, so each
 * step needs a check.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class CourseDetailResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single boolean, so this class cannot tell a collected state from a joined one.
         */
        private boolean collectedOrJoined;
        private ContentPkgBean contentPkg;

        public boolean isCollectedOrJoined() {
            return collectedOrJoined;
        }

        public ContentPkgBean getContentPkg() {
            return contentPkg;
        }

        public static class ContentPkgBean {
            private List<MaterialBean> contents;
            private String description;
            private String name;
            private List<CourseDetailResponse.DataBean.ContentPkgBean.TagsBean> tags;
            /**
             * Named codeX rather than code, and getCodeX is its only accessor.
             */
            private String codeX;
            private String extra;
            private String imageUrl;

            public List<MaterialBean> getContents() {
                return contents;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public List<CourseDetailResponse.DataBean.ContentPkgBean.TagsBean> getTags() {
                return tags;
            }

            public String getCodeX() {
                return codeX;
            }

            public String getExtra() {
                return extra;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            /**
             * Each tag holds its own code and name together with its parent's code and name. That
             * lets a two-level grouping be built from the flat tags list without another lookup.
             */
            public static class TagsBean {
                private String parentTagCode;
                private String parentTagName;
                private String tagCode;
                private String tagName;

                public String getParentTagCode() {
                    return parentTagCode;
                }

                public String getParentTagName() {
                    return parentTagName;
                }

                public String getTagCode() {
                    return tagCode;
                }

                public String getTagName() {
                    return tagName;
                }
            }
        }
    }
}
