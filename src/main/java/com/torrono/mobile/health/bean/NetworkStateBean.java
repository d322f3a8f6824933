package com.torrono.mobile.health.bean;

import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;

/**
 * Posted by NetworkBroadcastReceiver; as a NetworkStateChangeEvent it also reaches that event's subscribers.
 */
public class NetworkStateBean extends NetworkStateChangeEvent {
    public NetworkStateBean(int state) {
        super(state);
    }
}
