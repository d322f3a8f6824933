/*
 * Pair of int type and code; only reflection can fill it.
 */
package com.torrono.mobile.health.bean;

public class DialInfoBean {
    private int type;
    private int code;

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
