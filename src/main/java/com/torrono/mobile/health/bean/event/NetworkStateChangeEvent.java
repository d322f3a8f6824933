package com.torrono.mobile.health.bean.event;

/**
 * Connectivity state: 0 or 1 when connected, 2 when disconnected.
 */
public class NetworkStateChangeEvent {
    private int state;

    public NetworkStateChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
