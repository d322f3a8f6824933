/*
 * Wraps one text String for a check-sensitive-string request.
 */
package com.torrono.mobile.health.bean.request;

public class CheckSensitiveStringRequestBean extends BaseRequest {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
