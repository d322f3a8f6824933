/*
 * Two int counters, joinCount and objectCount, read from JSON through objectFromJson.
 */
package com.torrono.mobile.health.bean;

import com.google.gson.Gson;

public class HandPickTopicDataBean {

    /**
     * joinCount : 1
     * objectCount : 4472
     */

    private int joinCount;
    private int objectCount;

    /**
     * Uses a new Gson on each call; a missing key leaves its counter at 0, and null or empty input
     * returns null rather than an object.
     */
    public static HandPickTopicDataBean objectFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, HandPickTopicDataBean.class);
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getObjectCount() {
        return objectCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setObjectCount(int objectCount) {
        this.objectCount = objectCount;
    }
}
