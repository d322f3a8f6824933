/*
 * Carries a list of PageDataBean records in data, stored and returned by reference with no copying
 * or null check.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

/**
 * 页面详情 列表响应
 */
public class PageDetailDataListResponse extends Response {


    private List<PageDataBean> data;//data 是一个列表数据;此处的数据不是键值对形式的,而是多条数据组成的列表

    public List<PageDataBean> getData() {
        return data;
    }

    public void setData(List<PageDataBean> data) {
        this.data = data;
    }
}
