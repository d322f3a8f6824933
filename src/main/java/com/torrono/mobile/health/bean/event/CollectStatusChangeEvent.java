/*
 * Event holding a userId from its constructor; no getter exposes it.
 */
package com.torrono.mobile.health.bean.event;

public class CollectStatusChangeEvent {
    private String userId;

    public CollectStatusChangeEvent(String userId) {
        this.userId = userId;
    }
}
