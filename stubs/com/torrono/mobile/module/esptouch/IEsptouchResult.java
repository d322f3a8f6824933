// Stand-in for the Wi-Fi provisioning (SmartConfig) SDK's result: one device's answer.
package com.torrono.mobile.module.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();

    InetAddress getInetAddress();
}
