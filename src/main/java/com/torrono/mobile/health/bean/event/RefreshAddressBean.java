/*
 * Fieldless marker type; the explicit super() call adds nothing.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新默认地址
 */
public class RefreshAddressBean {

    public RefreshAddressBean() {
        super();
    }
}
