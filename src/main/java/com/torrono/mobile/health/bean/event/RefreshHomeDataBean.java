/*
 * Fieldless marker type; its class is the whole signal.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新首页数据
 */
public class RefreshHomeDataBean {
    public RefreshHomeDataBean() {
        super();
    }
}
