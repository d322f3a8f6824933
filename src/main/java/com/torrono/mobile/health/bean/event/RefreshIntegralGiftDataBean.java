/*
 * Fieldless marker type with no state to carry.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新积分、礼品数据
 */
public class RefreshIntegralGiftDataBean {

    public RefreshIntegralGiftDataBean() {
        super();
    }
}
