/*
 * Carries one body-fat record plus the reference data that goes with it, wrapped in a nested
 * DataBean under Response. The record and the four lookup maps travel together, so a caller reads
 * getData() and then the piece it needs. Nothing is computed here; the maps are stored and handed
 * back by reference exactly as given.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;
import java.util.Map;

/**
 * 体脂数据详情响应类
 */

public class BodyFatDataDetailResponseBean extends Response {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an instance of the outer class.
     */
    public static class DataBean {

        /**
         * Keyed twice: an outer string key leads to an inner string-to-string map.
         */
        private Map<String,Map<String,String>> bfrStandardDescriptions;//体脂标准描述
        /**
         * Values are typed Object, so callers must check or cast each entry before use; a separate
         * map holds lists of strings.
         */
        private Map<String,Object> bfrStandardInterval;//体脂标准范围
        private Map<String,List<String>> bfrStandardIntervalString;//体脂标准范围
        private Map<String,Object> bfrType;//体脂类型
        private BodyFatRecordBean scydBodyFatRecord;//体脂记录

        public Map<String, Map<String, String>> getBfrStandardDescriptions() {
            return bfrStandardDescriptions;
        }

        public Map<String, Object> getBfrStandardInterval() {
            return bfrStandardInterval;
        }

        public Map<String, List<String>> getBfrStandardIntervalString() {
            return bfrStandardIntervalString;
        }

        public Map<String, Object> getBfrType() {
            return bfrType;
        }

        public BodyFatRecordBean getScydBodyFatRecord() {
            return scydBodyFatRecord;
        }

        public void setBfrStandardDescriptions(Map<String, Map<String, String>> bfrStandardDescriptions) {
            this.bfrStandardDescriptions = bfrStandardDescriptions;
        }

        public void setBfrStandardInterval(Map<String, Object> bfrStandardInterval) {
            this.bfrStandardInterval = bfrStandardInterval;
        }

        public void setBfrStandardIntervalString(Map<String, List<String>> bfrStandardIntervalString) {
            this.bfrStandardIntervalString = bfrStandardIntervalString;
        }

        public void setBfrType(Map<String, Object> bfrType) {
            this.bfrType = bfrType;
        }

        public void setScydBodyFatRecord(BodyFatRecordBean scydBodyFatRecord) {
            this.scydBodyFatRecord = scydBodyFatRecord;
        }
    }
}
