/*
 * Carries one wallet or purchase entry: product, card and order details plus flags such as
 * selection, recommendation and wallet payment. getOrderType is the only accessor with logic,
 * letting an attached VipOrderBean.SkuBossBean override the stored order type. Every other
 * accessor returns or stores its field unchanged, and toString prints a subset of the fields.
 */
package com.torrono.mobile.health.bean;

import android.text.TextUtils;

public class MyWalletBean {

    /**
     * productId : 345345
     * cardType : 包月8折卡
     * orderFee : 79900
     * dateTime : 2019-07-02
     * amount : 1
     * description : 每月去掉zero
     * orderType : 1
     * ds : 329
     * serviceType : 1
     * timeCount :
     * isFlag : false 运营指定产品
     * card : true 我的钱包卡
     * isSelect :
     * label :
     */

    private String productId;
    private String cardType;
    /**
     * An int like money, discountAmount and walletPresentAmount. The sample above shows 79900, and
     * the class does no arithmetic between these amounts.
     */
    private int orderFee;
    private String dateTime;
    /**
     * amount is a String, unlike the int money and orderFee, so any numeric use needs parsing by
     * the caller.
     */
    private String amount;
    private String description;
    private String orderType;
    private String ds;
    private String serviceType;
    private int timeCount;
    /**
     * isFlag is read through isFlag() and written through setFlag(). isSelect likewise uses
     * isSelect() and setSelect().
     */
    private boolean isFlag;
    private boolean isSelect;
    private boolean label;
    private String mb_record;
    private String code;
    /**
     * When set with a non-empty order type, this supplies the value getOrderType returns and takes
     * precedence over the orderType field.
     */
    private VipOrderBean.SkuBossBean skuBossBean;

    public void setSkuBossBean(VipOrderBean.SkuBossBean skuBossBean) {
        this.skuBossBean = skuBossBean;
    }

    public VipOrderBean.SkuBossBean getSkuBossBean() {
        return skuBossBean;
    }

    public boolean isWalletPayment() {
        return walletPayment;
    }

    public void setWalletPayment(boolean walletPayment) {
        this.walletPayment = walletPayment;
    }

    private boolean walletPayment; //true  为钱包支付 false 为直接支付

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    private boolean recommend;//用于区分推荐课程

    public int getWalletPresentAmount() {
        return walletPresentAmount;
    }

    public void setWalletPresentAmount(int walletPresentAmount) {
        this.walletPresentAmount = walletPresentAmount;
    }

    //赠送的钱包金额
    private int walletPresentAmount;

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    //优惠金额(单位：分)
    private int discountAmount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * card is a String here, even though the sample comment above describes it as true.
     */
    private String card;
    private int money;

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }


    public String getMonthAuthKey() {
        return monthAuthKey;
    }

    public void setMonthAuthKey(String monthAuthKey) {
        this.monthAuthKey = monthAuthKey;
    }

    private String monthAuthKey;

    public String getMb_record() {
        return mb_record;
    }

    public void setMb_record(String mb_record) {
        this.mb_record = mb_record;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(int orderFee) {
        this.orderFee = orderFee;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the SKU's order type whenever skuBossBean is non-null and its order type is neither
     * null nor empty (TextUtils.isEmpty covers both). Otherwise it falls back to the orderType
     * field. Example with field "1": SKU type "2" gives "2", SKU type "" gives "1", and no SKU
     * gives "1".
     */
    public String getOrderType() {
        if (skuBossBean != null && !TextUtils.isEmpty(skuBossBean.getOrderType())) {
            return skuBossBean.getOrderType();
        }else {
            return orderType;
        }

    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Prints the orderType field directly, not getOrderType(), so the text can differ from what
     * callers read when a SKU overrides it. isSelect, walletPayment, code, mb_record,
     * discountAmount, walletPresentAmount and skuBossBean are left out.
     */
    @Override
    public String toString() {
        return "MyWalletBean{" +
                "productId='" + productId + '\'' +
                ", cardType='" + cardType + '\'' +
                ", orderFee=" + orderFee +
                ", dateTime='" + dateTime + '\'' +
                ", amount='" + amount + '\'' +
                ", description='" + description + '\'' +
                ", orderType='" + orderType + '\'' +
                ", ds='" + ds + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", timeCount=" + timeCount +
                ", isFlag=" + isFlag +
                ", card='" + card + '\'' +
                ", money='" + money + '\'' +
                ", label=" + label +
                ", recommend=" + recommend +
                ", monthAuthKey='" + monthAuthKey + '\'' +
                '}';
    }
}
