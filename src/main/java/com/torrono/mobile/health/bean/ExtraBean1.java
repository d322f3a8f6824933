/*
 * Parses a JSON object into five int counters and a health_duration string; every field has a
 * plain getter and setter, and no value is derived from another.
 */
package com.torrono.mobile.health.bean;

import com.google.gson.Gson;

public class ExtraBean1 {

    /**
     * free_num : 27
     * vod_num : 1027
     * total_num : 1050
     * free_time : 30
     * health_calorie : 85616
     * health_duration : 193
     */

    private int free_num;
    private int vod_num;
    /**
     * total_num is stored as received; nothing here checks it against free_num or vod_num.
     */
    private int total_num;
    private int free_time;
    private int health_calorie;
    private String health_duration;

    /**
     * Builds a fresh Gson per call; null or empty input returns null, unknown keys are ignored,
     * and any missing int key leaves its field at 0.
     */
    public static ExtraBean1 objectFromString(String json) {
        return new Gson().fromJson(json, ExtraBean1.class);
    }

    public int getFree_num() {
        return free_num;
    }

    public int getFree_time() {
        return free_time;
    }

    public int getHealth_calorie() {
        return health_calorie;
    }

    public String getHealth_duration() {
        return health_duration;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getVod_num() {
        return vod_num;
    }

    public void setFree_num(int free_num) {
        this.free_num = free_num;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

    public void setHealth_calorie(int health_calorie) {
        this.health_calorie = health_calorie;
    }

    public void setHealth_duration(String health_duration) {
        this.health_duration = health_duration;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setVod_num(int vod_num) {
        this.vod_num = vod_num;
    }
}
