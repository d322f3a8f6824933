package com.torrono.mobile.health.bean.response;

public class MallProductPlaceOrderResponseBean {
    private MallProductPlaceOrderResponseBean.SdkParameterBean sdkParameter;
    private OrderBean order;

    public MallProductPlaceOrderResponseBean.SdkParameterBean getSdkParameter() {
        return sdkParameter;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The payment parameters of the order; the same fields as the top-level SdkParameterBean.
     */
    public static class SdkParameterBean extends com.torrono.mobile.health.bean.response.SdkParameterBean {

    }
}
