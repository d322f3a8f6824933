/*
 * Read-only daily rope summary: four int totals plus a list of RopeDataBean records. The ints read
 * 0 and the list reads null when never set, so check getRopeRecords for null before iterating.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class RopeDataDayBean {
    private int consumeCalorie;
    private int ropeCount;
    private int ropeDuration;
    private List<RopeDataBean> ropeRecords;
    private int totalCount;

    public int getConsumeCalorie() {
        return consumeCalorie;
    }

    public int getRopeCount() {
        return ropeCount;
    }

    public int getRopeDuration() {
        return ropeDuration;
    }

    public List<RopeDataBean> getRopeRecords() {
        return ropeRecords;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
