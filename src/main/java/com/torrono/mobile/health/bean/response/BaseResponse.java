/*
 * Extends Response with a data payload kept as a raw String, in contrast to the generic
 * BaseResponseBean.
 */
package com.torrono.mobile.health.bean.response;

public class BaseResponse extends Response {
    private String data;

    public String getData() {
        return data;
    }
}
