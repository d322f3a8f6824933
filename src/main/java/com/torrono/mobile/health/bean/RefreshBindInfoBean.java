/*
 * Declares no fields, so only the class itself carries any meaning.
 */
package com.torrono.mobile.health.bean;

public class RefreshBindInfoBean {
    public RefreshBindInfoBean() {

    }
}
