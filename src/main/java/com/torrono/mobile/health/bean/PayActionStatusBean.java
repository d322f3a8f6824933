/*
 * Read-only pay status: a source name, an order id and a paid flag that is false unless set.
 */
package com.torrono.mobile.health.bean;

public class PayActionStatusBean {
    private String sourceName;
    private boolean paid;
    private String orderId;

    public String getSourceName() {
        return sourceName;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getOrderId() {
        return orderId;
    }
}
