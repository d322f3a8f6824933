/*
 * Fieldless marker type; no order data travels with it.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新订单数据
 */
public class RefreshOrderBean {

    public RefreshOrderBean() {
        super();
    }
}
