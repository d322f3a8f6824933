/*
 * Carries EPG data both as a list and as a map from string key to EpgDataBean; the two are set
 * independently, so nothing here keeps them in step.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;
import java.util.Map;

public class GetEpgDataByCodeResponseBean extends Response {

    private List<EpgDataBean> epgDatas;
    private Map<String, EpgDataBean> epgDateMap;

    public List<EpgDataBean> getEpgDatas() {
        return epgDatas;
    }

    public Map<String, EpgDataBean> getEpgDateMap() {
        return epgDateMap;
    }

    public void setEpgDatas(List<EpgDataBean> epgDatas) {
        this.epgDatas = epgDatas;
    }

    public void setEpgDateMap(Map<String, EpgDataBean> epgDateMap) {
        this.epgDateMap = epgDateMap;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing
     * GetEpgDataByCodeResponseBean instance, as in response.new EpgDataBean().
     */
    public class EpgDataBean {

        private String code;
        /**
         * number, watchNum and concernNum all start at 0 when never set.
         */
        private int number;
        private int watchNum;
        private int concernNum;

        public String getCode() {
            return code;
        }

        public int getNumber() {
            return number;
        }

        public int getWatchNum() {
            return watchNum;
        }

        public int getConcernNum() {
            return concernNum;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setWatchNum(int watchNum) {
            this.watchNum = watchNum;
        }

        public void setConcernNum(int concernNum) {
            this.concernNum = concernNum;
        }
    }
}
