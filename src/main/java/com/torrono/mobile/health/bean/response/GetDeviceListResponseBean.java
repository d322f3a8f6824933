/*
 * Carries a list of ScaleBean entries as data; the list is kept by reference and is null until
 * set.
 */
package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.ScaleBean;

import java.util.List;

public class GetDeviceListResponseBean extends Response {

    private List<ScaleBean> data;

    public List<ScaleBean> getData() {
        return data;
    }

    public void setData(List<ScaleBean> data) {
        this.data = data;
    }
}
