/*
 * Holds the order and signing parameters for an SDK call: order, product and config identifiers,
 * plus appId, partnerId, prepayId, noncestr, timestamp and sign. Each value is stored and returned
 * exactly as set, with no validation, formatting or derived fields. Fields missing from the source
 * data stay null for strings and 0 for the two int fields.
 */
package com.torrono.mobile.health.bean.response;

public class SdkParameterBean {
    /**
     * noncestr : 1529570806501kfHAUbx17
     * orderConfigId : 20180621142006932193
     * orderId : 20180621142006932170
     * orderType : 0
     * prepayId : 20180621142006932193
     * price : 30
     * productName : 30元500银币
     * productType : 1
     * sourceName : S200
     * timestamp : 1529570806
     */

    private String appId;
    /**
     * A string like the sample value; it is passed on as given and not generated here.
     */
    private String noncestr;
    private String orderConfigId;
    private String orderId;
    /**
     * Not in the sample above; stays null when the source data lacks it.
     */
    private String orderInfo;
    /**
     * A String although productType is an int, so compare it with a string such as "0", not the
     * number 0.
     */
    private String orderType;
    private String partnerId;
    /**
     * Not in the sample above; stays null when the source data lacks it.
     */
    private String preEntrustwebId;
    private String prepayId;
    /**
     * An int, so it holds whole numbers only, as in the sample value 30, and reads 0 when absent.
     */
    private int price;
    private String productName;
    /**
     * An int, unlike orderType, and reads 0 when absent, which can't be told apart from a real 0.
     */
    private int productType;
    /**
     * Stored as received; nothing in this class computes or checks the signature.
     */
    private String sign;
    private String sourceName;
    /**
     * Kept as a String even though the sample value is all digits, so convert it before doing any
     * arithmetic.
     */
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderConfigId() {
        return orderConfigId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPreEntrustwebId() {
        return preEntrustwebId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public int getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public String getSign() {
        return sign;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderConfigId(String orderConfigId) {
        this.orderConfigId = orderConfigId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPreEntrustwebId(String preEntrustwebId) {
        this.preEntrustwebId = preEntrustwebId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
