/*
 * Fieldless marker type; it has no state to read.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 登出消息
 */
public class OnLogoutEvent {

    public OnLogoutEvent() {
    }
}
