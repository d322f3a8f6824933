/*
 * Holds one int count, which reads 0 when unset.
 */
package com.torrono.mobile.health.bean.response;

public class IntegralBean {
    private int count;

    public int getCount() {
        return count;
    }
}
