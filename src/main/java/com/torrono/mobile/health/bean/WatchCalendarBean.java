/*
 * Wraps a list of calendar days, each with a dateTime string and a hasData flag.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class WatchCalendarBean {
    private List<CalenderInfoDOsBean> getCalenderInfoDOs;

    /**
     * The field name already begins with get, so its getter becomes getGetCalenderInfoDOs.
     */
    public List<CalenderInfoDOsBean> getGetCalenderInfoDOs() {
        return getCalenderInfoDOs;
    }

    public static class CalenderInfoDOsBean {
        private String dateTime;
        private boolean hasData;

        public String getDateTime() {
            return dateTime;
        }

        public boolean isHasData() {
            return hasData;
        }
    }
}
