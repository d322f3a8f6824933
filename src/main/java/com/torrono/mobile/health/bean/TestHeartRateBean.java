/*
 * Wraps one list of WatchHeartRatesBean entries; the setter stores the given reference and the
 * getter returns it directly.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

/**
 * 今日心率列表数据
 */
public class TestHeartRateBean {

    private List<WatchHeartRatesBean> scydWristbandHeartRates;

    /**
     * Returns null until setScydWristbandHeartRates has been called.
     */
    public List<WatchHeartRatesBean> getScydWristbandHeartRates() {
        return scydWristbandHeartRates;
    }

    public void setScydWristbandHeartRates(List<WatchHeartRatesBean> scydWristbandHeartRates) {
        this.scydWristbandHeartRates = scydWristbandHeartRates;
    }
}
