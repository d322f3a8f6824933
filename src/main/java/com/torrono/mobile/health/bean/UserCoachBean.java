/*
 * Read-only pair of a code string and an objectExtra string, both null by default.
 */
package com.torrono.mobile.health.bean;

public class UserCoachBean {
    private String code;
    private String objectExtra;

    public String getCode() {
        return code;
    }

    public String getObjectExtra() {
        return objectExtra;
    }
}
