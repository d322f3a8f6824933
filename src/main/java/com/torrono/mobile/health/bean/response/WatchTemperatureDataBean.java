/*
 * Temperature summary: average, maximum and minimum as floats, plus a list of
 * WatchBodyTemperaturesBean readings, all exposed through getters.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.WatchBodyTemperaturesBean;
import java.util.List;

public class WatchTemperatureDataBean {
    private float avgTemperature;
    private float maxTemperature;
    private float minTemperature;
    /**
     * The three summary floats are separate fields, not computed from this list, so nothing here
     * keeps them in step with it.
     */
    private List<WatchBodyTemperaturesBean> scydWristbandBodyTemperatures;

    public float getAvgTemperature() {
        return avgTemperature;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public List<WatchBodyTemperaturesBean> getScydWristbandBodyTemperatures() {
        return scydWristbandBodyTemperatures;
    }
}
