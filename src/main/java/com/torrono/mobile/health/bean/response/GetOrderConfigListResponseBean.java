/*
 * Carries orderConfigList, a list of OrderConfigBean entries kept by reference; it is null until
 * setOrderConfigList runs, so readers check it before iterating.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetOrderConfigListResponseBean extends Response {

    private List<OrderConfigBean> orderConfigList;

    public List<OrderConfigBean> getOrderConfigList() {
        return orderConfigList;
    }

    public void setOrderConfigList(List<OrderConfigBean> orderConfigList) {
        this.orderConfigList = orderConfigList;
    }
}
