/*
 * Holds a format string for a server-date request, stored unchanged.
 */
package com.torrono.mobile.health.bean.request;

public class GetServerDateRequestBean extends BaseRequest {
    private String format;

    public void setFormat(String format) {
        this.format = format;
    }
}
