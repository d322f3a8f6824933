/*
 * Holds one string payload, read through getData; nothing in this class sets it.
 */
package com.torrono.mobile.health.bean.response;

public class DataResponse extends Response {
    private String data;

    public String getData() {
        return data;
    }
}
