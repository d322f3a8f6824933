/*
 * Holds a named list of MyWalletBean entries with a jsfVip flag and a lineColor string; all four
 * fields can be set, but only dataList and name can be read back.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class OrderVipParentBean {
    private List<MyWalletBean> dataList;
    private String name;
    private boolean jsfVip;
    private String lineColor;

    public List<MyWalletBean> getDataList() {
        return dataList;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDataList.
     */
    public void setDataList(List<MyWalletBean> dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJsfVip(boolean jsfVip) {
        this.jsfVip = jsfVip;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }
}
