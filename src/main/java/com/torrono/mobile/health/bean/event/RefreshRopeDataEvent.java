/*
 * Fieldless marker type; it carries no payload.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 通知刷新跳绳数据
 */
public class RefreshRopeDataEvent {

    public RefreshRopeDataEvent() {
    }
}
