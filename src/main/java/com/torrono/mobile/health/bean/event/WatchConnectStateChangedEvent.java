/*
 * Fieldless marker type; it holds no connection state itself.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 手表端的连接状态发生了变化，需通知首页，只用于手表端
 */
public class WatchConnectStateChangedEvent {

    public WatchConnectStateChangedEvent() {
    }
}
