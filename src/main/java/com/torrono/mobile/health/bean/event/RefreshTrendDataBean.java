/*
 * Fieldless marker type; no trend data travels with it.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新趋势数据
 */
public class RefreshTrendDataBean {

    public RefreshTrendDataBean() {
        super();
    }
}
