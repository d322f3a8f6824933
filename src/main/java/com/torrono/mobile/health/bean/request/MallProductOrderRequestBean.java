package com.torrono.mobile.health.bean.request;

public class MallProductOrderRequestBean extends BaseRequest {
    private Object orderNo;

    public void setOrderNo(Object orderNo) {
        this.orderNo = orderNo;
    }
}
