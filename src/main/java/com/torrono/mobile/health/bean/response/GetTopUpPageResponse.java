/*
 * Models the reply for a top-up page as a tree of plain data holders. The response holds one
 * ResponseData, which holds a balance and a list of TopUpProduct. Each product holds a list of
 * TopUpSku, each with an optional SkuBoss, and a list of ProductAttribute, each with a list of
 * AttributeValue. Every nested type is a non-static inner class, so each instance keeps a
 * reference to its enclosing instance and must be created through one, as in response.new
 * ResponseData(). No method computes or validates anything: each getter returns its field, and
 * each setter stores its argument, lists included, by reference.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetTopUpPageResponse extends Response {

    /**
     * Stays null until setData runs, so a chain such as getData().getProductList() needs a null
     * check at each step.
     */
    private ResponseData data;

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * Being an inner class, a ResponseData cannot exist without a GetTopUpPageResponse; code
     * outside an instance method builds one with response.new ResponseData().
     */
    public class ResponseData {
        /**
         * A primitive int, so an unset balance reads as 0 and cannot be told apart from a real
         * zero balance.
         */
        private int balance;
        /**
         * Null when never set, which differs from an empty list, so iterate only after checking.
         */
        private List<TopUpProduct> productList;

        public int getBalance() {
            return balance;
        }

        public List<TopUpProduct> getProductList() {
            return productList;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        /**
         * Stores the caller's list itself rather than a copy. Later changes to that list show up
         * through getProductList, and changes made through the getter reach the caller's list.
         */
        public void setProductList(List<TopUpProduct> productList) {
            this.productList = productList;
        }

        /**
         * Needs an enclosing ResponseData to be constructed, for example data.new TopUpProduct();
         * the reference it keeps ties each product to that ResponseData and, through it, to the
         * response.
         */
        public class TopUpProduct {
            /**
             * The video, image, gym and online-time values in this class are kept as raw strings;
             * nothing here parses or checks their format.
             */
            private String adVideo;
            private List<ProductAttribute> attributeList;
            private String availableGym;
            private String code;
            private String defaultImage;
            private String description;
            private String detailImage;
            /**
             * Opaque string carried through unchanged; no code in this class reads its content.
             */
            private String extra;

            /**
             * The product id is a long here, while SkuBoss.productId further down is a String, so
             * comparing the two needs an explicit conversion.
             */
            private long id;
            /**
             * linePrice and realPrice are separate ints with no relation kept between them; either
             * reads 0 if never set, and this class fixes no unit for them.
             */
            private int linePrice;
            private String name;
            private String onlineTime;
            private String parameterImage;
            private int realPrice;
            private String recommendImage;
            /**
             * Defaults to 0 when absent; the class does not add up the saleQuantity values of its
             * SKUs to fill it.
             */
            private int saleQuantity;
            /**
             * A long siteId, whereas GetWalletResponseBean holds siteId as a String, so matching a
             * product to a wallet needs a conversion.
             */
            private long siteId;
            /**
             * Each TopUpSku in this list carries its own productCode string, but nothing here ties
             * that value to this product's code field, so the nesting is the only link the class
             * keeps.
             */
            private List<TopUpSku> skuList;
            /**
             * Status is a free-form string; no set of allowed values is enforced.
             */
            private String status;
            private String usageVideo;

            public String getAdVideo() {
                return adVideo;
            }

            public List<ProductAttribute> getAttributeList() {
                return attributeList;
            }

            public String getAvailableGym() {
                return availableGym;
            }

            public String getCode() {
                return code;
            }

            public String getDefaultImage() {
                return defaultImage;
            }

            public String getDescription() {
                return description;
            }

            public String getDetailImage() {
                return detailImage;
            }

            public String getExtra() {
                return extra;
            }

            public long getId() {
                return id;
            }

            public int getLinePrice() {
                return linePrice;
            }

            public String getName() {
                return name;
            }

            public String getOnlineTime() {
                return onlineTime;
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

            public int getSaleQuantity() {
                return saleQuantity;
            }

            public long getSiteId() {
                return siteId;
            }

            /**
             * Returns the stored list reference, possibly null, so callers that change it change
             * this product's list too.
             */
            public List<TopUpSku> getSkuList() {
                return skuList;
            }

            public String getStatus() {
                return status;
            }

            public String getUsageVideo() {
                return usageVideo;
            }

            public void setAdVideo(String adVideo) {
                this.adVideo = adVideo;
            }

            public void setAttributeList(List<ProductAttribute> attributeList) {
                this.attributeList = attributeList;
            }

            public void setAvailableGym(String availableGym) {
                this.availableGym = availableGym;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDefaultImage(String defaultImage) {
                this.defaultImage = defaultImage;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDetailImage(String detailImage) {
                this.detailImage = detailImage;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLinePrice(int linePrice) {
                this.linePrice = linePrice;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public void setParameterImage(String parameterImage) {
                this.parameterImage = parameterImage;
            }

            public void setRealPrice(int realPrice) {
                this.realPrice = realPrice;
            }

            public void setRecommendImage(String recommendImage) {
                this.recommendImage = recommendImage;
            }

            public void setSaleQuantity(int saleQuantity) {
                this.saleQuantity = saleQuantity;
            }

            public void setSiteId(long siteId) {
                this.siteId = siteId;
            }

            public void setSkuList(List<TopUpSku> skuList) {
                this.skuList = skuList;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUsageVideo(String usageVideo) {
                this.usageVideo = usageVideo;
            }

            /**
             * Third level of nesting: a sku is created through a product, as in product.new
             * TopUpSku(), and holds that product as its enclosing instance.
             */
            public class TopUpSku {
                private String code;
                private String description;
                private String extra;
                private long id;
                /**
                 * Sku-level prices, held separately from the product-level linePrice and
                 * realPrice; no code here keeps the two levels in step.
                 */
                private int linePrice;
                private String name;
                private String onlineTime;
                private String productCode;
                private int realPrice;
                /**
                 * remainQuantity and saleQuantity are plain ints that default to 0, and neither is
                 * adjusted when the other changes.
                 */
                private int remainQuantity;
                private int saleQuantity;
                /**
                 * Only stored: the order of skuList is whatever order the list was filled in,
                 * since nothing here sorts by sequence.
                 */
                private int sequence;
                private String shortName;
                private long siteId;
                private String status;
                private String thumbImage;
                /**
                 * The wallet fields form a second price set beside linePrice and realPrice.
                 * walletPaySupported does not gate them, so when the flag is false the wallet
                 * prices still hold whatever was set, 0 by default.
                 */
                private int walletLinePrice;
                private boolean walletPaySupported;
                private int walletPresentAmount;
                private int walletPrice;
                /**
                 * Null when never set, so getSkuBoss callers must check before reading its fields.
                 */
                private SkuBoss skuBoss;

                public String getCode() {
                    return code;
                }

                public String getDescription() {
                    return description;
                }

                public String getExtra() {
                    return extra;
                }

                public long getId() {
                    return id;
                }

                public int getLinePrice() {
                    return linePrice;
                }

                public String getName() {
                    return name;
                }

                public String getOnlineTime() {
                    return onlineTime;
                }

                public String getProductCode() {
                    return productCode;
                }

                public int getRealPrice() {
                    return realPrice;
                }

                public int getRemainQuantity() {
                    return remainQuantity;
                }

                public int getSaleQuantity() {
                    return saleQuantity;
                }

                public int getSequence() {
                    return sequence;
                }

                public String getShortName() {
                    return shortName;
                }

                public long getSiteId() {
                    return siteId;
                }

                public SkuBoss getSkuBoss() {
                    return skuBoss;
                }

                public String getStatus() {
                    return status;
                }

                public String getThumbImage() {
                    return thumbImage;
                }

                public int getWalletLinePrice() {
                    return walletLinePrice;
                }

                public int getWalletPresentAmount() {
                    return walletPresentAmount;
                }

                public int getWalletPrice() {
                    return walletPrice;
                }

                /**
                 * This boolean accessor uses the is prefix, unlike the get prefix on the other
                 * accessors, and returns false until set.
                 */
                public boolean isWalletPaySupported() {
                    return walletPaySupported;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setExtra(String extra) {
                    this.extra = extra;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setLinePrice(int linePrice) {
                    this.linePrice = linePrice;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOnlineTime(String onlineTime) {
                    this.onlineTime = onlineTime;
                }

                public void setProductCode(String productCode) {
                    this.productCode = productCode;
                }

                public void setRealPrice(int realPrice) {
                    this.realPrice = realPrice;
                }

                public void setRemainQuantity(int remainQuantity) {
                    this.remainQuantity = remainQuantity;
                }

                public void setSaleQuantity(int saleQuantity) {
                    this.saleQuantity = saleQuantity;
                }

                public void setSequence(int sequence) {
                    this.sequence = sequence;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }

                public void setSiteId(long siteId) {
                    this.siteId = siteId;
                }

                public void setSkuBoss(SkuBoss skuBoss) {
                    this.skuBoss = skuBoss;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setThumbImage(String thumbImage) {
                    this.thumbImage = thumbImage;
                }

                public void setWalletLinePrice(int walletLinePrice) {
                    this.walletLinePrice = walletLinePrice;
                }

                public void setWalletPaySupported(boolean walletPaySupported) {
                    this.walletPaySupported = walletPaySupported;
                }

                public void setWalletPresentAmount(int walletPresentAmount) {
                    this.walletPresentAmount = walletPresentAmount;
                }

                public void setWalletPrice(int walletPrice) {
                    this.walletPrice = walletPrice;
                }

                /**
                 * Holds three strings, all null until set; being an inner class it is created
                 * through a sku, as in sku.new SkuBoss(), and so references that sku.
                 */
                public class SkuBoss {
                    private String continueType;
                    private String orderType;
                    private String productId;

                    public String getContinueType() {
                        return continueType;
                    }

                    public String getOrderType() {
                        return orderType;
                    }

                    public String getProductId() {
                        return productId;
                    }

                    public void setContinueType(String continueType) {
                        this.continueType = continueType;
                    }

                    public void setOrderType(String orderType) {
                        this.orderType = orderType;
                    }

                    public void setProductId(String productId) {
                        this.productId = productId;
                    }
                }
            }

            /**
             * An attribute pairs a name and a long id with a list of values. It is created through
             * a product, as in product.new ProductAttribute(), and sits beside TopUpSku rather
             * than inside it.
             */
            public class ProductAttribute {
                private String attributeName;
                private long id;
                /**
                 * Null until set, which is distinct from an empty list.
                 */
                private List<AttributeValue> valueList;

                public String getAttributeName() {
                    return attributeName;
                }

                public long getId() {
                    return id;
                }

                public List<AttributeValue> getValueList() {
                    return valueList;
                }

                public void setAttributeName(String attributeName) {
                    this.attributeName = attributeName;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setValueList(List<AttributeValue> valueList) {
                    this.valueList = valueList;
                }

                /**
                 * Innermost type of the tree, built through an attribute with attribute.new
                 * AttributeValue(); each value keeps its own long id alongside the string.
                 */
                public class AttributeValue {
                    private String attributeValue;
                    private long id;

                    public String getAttributeValue() {
                        return attributeValue;
                    }

                    public long getId() {
                        return id;
                    }

                    public void setAttributeValue(String attributeValue) {
                        this.attributeValue = attributeValue;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }
                }
            }
        }
    }
}
