/*
 * Maps a search reply: keyword, result count, result type, a status block, a list of POIs and a
 * list of prompts that name administrative areas. The only logic is in PoisBean, where
 * getLongitude and getLatitude split the single lonlat string into two Doubles. They return null,
 * never throwing, for anything they can't parse. Everything else is plain storage, and each nested
 * list is null when the reply omits it.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * 天地图搜索返回结果
 */

public class TianDiTuNormalSearchDataBean extends Response {

    /**
     * keyWord : 指数类基础
     * count : 1
     * msg :
     * status : {"cndesc":"OK","infocode":1000}
     * pois : [{"name":"指数类基础资金账户","city":"金华市","phone":"","address":"浙江省金华市金山街道赵奇峰林场指数类基础资金账户宪章路506号浙江银行！！！！！！！！！！！！！！银行","eaddress":"miSacHKp_koD5X.GX9WE..","ename":"array","lonlat":"119.651021, 29.149113","poiType":"1","provinceCode":"320000","cityCode":"320400","county":"呈贡区","province":"江苏省","source":"mcdedfewk","countyCode":"320115","hotPointID":"B0013021lj","stationData":[{"lineName":"指数","stationUuid":"fkdsjfkds","uuid":"fdjskf"}],"typeName":"div","typeCode":""}]
     * resultType : 1
     * prompt : [{"admins":[{"adminCode":440300,"adminName":"深圳市"}],"type":0}]
     */

    private String count;
    /**
     * The count comes as a String, as in the sample "1", so parse it before using it as a number.
     */
    private String keyWord;
    /**
     * An int, unlike count, so it reads 0 when absent.
     */
    private int resultType;
    /**
     * Null when the reply has no status block, so check before reading cndesc or infocode.
     */
    private StatusBean status;
    /**
     * Matches the pois array in the sample; null when the reply has none.
     */
    private List<PoisBean> pois;
    /**
     * Matches the prompt array; each prompt carries a type and a list of admin areas.
     */
    private List<PromptBean> prompt;

    public String getCount() {
        return count;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public List<PoisBean> getPois() {
        return pois;
    }

    public List<PromptBean> getPrompt() {
        return prompt;
    }

    public int getResultType() {
        return resultType;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPois(List<PoisBean> pois) {
        this.pois = pois;
    }

    public void setPrompt(List<PromptBean> prompt) {
        this.prompt = prompt;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * The reply's status: a text description and an integer code, as in the sample's "OK" and
     * 1000.
     */
    public static class StatusBean {
        /**
         * cndesc : OK
         * infocode : 1000
         */

        private String cndesc;
        /**
         * An int, so it reads 0 if the status block omits it.
         */
        private int infocode;

        public String getCndesc() {
            return cndesc;
        }

        public int getInfocode() {
            return infocode;
        }

        public void setCndesc(String cndesc) {
            this.cndesc = cndesc;
        }

        public void setInfocode(int infocode) {
            this.infocode = infocode;
        }
    }

    /**
     * One search hit. All location, code and contact values are Strings, even the numeric-looking
     * codes, and lonlat is the only field turned into numbers.
     */
    public static class PoisBean {
        /**
         * name : 指数类基础资金账户
         * city : 金华市
         * cityCode : 320400
         * county : 呈贡区
         * eaddress : miSacHKp_koD5X.GX9WE..
         * ename : array
         * lonlat : 119.651021, 29.149113
         * poiType : 1
         * phone :
         * provinceCode : 320000
         * source : mcdedfewk
         * countyCode : 320115
         * hotPointID : B0013021lj
         * stationData : [{"lineName":"指数","stationUuid":"fkdsjfkds","uuid":"fdjskf"}]
         * address : 浙江省金华市金山街道赵奇峰林场指数类基础资金账户宪章路506号浙江银行！！！！！！！！！！！！！
         * province : 江苏省
         * typeName : div
         * typeCode :
         */

        private String name;
        private String city;
        private String cityCode;
        private String county;
        private String eaddress;
        private String ename;
        /**
         * One string holding longitude then latitude, separated by a comma, as in the sample
         * "119.651021, 29.149113"; getLongitude and getLatitude read it.
         */
        private String lonlat;
        private String poiType;
        private String phone;
        private String provinceCode;
        private String source;
        private String countyCode;
        private String hotPointID;
        private String address;
        private String province;
        private String typeName;
        private String typeCode;
        /**
         * Stations tied to this place; null when the hit has none.
         */
        private List<StationDataBean> stationData;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCounty() {
            return county;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getEaddress() {
            return eaddress;
        }

        public String getEname() {
            return ename;
        }

        public String getHotPointID() {
            return hotPointID;
        }

        /**
         * Returns null when lonlat is null or empty, when splitting on "," yields fewer than two
         * parts, or when the last part isn't a number. Nothing is cached, so each call splits and
         * parses again.
         */
        public Double getLatitude(){

            if (lonlat == null || lonlat.isEmpty()) {
                return null;
            }

            // String.split drops trailing empty strings, so "119.65," gives one part and the
            // length check returns null.
            String[] strs = lonlat.split(",");
            if (strs.length < 2) {
                return null;
            }

            try {
                // Takes the last part, so "119.651021, 29.149113" gives "29.149113", which after
                // trim parses to 29.149113. With three parts such as "1,2,3" this reads 3, while
                // getLongitude reads 1.
                Double lat = Double.parseDouble(strs[strs.length-1].trim());
                return lat;
            } catch (NumberFormatException e) {
                // A part that isn't a number, for example "abc", lands here and gives null, so
                // callers must check for null before unboxing.
                return null;
            }
        }

        /**
         * Follows the same rules as getLatitude but reads the first part, so "119.651021,
         * 29.149113" gives 119.651021.
         */
        public Double getLongitude(){
            if (lonlat == null || lonlat.isEmpty()) {
                return null;
            }

            String[] strs = lonlat.split(",");
            if (strs.length < 2) {
                return null;
            }

            try {
                // trim removes the space left after the comma; the first part rarely has one, but
                // trimming keeps the two methods the same.
                Double lon = Double.parseDouble(strs[0].trim());
                return lon;
            } catch (NumberFormatException e) {
                return null;
            }


        }

        public String getLonlat() {
            return lonlat;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoiType() {
            return poiType;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getSource() {
            return source;
        }

        public List<StationDataBean> getStationData() {
            return stationData;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public void setEaddress(String eaddress) {
            this.eaddress = eaddress;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setHotPointID(String hotPointID) {
            this.hotPointID = hotPointID;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPoiType(String poiType) {
            this.poiType = poiType;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStationData(List<StationDataBean> stationData) {
            this.stationData = stationData;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * A transit line and station identifiers for a place, stored as given.
         */
        public static class StationDataBean {
            /**
             * lineName : 指数
             * stationUuid : fkdsjfkds
             * uuid : fdjskf
             */

            private String lineName;
            private String stationUuid;
            private String uuid;

            public String getLineName() {
                return lineName;
            }

            public String getStationUuid() {
                return stationUuid;
            }

            public String getUuid() {
                return uuid;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public void setStationUuid(String stationUuid) {
                this.stationUuid = stationUuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }

    /**
     * A prompt from the reply: an int type and a list of admin areas, as in the sample with type 0
     * and one area.
     */
    public static class PromptBean {
        /**
         * admins : [{"adminCode":440300,"adminName":"深圳市"}]
         * type : 0
         */

        private int type;
        /**
         * Null when the prompt lists no areas.
         */
        private List<AdminsBean> admins;

        public List<AdminsBean> getAdmins() {
            return admins;
        }

        public int getType() {
            return type;
        }

        public void setAdmins(List<AdminsBean> admins) {
            this.admins = admins;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One administrative area: a numeric code and its display name.
         */
        public static class AdminsBean {
            /**
             * adminCode : 440300
             * adminName : 深圳市
             */

            private int adminCode;
            /**
             * Stays null when the area gives no name, while adminCode falls back to 0.
             */
            private String adminName;

            public int getAdminCode() {
                return adminCode;
            }

            public String getAdminName() {
                return adminName;
            }

            public void setAdminCode(int adminCode) {
                this.adminCode = adminCode;
            }

            public void setAdminName(String adminName) {
                this.adminName = adminName;
            }
        }
    }
}
