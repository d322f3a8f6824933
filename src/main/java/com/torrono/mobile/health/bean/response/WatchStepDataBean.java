/*
 * Step data: a total step count, a double distance, a float kilocalorie value and an int process.
 * It also holds two lists, WatchStepsBean entries and WatchWeekMonthInfoResultsBean statistics.
 * All fields are read through getters.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.WatchStepsBean;
import java.util.List;

public class WatchStepDataBean {
    private int stepCount;
    private double distance;
    private float kilocalorie;
    private int process;
    /**
     * Both list getters hand back the field's reference, so a change a caller makes to a list also
     * changes it here.
     */
    private List<WatchStepsBean> scydWristbandSteps;
    private List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults;

    public int getStepCount() {
        return stepCount;
    }

    public double getDistance() {
        return distance;
    }

    public float getKilocalorie() {
        return kilocalorie;
    }

    public int getProcess() {
        return process;
    }

    public List<WatchStepsBean> getScydWristbandSteps() {
        return scydWristbandSteps;
    }

    public List<WatchWeekMonthInfoResultsBean> getStatisticsWeekMonthInfoResults() {
        return statisticsWeekMonthInfoResults;
    }
}
