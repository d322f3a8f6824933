package com.torrono.mobile.health.bean.event;

/**
 * A message to the screen-projection peer, sent as {"type", "content"} JSON.
 */
public class ServerMessageBean {
    private String type;
    private String content;

    public ServerMessageBean(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
