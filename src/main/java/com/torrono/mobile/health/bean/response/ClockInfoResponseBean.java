/*
 * Holds a status code, a text value and a list of day entries, each with a date string and three
 * flags. It does not extend Response and declares its own code and text instead.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * 该类作用：获取打卡详情
 */

public class ClockInfoResponseBean {

    private int code;
    /**
     * Typed Object, so any kind of value fits and callers must check its type before use.
     */
    private Object text;
    private List<DataListBean> dataList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getText() {
        return text;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {

        private String dateTime;
        private boolean signed;
        /**
         * Named currentMonthed here, unlike currentMonth in
         * ClockInCalendaResponseBean.CalendarTableBean, so the two day types do not share that
         * property name.
         */
        private boolean currentMonthed;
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

        public boolean isCurrentMonthed() {
            return currentMonthed;
        }

        public void setCurrentMonthed(boolean currentMonthed) {
            this.currentMonthed = currentMonthed;
        }

        public boolean isDateIstoday() {
            return dateIstoday;
        }

        public void setDateIstoday(boolean dateIstoday) {
            this.dateIstoday = dateIstoday;
        }
    }
}
