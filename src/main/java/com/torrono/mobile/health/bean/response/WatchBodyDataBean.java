/*
 * Groups the wristband's vital-sign data: three avg/max/min HPO summary strings, lists of blood
 * oxygen, blood pressure and heart rate beans, and a list of week or month statistics. Every field
 * is a plain holder with no default, so each string and list stays null until its setter runs, and
 * callers must check for null before iterating. Getters return the stored list itself, so changes
 * a caller makes to a returned list show up in this object.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.WatchBloodOxygensBean;
import com.torrono.mobile.health.bean.WatchBloodPressuresBean;
import com.torrono.mobile.health.bean.WatchHeartRatesBean;

import java.util.List;

/**
 * description: 手环专属 体征数据bean
 */
public class WatchBodyDataBean {

    /**
     * The HPO summaries are kept as strings rather than numbers, so any arithmetic or comparison
     * on them needs parsing by the caller.
     */
    private String avgHPO;
    private String maxHPO;
    private String minHPO;

    private List<WatchBloodOxygensBean> scydWristbandBloodOxygens;
    private List<WatchBloodPressuresBean> scydWristbandBloodPressures;
    private List<WatchHeartRatesBean> scydWristbandHeartRates;
    /**
     * The element type is also used by WatchSleepDataBean, so edits to that type affect both
     * beans.
     */
    private List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults;


    public String getAvgHPO() {
        return avgHPO;
    }

    public String getMaxHPO() {
        return maxHPO;
    }

    public String getMinHPO() {
        return minHPO;
    }

    public List<WatchBloodOxygensBean> getScydWristbandBloodOxygens() {
        return scydWristbandBloodOxygens;
    }

    public List<WatchBloodPressuresBean> getScydWristbandBloodPressures() {
        return scydWristbandBloodPressures;
    }

    public List<WatchHeartRatesBean> getScydWristbandHeartRates() {
        return scydWristbandHeartRates;
    }

    public List<WatchWeekMonthInfoResultsBean> getStatisticsWeekMonthInfoResults() {
        return statisticsWeekMonthInfoResults;
    }

    public void setAvgHPO(String avgHPO) {
        this.avgHPO = avgHPO;
    }

    public void setMaxHPO(String maxHPO) {
        this.maxHPO = maxHPO;
    }

    public void setMinHPO(String minHPO) {
        this.minHPO = minHPO;
    }

    public void setScydWristbandBloodOxygens(List<WatchBloodOxygensBean> scydWristbandBloodOxygens) {
        this.scydWristbandBloodOxygens = scydWristbandBloodOxygens;
    }

    public void setScydWristbandBloodPressures(List<WatchBloodPressuresBean> scydWristbandBloodPressures) {
        this.scydWristbandBloodPressures = scydWristbandBloodPressures;
    }

    public void setScydWristbandHeartRates(List<WatchHeartRatesBean> scydWristbandHeartRates) {
        this.scydWristbandHeartRates = scydWristbandHeartRates;
    }

    public void setStatisticsWeekMonthInfoResults(List<WatchWeekMonthInfoResultsBean> statisticsWeekMonthInfoResults) {
        this.statisticsWeekMonthInfoResults = statisticsWeekMonthInfoResults;
    }

}
