/*
 * Carries order status as a list of string-to-string maps, so each entry's keys are not fixed by
 * any type here and must be looked up by name.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;
import java.util.Map;

public class GetOrderStatusResponseBean extends Response {

    private List<Map<String, String>> orderStatusList;

    public List<Map<String, String>> getOrderStatusList() {
        return orderStatusList;
    }

    public void setOrderStatusList(List<Map<String, String>> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }
}
