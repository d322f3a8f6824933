/*
 * Holds a single recordNumber string, exposed through one getter and no setter.
 */
package com.torrono.mobile.health.bean.response;

public class ApkInfoBean {
    private String recordNumber;

    public String getRecordNumber() {
        return recordNumber;
    }
}
