/*
 * Gathers one rope session's counts, duration, timestamp and type for a request, each stored
 * unchanged by its setter, plus the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class AddRopeDataRequest extends BaseRequest {
    /**
     * All count and duration fields are ints that default to 0 when their setter is not called, so
     * an unset value and a real zero look alike.
     */
    private int tripCount;
    private String userId;
    private int avgCount;
    private int fastestCount;
    private int ropeContent;
    private int ropeCount;
    private int ropeDuration;
    /**
     * The only long field; setRopeTimestamp takes a long, so a value beyond the int range is kept
     * whole rather than narrowed.
     */
    private long ropeTimestamp;
    private String ropeType;
    private int serialCount;

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvgCount(int avgCount) {
        this.avgCount = avgCount;
    }

    public void setFastestCount(int fastestCount) {
        this.fastestCount = fastestCount;
    }

    public void setRopeContent(int ropeContent) {
        this.ropeContent = ropeContent;
    }

    public void setRopeCount(int ropeCount) {
        this.ropeCount = ropeCount;
    }

    public void setRopeDuration(int ropeDuration) {
        this.ropeDuration = ropeDuration;
    }

    public void setRopeTimestamp(long ropeTimestamp) {
        this.ropeTimestamp = ropeTimestamp;
    }

    public void setRopeType(String ropeType) {
        this.ropeType = ropeType;
    }

    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }
}
