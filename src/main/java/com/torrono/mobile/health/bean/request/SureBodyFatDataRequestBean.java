/*
 * Write-only request carrying one id string, which stays null until setId is called.
 */
package com.torrono.mobile.health.bean.request;

public class SureBodyFatDataRequestBean extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
