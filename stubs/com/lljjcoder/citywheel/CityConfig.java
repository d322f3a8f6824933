// Stand-in for citypickerview's CityConfig (com.lljjcoder): the picker's title, the province,
// city and district it opens on, and whether Hong Kong, Macau and Taiwan are listed.
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String title;
    private final String province;
    private final String city;
    private final String district;
    private final boolean showGAT;

    private CityConfig(Builder builder) {
        title = builder.title;
        province = builder.province;
        city = builder.city;
        district = builder.district;
        showGAT = builder.showGAT;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return province;
    }

    public String getDefaultCityName() {
        return city;
    }

    public String getDefaultDistrict() {
        return district;
    }

    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {
        private String title = "";
        private String province;
        private String city;
        private String district;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
