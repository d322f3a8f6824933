/*
 * Describes a sign-in calendar: totals and a streak count, whether today is signed, and a list of
 * day cells. Each CalendarTableBean carries a date string and three flags, so a reader of a cell
 * gets its signed, current-month and today states directly instead of working them out from the
 * date. The class stands alone rather than extending Response and holds no logic.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * 该类作用：获取日期及签到数据响应
 */
public class ClockInCalendaResponseBean {

    /**
     * First and last times are strings, so comparing them depends on their text format.
     */
    private String firstTime;
    private String lastTime;
    /**
     * Counts default to 0; nothing here keeps continueSignCount at or below signCount, so callers
     * get whatever was set.
     */
    private int continueSignCount;
    private int signCount;
    private int signMonthCount;
    private boolean todaySigned;
    private List<CalendarTableBean> calendarTable;

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getContinueSignCount() {
        return continueSignCount;
    }

    public void setContinueSignCount(int continueSignCount) {
        this.continueSignCount = continueSignCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignMonthCount() {
        return signMonthCount;
    }

    public void setSignMonthCount(int signMonthCount) {
        this.signMonthCount = signMonthCount;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }

    public List<CalendarTableBean> getCalendarTable() {
        return calendarTable;
    }

    public void setCalendarTable(List<CalendarTableBean> calendarTable) {
        this.calendarTable = calendarTable;
    }

    /**
     * Static nested type, so cells can be created without an outer instance; its flags all default
     * to false.
     */
    public static class CalendarTableBean {

        private String dateTime;
        private boolean signed;
        private boolean currentMonth;
        private boolean dateIstoday;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        public boolean isCurrentMonth() {
            return currentMonth;
        }

        public void setCurrentMonth(boolean currentMonth) {
            this.currentMonth = currentMonth;
        }

        public boolean isDateIstoday() {
            return dateIstoday;
        }

        public void setDateIstoday(boolean dateIstoday) {
            this.dateIstoday = dateIstoday;
        }
    }

}
