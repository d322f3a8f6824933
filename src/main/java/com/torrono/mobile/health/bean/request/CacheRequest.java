/*
 * Names a single cache key for a request, beside the inherited appCode.
 */
package com.torrono.mobile.health.bean.request;

public class CacheRequest extends BaseRequest {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
