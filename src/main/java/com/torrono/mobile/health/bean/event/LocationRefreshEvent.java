/*
 * Holds one flag telling the receiver whether to show the city-change tips alongside a location
 * refresh.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 用于定位刷新的事件消息
 */
public class LocationRefreshEvent {
    /**
     * 是否显示切换城市的tips提示
     */
    private boolean showChangeCityTips;

    public LocationRefreshEvent(boolean showChangeCityTips) {
        this.showChangeCityTips = showChangeCityTips;
    }

    public boolean isShowChangeCityTips() {
        return showChangeCityTips;
    }

    public void setShowChangeCityTips(boolean showChangeCityTips) {
        this.showChangeCityTips = showChangeCityTips;
    }

    /**
     * Sets false explicitly, which is the field's default anyway; use the boolean constructor to
     * request the tips.
     */
    public LocationRefreshEvent() {
        this.showChangeCityTips = false;
    }
}
