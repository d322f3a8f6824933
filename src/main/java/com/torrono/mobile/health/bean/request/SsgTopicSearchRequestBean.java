/*
 * Write-only request holding a single name string, stored as given.
 */
package com.torrono.mobile.health.bean.request;

public class SsgTopicSearchRequestBean extends BaseRequest {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
