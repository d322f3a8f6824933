/*
 * Event carrying one int index fixed at construction; no range check is done here.
 */
package com.torrono.mobile.health.bean.event;

public class HomeFragmentSwitchEvent {
    private int index;

    public HomeFragmentSwitchEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
