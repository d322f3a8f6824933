package com.torrono.mobile.health.bean;

public class NetworkStateBean {
    private int state;

    public NetworkStateBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
