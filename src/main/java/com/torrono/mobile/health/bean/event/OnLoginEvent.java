/*
 * Fieldless marker type; receivers act on its class alone.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 登录消息
 */
public class OnLoginEvent {
    public OnLoginEvent() {
    }
}
