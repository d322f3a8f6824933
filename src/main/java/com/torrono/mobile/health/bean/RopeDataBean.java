/*
 * Holds one jump-rope session record: duration, mode, counts, calories, timestamp and id. It has
 * plain getters and setters with no logic or checks between them, so every value reads back
 * exactly as it was set.
 */
package com.torrono.mobile.health.bean;

import java.io.Serializable;

/**
 * Serializable with only primitive and String fields, so default Java serialization covers every
 * field.
 */
public class RopeDataBean implements Serializable {
    /** 跳绳时长(秒) */
    private int ropeDuration;
    /** 跳绳方式: 对跳/双摇/单摇  对应文字：对跳、双腾、单摇*/
    private String ropeType;
    /**  单个数量 */
    private int ropeCount;
    /**   平均数量 */
    private int avgCount;
    /** 最快*/
    private int fastestCount;
    /** 跳绳时间(数据插入本地数据库时间) */
    private long ropeTimestamp;
    /**
     * Defaults to 0 and changes only through setId.
     */
    private long id;
    /** 跳绳内容(0:自由跳;1:一分钟计时;2:一分钟计数;3:三分钟计数) */
    private int ropeContent;
    /** 消耗卡路里  */
    private float consumeCalorie;
    /** 跳绳次数  */
    private int tripCount;
    /** 连跳数  */
    private int serialCount;

    public int getAvgCount() {
        return avgCount;
    }

    public float getConsumeCalorie() {
        return consumeCalorie;
    }

    public int getFastestCount() {
        return fastestCount;
    }

    public long getId() {
        return id;
    }

    public int getRopeContent() {
        return ropeContent;
    }

    public int getRopeCount() {
        return ropeCount;
    }

    public int getRopeDuration() {
        return ropeDuration;
    }

    public long getRopeTimestamp() {
        return ropeTimestamp;
    }

    public String getRopeType() {
        return ropeType;
    }

    public int getSerialCount() {
        return serialCount;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setAvgCount(int avgCount) {
        this.avgCount = avgCount;
    }

    public void setConsumeCalorie(float consumeCalorie) {
        this.consumeCalorie = consumeCalorie;
    }

    public void setFastestCount(int fastestCount) {
        this.fastestCount = fastestCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts any int. Nothing here limits it to the codes 0 to 3 listed on the field.
     */
    public void setRopeContent(int ropeContent) {
        this.ropeContent = ropeContent;
    }

    public void setRopeCount(int ropeCount) {
        this.ropeCount = ropeCount;
    }

    public void setRopeDuration(int ropeDuration) {
        this.ropeDuration = ropeDuration;
    }

    /**
     * Stored as given. The bean never fills in the time itself.
     */
    public void setRopeTimestamp(long ropeTimestamp) {
        this.ropeTimestamp = ropeTimestamp;
    }

    public void setRopeType(String ropeType) {
        this.ropeType = ropeType;
    }

    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

}
