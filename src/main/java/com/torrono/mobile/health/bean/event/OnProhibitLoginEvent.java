/*
 * Event carrying an int code and a message string, both fixed at construction and with no setters.
 */
package com.torrono.mobile.health.bean.event;

public class OnProhibitLoginEvent {
    private int code;
    private String message;

    public OnProhibitLoginEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
