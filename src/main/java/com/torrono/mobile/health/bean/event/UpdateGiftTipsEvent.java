/*
 * Carries one public flag telling a receiver whether to show a dot.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 通知礼品页面的提醒点更新
 */
public class UpdateGiftTipsEvent {
    /**
     * 是否显示小红点
     */
    public boolean showDot;

    public UpdateGiftTipsEvent(boolean showDot) {
        this.showDot = showDot;
    }
}
