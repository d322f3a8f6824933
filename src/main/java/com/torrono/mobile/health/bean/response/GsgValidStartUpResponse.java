/*
 * Holds start-up display settings under a single DataBean: three media groups (background video,
 * image and start video), each with a URL and start and end time strings, two of them with a
 * switch string, plus two boolean flags. No method compares the times, reads the switches or picks
 * which media to show; the bean only stores what it is given.
 */
package com.torrono.mobile.health.bean.response;

public class GsgValidStartUpResponse extends Response {

    /**
     * Null until setData runs, so callers reading any setting must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so unlike the inner types of GetTopUpPageResponse, a DataBean can be
     * created directly with new DataBean() and holds no reference to a response.
     */
    public static class DataBean {

        /**
         * Times are raw strings, so any check that the current moment falls between a start and
         * end time has to parse them outside this class.
         */
        private String backgroundVideoEndTime;
        private String backgroundVideoStartTime;
        /**
         * The switches are strings rather than booleans, so callers compare text values, and this
         * class defines none of them.
         */
        private String backgroundVideoSwitch;
        private String backgroundVideoUrl;
        private String imageEndTime;
        private String imageStartTime;
        /**
         * The image group has no switch field, only a URL and its time window.
         */
        private String imageUrl;
        private String startVideoEndTime;
        private String startVideoStartTime;
        private String startVideoSwitch;
        private String startVideoUrl;
        /**
         * Both flags read false when not set, which cannot be told apart from an explicit false.
         */
        private boolean logEnabled;
        private boolean tradeEnabled;

        public String getBackgroundVideoEndTime() {
            return backgroundVideoEndTime;
        }

        public String getBackgroundVideoStartTime() {
            return backgroundVideoStartTime;
        }

        public String getBackgroundVideoSwitch() {
            return backgroundVideoSwitch;
        }

        public String getBackgroundVideoUrl() {
            return backgroundVideoUrl;
        }

        public String getImageEndTime() {
            return imageEndTime;
        }

        public String getImageStartTime() {
            return imageStartTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getStartVideoEndTime() {
            return startVideoEndTime;
        }

        public String getStartVideoStartTime() {
            return startVideoStartTime;
        }

        public String getStartVideoSwitch() {
            return startVideoSwitch;
        }

        public String getStartVideoUrl() {
            return startVideoUrl;
        }

        public boolean isLogEnabled() {
            return logEnabled;
        }

        public boolean isTradeEnabled() {
            return tradeEnabled;
        }

        public void setBackgroundVideoEndTime(String backgroundVideoEndTime) {
            this.backgroundVideoEndTime = backgroundVideoEndTime;
        }

        public void setBackgroundVideoStartTime(String backgroundVideoStartTime) {
            this.backgroundVideoStartTime = backgroundVideoStartTime;
        }

        public void setBackgroundVideoSwitch(String backgroundVideoSwitch) {
            this.backgroundVideoSwitch = backgroundVideoSwitch;
        }

        public void setBackgroundVideoUrl(String backgroundVideoUrl) {
            this.backgroundVideoUrl = backgroundVideoUrl;
        }

        public void setImageEndTime(String imageEndTime) {
            this.imageEndTime = imageEndTime;
        }

        public void setImageStartTime(String imageStartTime) {
            this.imageStartTime = imageStartTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
        }

        public void setStartVideoEndTime(String startVideoEndTime) {
            this.startVideoEndTime = startVideoEndTime;
        }

        public void setStartVideoStartTime(String startVideoStartTime) {
            this.startVideoStartTime = startVideoStartTime;
        }

        public void setStartVideoSwitch(String startVideoSwitch) {
            this.startVideoSwitch = startVideoSwitch;
        }

        public void setStartVideoUrl(String startVideoUrl) {
            this.startVideoUrl = startVideoUrl;
        }

        public void setTradeEnabled(boolean tradeEnabled) {
            this.tradeEnabled = tradeEnabled;
        }
    }
}
