/*
 * Fieldless marker type; the explicit super() adds no behaviour.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新健身房打卡数据
 */
public class RefreshGymClockInDataEventBean {

    public RefreshGymClockInDataEventBean() {
        super();
    }
}
