/*
 * Carries the selected date as a plain public string; nothing here checks its format.
 */
package com.torrono.mobile.health.bean.event;

/**
 * 手表日历页面切换了对应日期，需要通知手表记录页面更新数据，该消息只用于手表端
 */
public class WatchCalendarSelectedEvent {

    public String selectedDate;

    public WatchCalendarSelectedEvent(String selectedDate) {
        this.selectedDate = selectedDate;
    }
}
