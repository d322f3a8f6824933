/*
 * Event carrying a single userId that only the constructor sets.
 */
package com.torrono.mobile.health.bean.event;

public class ChatClearRecordEvent {
    private String userId;

    public ChatClearRecordEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
