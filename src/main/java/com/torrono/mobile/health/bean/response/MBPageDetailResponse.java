/*
 * data is a list of PageDataBean, returned as the stored reference.
 */
package com.torrono.mobile.health.bean.response;

import java.util.List;

public class MBPageDetailResponse extends Response {
    private List<PageDataBean> data;

    public List<PageDataBean> getData() {
        return data;
    }
}
