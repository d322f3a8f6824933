/*
 * Read-only holder of a single cip string, null until it is set.
 */
package com.torrono.mobile.health.bean;

public class IpInfoBean {
    private String cip;

    public String getCip() {
        return cip;
    }
}
