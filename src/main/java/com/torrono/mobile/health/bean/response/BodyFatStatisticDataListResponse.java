/*
 * Adds a list of body-fat data entries to Response; the list stays null until setData runs.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * 体脂统计展示数据
 */

public class BodyFatStatisticDataListResponse extends Response {


    private List<BodyFatDataBean> data;

    public List<BodyFatDataBean> getData() {
        return data;
    }

    public void setData(List<BodyFatDataBean> data) {
        this.data = data;
    }
}
