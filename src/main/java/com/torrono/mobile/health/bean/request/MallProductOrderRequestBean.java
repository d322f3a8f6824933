/*
 * Holds one order number for an order request, stored unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class MallProductOrderRequestBean extends BaseRequest {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
