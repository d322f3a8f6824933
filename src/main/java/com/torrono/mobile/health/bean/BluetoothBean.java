/*
 * Holds private sn and weight strings; the class declares no constructor or accessors.
 */
package com.torrono.mobile.health.bean;

public class BluetoothBean {

    private String sn;
    private String weight;
}
