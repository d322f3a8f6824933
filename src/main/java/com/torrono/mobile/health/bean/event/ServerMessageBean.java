package com.torrono.mobile.health.bean.event;

public class ServerMessageBean {
    private String type;
    private String message;

    public ServerMessageBean(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
