/*
 * Fieldless marker type; its class alone is the signal.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 需要通知监听【让手表解析】时间，同步数据到服务器的事件
 */
public class WatchSyncDataNextTimeEvent {

    public WatchSyncDataNextTimeEvent() {
    }
}
