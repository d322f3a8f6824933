/*
 * Fieldless marker type carrying no list data itself.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 刷新体脂列表数据
 */
public class RefreshBodyFatListBean {
    public RefreshBodyFatListBean() {
        super();
    }
}
