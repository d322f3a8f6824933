/*
 * Describes one mall product: display text, images, two video strings, real and line prices, a
 * sale count, a list of attribute names, and a list of SkuListBean variants. Each variant carries
 * its own price, wallet price, remaining stock, thumbnail and wallet-pay flag. VideoAndThumbBean
 * is not a field of the product. It is built from a separate JSON string through objectFromJson.
 */
package com.torrono.mobile.health.bean.response;

import com.google.gson.Gson;
import java.util.List;

public class MallProductBean {
    private String adVideo;
    private List<MallProductBean.AttributeListBean> attributeList;
    private String description;
    private String detailImage;
    private String name;
    private String parameterImage;
    /**
     * realPrice and linePrice are ints with no unit stated here; an unset price reads as 0.
     */
    private int realPrice;
    private String recommendImage;
    private String code;
    private String defaultImage;
    private int linePrice;
    private int saleQuantity;
    private List<SkuListBean> skuList;
    private String usageVideo;

    public String getAdVideo() {
        return adVideo;
    }

    public List<MallProductBean.AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getName() {
        return name;
    }

    public String getParameterImage() {
        return parameterImage;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public String getCode() {
        return code;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public int getLinePrice() {
        return linePrice;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public String getUsageVideo() {
        return usageVideo;
    }

    public static class AttributeListBean {
        private String attributeName;

        public String getAttributeName() {
            return attributeName;
        }
    }

    public static class SkuListBean {
        /**
         * An int, so an unset stock reads 0, the same as a variant with nothing left.
         */
        private int remainQuantity;
        private String shortName;
        /**
         * The flag and walletPrice are independent: getWalletPrice returns its stored value
         * whether or not walletPaySupported is true.
         */
        private boolean walletPaySupported;
        private String code;
        private String name;
        private int realPrice;
        private String thumbImage;
        private int walletPrice;

        public int getRemainQuantity() {
            return remainQuantity;
        }

        public String getShortName() {
            return shortName;
        }

        public boolean isWalletPaySupported() {
            return walletPaySupported;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public int getWalletPrice() {
            return walletPrice;
        }
    }

    public static class VideoAndThumbBean {
        private boolean valid;
        private String thumb;
        private String url;

        public boolean isValid() {
            return valid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Creates a new Gson on every call. A null or empty string makes Gson return null, and
         * malformed JSON throws JsonSyntaxException. For example, {"valid":true,"thumb":"a.jpg"}
         * gives isValid true, getThumb "a.jpg" and getUrl null. If valid is missing, it stays
         * false.
         */
        public static VideoAndThumbBean objectFromJson(String json) {
            return new Gson().fromJson(json, VideoAndThumbBean.class);
        }
    }
}
