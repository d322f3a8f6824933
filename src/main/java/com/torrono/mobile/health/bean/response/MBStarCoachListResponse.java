/*
 * data is a PagingDataBean typed to MaterialBean, held and returned as is.
 */
package com.torrono.mobile.health.bean.response;

public class MBStarCoachListResponse extends Response {
    private PagingDataBean<MaterialBean> data;

    public PagingDataBean<MaterialBean> getData() {
        return data;
    }
}
