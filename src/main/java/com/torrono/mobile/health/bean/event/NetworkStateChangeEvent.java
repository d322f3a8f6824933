package com.torrono.mobile.health.bean.event;

public class NetworkStateChangeEvent {
    private int state;

    public int getState() {
        return state;
    }
}
