/*
 * Fieldless marker type; its class alone is the signal, with no data attached.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 检查升级完成
 */
public class CheckUpgradeFinishEvent {
    public CheckUpgradeFinishEvent() {
    }
}
