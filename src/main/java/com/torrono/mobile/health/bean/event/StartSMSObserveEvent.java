/*
 * Fieldless marker type; its class alone is the signal.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 开始监听短信Event
 */
public class StartSMSObserveEvent {
    public StartSMSObserveEvent() {
    }
}
