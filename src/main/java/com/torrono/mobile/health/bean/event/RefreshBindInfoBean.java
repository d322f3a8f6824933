/*
 * Fieldless marker type; receivers react to its class only.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新绑定信息
 */
public class RefreshBindInfoBean {

    public RefreshBindInfoBean() {
        super();
    }
}
