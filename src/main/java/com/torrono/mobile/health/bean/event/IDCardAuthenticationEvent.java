/*
 * Fieldless marker type; its class alone is the whole signal.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 身份证认证成功，需通知修改界面
 */
public class IDCardAuthenticationEvent {
    public IDCardAuthenticationEvent() {
    }
}
