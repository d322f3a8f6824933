/*
 * Holds three integer fee figures with no base class and no logic; nothing here derives one from
 * the others.
 */
package com.torrono.mobile.health.bean.response;

public class DiscountOrderFeeBean {
    /**
     * All three start at 0, so an unset fee reads the same as zero.
     */
    private int discountFee;
    private int ds;
    private int orderFee;

    public int getDiscountFee() {
        return discountFee;
    }

    public int getDs() {
        return ds;
    }

    public int getOrderFee() {
        return orderFee;
    }

    public void setDiscountFee(int discountFee) {
        this.discountFee = discountFee;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public void setOrderFee(int orderFee) {
        this.orderFee = orderFee;
    }
}
