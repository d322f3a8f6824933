/*
 * Holds a reverse-geocoding reply as plain nested data: a status and a message at the top, and a
 * ResultBean with the formatted address, a LocationBean of latitude and longitude text, and an
 * AddressComponentBean of place names, codes and distances. Setters store values without checks,
 * and getters return what was stored. Three code getters in AddressComponentBean compute their
 * values, each stripping a three-character prefix from a stored code. Every nested bean is null
 * until set, so callers must null-check at each level.
 */
package com.torrono.mobile.health.bean.response;

/**
 * 逆地理编码返回的结果bean
 */
public class LocationGeocoderDataBean {

    /**
     * 信息
     */
    private String msg;

    /**
     * Nested payload that may be null, so a chain such as getResult().getAddressComponent() needs
     * a null check at each step.
     */
    private ResultBean result;

    /**
     * 请求结果
     */
    private String status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Status text as supplied; this class does not interpret it.
     */
    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Groups the three parts of a geocoding answer; each part is a separate object and any of them
     * may be null on its own.
     */
    public static class ResultBean {
        /**
         * 地址
         */
        private AddressComponentBean addressComponent;

        /**
         * 一般行政区&结构化地址
         */
        private String formatted_address;

        /**
         * 经纬度
         */
        private LocationBean location;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.addressComponent = addressComponent;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }
        /**
         * Coordinates stay as strings exactly as supplied, with no numeric parsing or range check
         * here. Callers that need numbers must parse lat and lon themselves and handle null or
         * non-numeric text.
         */
        public static class LocationBean {
            /**
             * 纬度
             */
            private String lat;

            /**
             * 经度
             */
            private String lon;

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }

        /**
         * Flat set of place names from nation down to road and poi, with their codes and
         * distances. The three int distance fields default to 0, so a missing distance reads the
         * same as a distance of 0.
         */
        public static class AddressComponentBean {
            /**
             * 详细地址
             */
            private String address;

            /**
             * 地址与coor的距离
             */
            private int address_distince;

            /**
             * 地址的方向位置
             */
            private String address_position;

            /**
             * 市
             */
            private String city;

            /**
             * 市代码
             */
            private String city_code;

            /**
             * 区
             */
            private String county;

            /**
             * 区代码
             */
            private String county_code;

            /**
             * 国家
             */
            private String nation;

            /**
             * 兴趣点
             */
            private String poi;

            /**
             * poi与coor的距离
             */
            private int poi_distince;

            /**
             * poi的方向位置
             */
            private String poi_position;

            /**
             * 省
             */
            private String province;

            /**
             * 省代码
             */
            private String province_code;

            /**
             * 道路
             */
            private String road;

            /**
             * 道路与coor的距离
             */
            private int road_distince;

            /**
             * 城镇
             */
            private String town;

            public String getAddress() {
                return address;
            }

            /**
             * Plain int as stored; 0 when never set.
             */
            public int getAddress_distince() {
                return address_distince;
            }

            public String getAddress_position() {
                return address_position;
            }

            /**
             * 获取高德SDK使用的城市编码（去掉前3位）
             */
            public String getAmapCityCode() {
                // The code must be non-null and longer than three characters; a code of three
                // characters or fewer yields null rather than an empty string.
                if(city_code != null && city_code.length() > 3) {
                    // Drops the first three characters, so a stored code of "123456789" returns
                    // "456789".
                    return city_code.substring(3);
                }
                // Null here covers both a missing code and one too short to leave anything after
                // the prefix.
                return null;
            }

            /**
             * 获取高德SDK使用的区代码（去掉前3位）
             */
            public String getAmapCountyCode() {
                // Same rule applied to county_code: "12345" gives "45", while "123" gives null.
                if(county_code != null && county_code.length() > 3) {
                    return county_code.substring(3);
                }
                return null;
            }

            /**
             * 获取高德SDK使用的省代码（去掉前3位）
             */
            public String getAmapProvinceCode() {
                // Same three-character strip for province_code; callers must null-check the
                // result, since a short or missing code gives null.
                if(province_code != null && province_code.length() > 3) {
                    return province_code.substring(3);
                }
                return null;
            }


            public String getCity() {
                return city;
            }

            /**
             * Returns the full stored code with the prefix still in place; getAmapCityCode gives
             * the stripped form.
             */
            public String getCity_code() {
                return city_code;
            }

            public String getCounty() {
                return county;
            }

            public String getCounty_code() {
                return county_code;
            }

            public String getNation() {
                return nation;
            }

            public String getPoi() {
                return poi;
            }

            public int getPoi_distince() {
                return poi_distince;
            }

            public String getPoi_position() {
                return poi_position;
            }

            public String getProvince() {
                return province;
            }

            public String getProvince_code() {
                return province_code;
            }

            public String getRoad() {
                return road;
            }

            public int getRoad_distince() {
                return road_distince;
            }

            public String getTown() {
                return town;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddress_distince(int address_distince) {
                this.address_distince = address_distince;
            }

            public void setAddress_position(String address_position) {
                this.address_position = address_position;
            }

            public void setCity(String city) {
                this.city = city;
            }

            /**
             * The stripped value is computed on each call rather than stored, so changing
             * city_code changes what getAmapCityCode returns on its next call.
             */
            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setCounty_code(String county_code) {
                this.county_code = county_code;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public void setPoi(String poi) {
                this.poi = poi;
            }

            public void setPoi_distince(int poi_distince) {
                this.poi_distince = poi_distince;
            }

            public void setPoi_position(String poi_position) {
                this.poi_position = poi_position;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setProvince_code(String province_code) {
                this.province_code = province_code;
            }

            public void setRoad(String road) {
                this.road = road;
            }

            public void setRoad_distince(int road_distince) {
                this.road_distince = road_distince;
            }

            public void setTown(String town) {
                this.town = town;
            }
        }


    }
}
