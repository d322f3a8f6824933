/*
 * Extends Response with a single String data payload, the same shape as BaseResponse.
 */
package com.torrono.mobile.health.bean.response;

public class ConfirmOrderResponseBean extends Response {
    private String data;

    public String getData() {
        return data;
    }
}
