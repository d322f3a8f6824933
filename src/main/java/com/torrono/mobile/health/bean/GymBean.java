/*
 * Gym record parsed from JSON: address, coordinate, images, status, score, distance and purchase
 * options. The options are grouped as GymSkuComposeBean lists of GymSkuBean entries. extra holds a
 * raw JSON string, and getExtra decodes it into ExtraBean on every call. All fields are read-only
 * and set only by reflection.
 */
package com.torrono.mobile.health.bean;

import android.text.TextUtils;
import com.google.gson.Gson;
import java.util.List;

public class GymBean {
    private String address;
    private String coordinate;
    private String detailImage;
    private String name;
    private String notice;
    private String openStatus;
    /**
     * score and distance are floats and stay 0 when the JSON omits them.
     */
    private float score;
    private String usageVideo;
    private String viewId;
    private String vrUrl;
    private String aerobicImage;
    private String code;
    private float distance;
    private String gymImage;
    private String imageUrl;
    private String powerImage;
    private String serviceImage;
    /**
     * Null when the JSON has no such list; each group carries its own SKUs.
     */
    private List<GymSkuComposeBean> skuComposeList;
    private String status;
    private String extra;

    public String getAddress() {
        return address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public float getScore() {
        return score;
    }

    public String getUsageVideo() {
        return usageVideo;
    }

    public String getViewId() {
        return viewId;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public String getAerobicImage() {
        return aerobicImage;
    }

    public String getCode() {
        return code;
    }

    public float getDistance() {
        return distance;
    }

    public String getGymImage() {
        return gymImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPowerImage() {
        return powerImage;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public List<GymSkuComposeBean> getSkuComposeList() {
        return skuComposeList;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The extra JSON parsed into an ExtraBean; null when extra is empty.
     */
    public ExtraBean getExtra() {
        // Not cached, unlike in DynamicContentBean: each call parses again with a new Gson and
        // returns a new object, so a caller that reads it repeatedly should keep the result.
        // Malformed JSON throws JsonSyntaxException.
        return TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, ExtraBean.class);
    }

    /**
     * Snake_case names match the JSON keys inside extra, because Gson maps keys to fields by exact
     * name by default. This viewId is separate from the viewId field of GymBean.
     */
    public static class ExtraBean {
        private String gym_trade_end_time;
        private String gym_trade_start_time;
        private String viewId;

        public String getGym_trade_end_time() {
            return gym_trade_end_time;
        }

        public String getGym_trade_start_time() {
            return gym_trade_start_time;
        }

        public String getViewId() {
            return viewId;
        }
    }

    /**
     * One purchasable option. Every price and amount is an int, so the JSON must supply whole
     * numbers, and the three boolean flags are false when absent.
     */
    public static class GymSkuBean {
        private String description;
        private String label;
        private String labelInformation;
        private int linePrice;
        private String name;
        private int price;
        private int realPrice;
        private String shortName;
        private int walletPresentAmount;
        private int walletPrice;
        private boolean autoContinue;
        private boolean recommend;
        private boolean walletPaySupported;
        private String code;
        private String vipType;

        public String getDescription() {
            return description;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelInformation() {
            return labelInformation;
        }

        public int getLinePrice() {
            return linePrice;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public String getShortName() {
            return shortName;
        }

        public int getWalletPresentAmount() {
            return walletPresentAmount;
        }

        public int getWalletPrice() {
            return walletPrice;
        }

        public boolean isAutoContinue() {
            return autoContinue;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public boolean isWalletPaySupported() {
            return walletPaySupported;
        }

        public String getCode() {
            return code;
        }

        public String getVipType() {
            return vipType;
        }
    }

    /**
     * Group of SKUs under a group name, with a vipType and a gymCount; skus is null when the
     * group's JSON has no list.
     */
    public static class GymSkuComposeBean {
        private String groupName;
        private List<GymBean.GymSkuBean> skus;
        private int gymCount;
        private String vipType;

        public String getGroupName() {
            return groupName;
        }

        public List<GymBean.GymSkuBean> getSkus() {
            return skus;
        }

        public int getGymCount() {
            return gymCount;
        }

        public String getVipType() {
            return vipType;
        }
    }
}
