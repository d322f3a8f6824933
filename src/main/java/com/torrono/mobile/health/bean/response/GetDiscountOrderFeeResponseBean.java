/*
 * Carries a list of DiscountOrderFeeBean entries as dataList, kept by reference and null until
 * setDataList runs.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class GetDiscountOrderFeeResponseBean extends Response {

    private List<DiscountOrderFeeBean> dataList;

    public List<DiscountOrderFeeBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DiscountOrderFeeBean> dataList) {
        this.dataList = dataList;
    }
}
