/*
 * Describes a topic by name, an int flag and a view count, built either from JSON via
 * objectFromData or locally via newTopic; only newTopic sets isNewTopic to true.
 */
package com.torrono.mobile.health.bean;

import com.blankj.utilcode.util.GsonUtils;

public class HotTopicBean {
    /**
     * name : 原创
     * flag : 0
     * viewCount : 176811
     */

    private String name;
    private int flag;
    private int viewCount;
    private boolean isNewTopic;

    /**
     * Locally created topic: flag 0, the given name, isNewTopic true, and viewCount left at 0; a
     * topic parsed from JSON keeps isNewTopic false unless the JSON sets that key.
     */
    public static HotTopicBean newTopic(String name) {
        HotTopicBean topicBean = new HotTopicBean();
        topicBean.setFlag(0);
        topicBean.setName(name);
        topicBean.setNewTopic(true);
        return topicBean;
    }

    /**
     * Delegates parsing to GsonUtils with this class as the target type, so JSON keys must match
     * these field names.
     */
    public static HotTopicBean objectFromData(String json) {

        return GsonUtils.fromJson(json, HotTopicBean.class);
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isNewTopic() {
        return isNewTopic;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewTopic(boolean newTopic) {
        isNewTopic = newTopic;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
