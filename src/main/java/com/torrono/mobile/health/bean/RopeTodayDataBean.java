/*
 * Read-only set of eight int rope statistics for one day, each behind a plain getter. No
 * constructor or setter assigns them, so a field missing from the source data reads as 0, and
 * callers cannot tell that apart from a real zero.
 */
package com.torrono.mobile.health.bean;

public class RopeTodayDataBean {
    private int totalCount;
    private int avgCount;
    private int consumeCalorie;
    private int fastestCount;
    private int ropeCount;
    private int ropeDuration;
    private int serialCount;
    private int tripCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getAvgCount() {
        return avgCount;
    }

    public int getConsumeCalorie() {
        return consumeCalorie;
    }

    public int getFastestCount() {
        return fastestCount;
    }

    public int getRopeCount() {
        return ropeCount;
    }

    public int getRopeDuration() {
        return ropeDuration;
    }

    public int getSerialCount() {
        return serialCount;
    }

    public int getTripCount() {
        return tripCount;
    }
}
