// Stand-in for the Wi-Fi provisioning (SmartConfig) SDK's listener: told of each device's answer.
package com.torrono.mobile.module.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
