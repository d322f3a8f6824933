/*
 * Fieldless marker type; receivers act on its class alone.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新我的健身列表
 */
public class RefreshMineTrainingBean {

    public RefreshMineTrainingBean() {
        super();
    }
}
