/*
 * Extends Response with a DataBean of summary figures: average fat and muscle rates, the maximum
 * and minimum weight, and a scale count. All five are ints, unlike the doubles of BodyFatDataBean,
 * so a fractional average cannot be held here.
 */
package com.torrono.mobile.health.bean.response;

public class BodyFatStatisticDataByTimeResponseBean extends Response {
    private BodyFatStatisticDataByTimeResponseBean.DataBean data;

    public BodyFatStatisticDataByTimeResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int avgFatRate;
        private int avgMuscleRate;
        private int maxWeight;
        private int minWeight;
        private int scaleCount;

        public int getAvgFatRate() {
            return avgFatRate;
        }

        public int getAvgMuscleRate() {
            return avgMuscleRate;
        }

        public int getMaxWeight() {
            return maxWeight;
        }

        public int getMinWeight() {
            return minWeight;
        }

        public int getScaleCount() {
            return scaleCount;
        }
    }
}
