/*
 * Read-only VIP product entry holding names, codes, two int prices and a nested SkuBossBean. The
 * prices are returned as stored, with no unit conversion. getSkuBoss returns null when no nested
 * object was set, so getSkuBoss().getOrderType() needs a null check first.
 */
package com.torrono.mobile.health.bean;

public class VipOrderBean {
    private VipOrderBean.SkuBossBean skuBoss;
    private String code;
    private String description;
    private String extra;
    private int linePrice;
    private String name;
    private String productCode;
    private int realPrice;
    private String shortName;

    public VipOrderBean.SkuBossBean getSkuBoss() {
        return skuBoss;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public int getLinePrice() {
        return linePrice;
    }

    public String getName() {
        return name;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Static nested holder of one orderType string; because it is static, it can be created
     * without an enclosing VipOrderBean.
     */
    public static class SkuBossBean {
        private String orderType;

        public String getOrderType() {
            return orderType;
        }
    }
}
