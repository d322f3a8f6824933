/*
 * Wraps a single statistics record in the data field, which stays null until setData fills it.
 */
package com.torrono.mobile.health.bean.response;

public class NormalDataResponse extends Response {
    private NormalDataResponseBean data;

    public NormalDataResponseBean getData() {
        return data;
    }

    public void setData(NormalDataResponseBean data) {
        this.data = data;
    }
}
