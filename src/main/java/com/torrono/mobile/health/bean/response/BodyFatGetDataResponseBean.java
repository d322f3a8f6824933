/*
 * Returns one user's body-fat summary under Response as a nested DataBean of extremes and an
 * average. Weights are doubles while the muscle, fat and score figures are ints, so the two groups
 * keep different precision. Fields are only stored; no maximum is checked against its minimum and
 * no average is recomputed here.
 */
package com.torrono.mobile.health.bean.response;

public class BodyFatGetDataResponseBean extends Response {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every numeric field defaults to 0 until set, so a zero reading and a missing reading look
     * the same here.
     */
    public static class DataBean {

        private String userId;
        /**
         * Weights are double, so a value such as 61.5 is kept as given.
         */
        private double maxWeight;
        private double minWeight;
        private double avgWeight;
        /**
         * Rates and score are int, so a fractional value such as 23.6 has to be converted before
         * it can be passed to these setters.
         */
        private int maxMuscleRate;
        private int minMuscleRate;
        private int maxFatRate;
        private int minFatRate;
        private int maxScore;
        private int scaleCount;

        public String getUserId() {
            return userId;
        }

        public double getMaxWeight() {
            return maxWeight;
        }

        public double getMinWeight() {
            return minWeight;
        }

        public double getAvgWeight() {
            return avgWeight;
        }

        public int getMaxMuscleRate() {
            return maxMuscleRate;
        }

        public int getMinMuscleRate() {
            return minMuscleRate;
        }

        public int getMaxFatRate() {
            return maxFatRate;
        }

        public int getMinFatRate() {
            return minFatRate;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public int getScaleCount() {
            return scaleCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMaxWeight(double maxWeight) {
            this.maxWeight = maxWeight;
        }

        public void setMinWeight(double minWeight) {
            this.minWeight = minWeight;
        }

        public void setAvgWeight(double avgWeight) {
            this.avgWeight = avgWeight;
        }

        public void setMaxMuscleRate(int maxMuscleRate) {
            this.maxMuscleRate = maxMuscleRate;
        }

        public void setMinMuscleRate(int minMuscleRate) {
            this.minMuscleRate = minMuscleRate;
        }

        public void setMaxFatRate(int maxFatRate) {
            this.maxFatRate = maxFatRate;
        }

        public void setMinFatRate(int minFatRate) {
            this.minFatRate = minFatRate;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public void setScaleCount(int scaleCount) {
            this.scaleCount = scaleCount;
        }
    }
}
