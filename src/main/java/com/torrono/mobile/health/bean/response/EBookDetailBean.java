/*
 * Holds a name and a description for reading only; neither field is set anywhere in this class.
 */
package com.torrono.mobile.health.bean.response;

public class EBookDetailBean {
    private String description;
    private String name;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
