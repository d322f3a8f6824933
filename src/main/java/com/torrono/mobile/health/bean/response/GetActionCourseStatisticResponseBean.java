/*
 * Wraps a single DataBean of course statistics: totals for days, durations and calories, an
 * off-day count and an implementationCapacity string.
 */
package com.torrono.mobile.health.bean.response;

public class GetActionCourseStatisticResponseBean extends Response {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing response object.
     */
    public static class DataBean {

        /**
         * implementationCapacity is the only String here; the other four are ints that start at 0,
         * so an unset bean reads as all-zero totals.
         */
        private String implementationCapacity;
        private int offDays;
        private int totalCalories;
        private int totalDays;
        /**
         * totalDurations is a bare int with no unit recorded here; any conversion for display is
         * up to the reader.
         */
        private int totalDurations;

        public String getImplementationCapacity() {
            return implementationCapacity;
        }

        public int getOffDays() {
            return offDays;
        }

        public int getTotalCalories() {
            return totalCalories;
        }

        public int getTotalDays() {
            return totalDays;
        }

        public int getTotalDurations() {
            return totalDurations;
        }

        public void setImplementationCapacity(String implementationCapacity) {
            this.implementationCapacity = implementationCapacity;
        }

        public void setOffDays(int offDays) {
            this.offDays = offDays;
        }

        public void setTotalCalories(int totalCalories) {
            this.totalCalories = totalCalories;
        }

        public void setTotalDays(int totalDays) {
            this.totalDays = totalDays;
        }

        public void setTotalDurations(int totalDurations) {
            this.totalDurations = totalDurations;
        }
    }
}
