/*
 * Holds a list of membership package entries. Each DataBean is a plain record of product and SKU
 * ids, membership type, validity flags, card-kind flags, start and end times and a use count, read
 * and written only through its accessors; the outer class adds just the list to what it inherits
 * from Response.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * 套餐详情 响应bean
 */
public class MyVipListResponseBean extends Response {

    /**
     * Null until setData runs; getData hands back this same list object, so changes made by one
     * caller are seen by every other holder of it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nothing here links the flags to each other or to the times, so expired and effective may
     * both be true or both false, and callers must test each one.
     */
    public static class DataBean {

        private String productId;// 商品id
        private String name;// 商品名称
        private String vipType;// 会员类型
        private String skuCode;// sku码
        private boolean expired;// 是否已经过期
        private boolean effective;// 是否已经生效

        /**
         * The three card-kind flags are separate booleans with no check that at most one of them
         * is set.
         */
        private boolean jsf;// 是否是锦鲤卡
        private boolean tv;// 是否是TV卡
        private boolean oneTimeCard;// 是否是新人体验卡

        /**
         * Times stay raw strings with no parsing or format check, so any comparison must parse
         * them first.
         */
        private String beginTime;// 会员开始时间
        private String expiredTime;// 过期时间
        /**
         * An unset count reads as 0, which looks the same as a real count of zero.
         */
        private int count;// 次数

        public String getBeginTime() {
            return beginTime;
        }

        public int getCount() {
            return count;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getName() {
            return name;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public String getVipType() {
            return vipType;
        }

        public boolean isEffective() {
            return effective;
        }

        public boolean isExpired() {
            return expired;
        }

        public boolean isJsf() {
            return jsf;
        }

        public boolean isOneTimeCard() {
            return oneTimeCard;
        }

        public boolean isTv() {
            return tv;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setEffective(boolean effective) {
            this.effective = effective;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setJsf(boolean jsf) {
            this.jsf = jsf;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOneTimeCard(boolean oneTimeCard) {
            this.oneTimeCard = oneTimeCard;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setTv(boolean tv) {
            this.tv = tv;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }
}
