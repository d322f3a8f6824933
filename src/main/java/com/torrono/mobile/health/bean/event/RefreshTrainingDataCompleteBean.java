/*
 * Fieldless marker type; its class alone marks completion.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新健身数据完成
 */
public class RefreshTrainingDataCompleteBean {
    public RefreshTrainingDataCompleteBean() {
        super();
    }
}
