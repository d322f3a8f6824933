/*
 * Base response holding an integer code and a text string, both read-only through getters.
 */
package com.torrono.mobile.health.bean.response;

public class Response {
    private int code;
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
