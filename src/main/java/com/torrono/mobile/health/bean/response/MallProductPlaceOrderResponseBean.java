package com.torrono.mobile.health.bean.response;

public class MallProductPlaceOrderResponseBean {
    private SdkParameterBean sdkParameter;
    private OrderBean order;

    public SdkParameterBean getSdkParameter() {
        return sdkParameter;
    }

    public OrderBean getOrder() {
        return order;
    }
}
