/*
 * Holds one payment result: a pay code, a source name and a product type that stays 0 unless the
 * three-argument constructor sets it.
 */
package com.torrono.mobile.health.bean;

public class PayStatusBean {

    /**
     * Values compared against payCode: 0, 1 and -2.
     */
    public static int PAY_OK = 0;
    public static int PAY_FAILED = 1;
    public static int PAY_CANCEL = -2;

    /**
     * Values for productType, matching the two categories in the field comment below.
     */
    public static int PRODUCT_TYPE_PHYSICAL = 0;
    public static int PRODUCT_TYPE_VIRTUAL = 1;

    private int payCode;
    private String sourceName;

    /**
     * 商品分类 0：实物商品，1：虚拟商品
     */
    private int productType = 0;

    public PayStatusBean(int payCode, String sourceName) {
        this.payCode = payCode;
        this.sourceName = sourceName;
    }

    public PayStatusBean(int payCode, String sourceName, int productType) {
        this.payCode = payCode;
        this.sourceName = sourceName;
        this.productType = productType;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * There is no setter, so productType is fixed once the object is built.
     */
    public int getProductType() {
        return productType;
    }
}
