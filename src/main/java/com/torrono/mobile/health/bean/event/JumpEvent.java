/*
 * Carries one public, mutable page code string chosen by the sender.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 跳转事件bean
 */
public class JumpEvent {
    public String pageCode;

    public JumpEvent(String pageCode) {
        this.pageCode = pageCode;
    }
}
