/*
 * Holds one page of related-course results: paging counters plus a list of course entries, each of
 * which carries its own list of tags. Getters and setters only store and return values, so the
 * lists handed out are the stored lists themselves. The one derived value is
 * RelatedCourseBean.getExtraBean, which turns the raw extra string into an ExtraBean on every
 * call. The outer class and both nested types implement Serializable, so serializing a result also
 * reaches each course and tag object it holds.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import com.torrono.mobile.health.bean.ExtraBean;

import java.io.Serializable;
import java.util.List;

public class RelatedCourseResult implements Serializable {
    private int current; //页面起始页
    /**
     * Stays null when the source data has no list, so callers should check before iterating.
     */
    private List<RelatedCourseBean> dataList;
    private int first; //第一页
    private int last; //最后一页
    private int next; // 显示下一页按钮
    private int pageCount; // 页数
    private int pageSize; // 每页记录数
    private int prev; // 显示上一页按钮
    private int rowCount; // 记录总数目录数
    private int start; // 开始位置（从1开始）



    public int getCurrent() {
        return current;
    }

    public List<RelatedCourseBean> getDataList() {
        return dataList;
    }



    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    public int getNext() {
        return next;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrev() {
        return prev;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getStart() {
        return start;
    }



    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDataList(List<RelatedCourseBean> dataList) {
        this.dataList = dataList;
    }


    public void setFirst(int first) {
        this.first = first;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrev(int prev) {
        this.prev = prev;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * One course entry; the fields match the keys in the sample below, and the sample name
     * contains <br/> markup, so a display that shows it as plain text will show those tags.
     */
    public static class RelatedCourseBean implements Serializable {
        /**
         * code : 100003
         * contentPkgTag : [{"parentTagCode":"DFLXHD3","parentTagName":"肌肉类型","tagCode":"DFLXHD30016","tagName":"有氧训练"}]
         * description : 动感单车的创始人是一名铁人三项的冠军，秉持我一定要带给你最惬意的旅程。随心的旅程就是，自己选时间，选有自己特色的老师。曾经在锻炼中一度被丢弃的人体最宝贵的那几年时光，我想是时候把它找回来了，找回那颗不甘心被拒绝，不甘心行动不便的心，不妥协的心……让自己活在精彩的世界。这也是一种自我的超越。这对思维的放飞，痛苦的发泄，排斥的排除，所带来的精神上的享受，是物质无法比拟的。动力自行车——会使予你面临以下抉择时，转而选择not  bad  choice。
         * name : 铁人三项<br/>亚洲冠军教你<br/>享受飞一般的感觉
         * onlineTime : 2017-08-09 10:16:15
         * pinyin : tryxyyjjnhkcysydfj
         */

        private String code;
        private String description;
        /**
         * Kept as the raw string; getExtraBean parses it on demand instead of storing a parsed
         * object.
         */
        private String extra;
        private String imageUrl;
        private String name;
        private String onlineTime;
        private String pinyin;
        /**
         * Each entry pairs a tag with the parent tag that groups it, as in the sample.
         */
        private List<TagBean> contentPkgTag;

        public String getCode() {
            return code;
        }

        public List<TagBean> getContentPkgTag() {
            return contentPkgTag;
        }

        public String getDescription() {
            return description;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * Returns null when extra is null or the empty string, since TextUtils.isEmpty covers
         * both. Otherwise the call goes to ExtraBean.objectFromString, and the result is not
         * cached, so each call parses again and returns a new object.
         */
        public ExtraBean getExtraBean() {
            if(!TextUtils.isEmpty(extra)){
                return ExtraBean.objectFromString(extra);
            }else{
                return null;
            }
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentPkgTag(List<TagBean> contentPkgTag) {
            this.contentPkgTag = contentPkgTag;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }



        /**
         * One tag and its parent category, with codes and display names as separate strings.
         */
        public static class TagBean implements Serializable {
            /**
             * parentTagCode : DFLXHD3
             * parentTagName : 肌肉类型
             * tagCode : DFLXHD30016
             * tagName : 有氧训练
             */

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

            public void setParentTagCode(String parentTagCode) {
                this.parentTagCode = parentTagCode;
            }

            public void setParentTagName(String parentTagName) {
                this.parentTagName = parentTagName;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }


}
