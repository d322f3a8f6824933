// Stand-in for the Wi-Fi provisioning (SmartConfig) SDK, which broadcasts the network's name and
// password for a device to pick up. No device can listen here: a run ends with one failed result
// (no bssid), which the listener is also told of; an interrupted run ends with no results.
package com.torrono.mobile.module.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {
    private IEsptouchListener listener;
    private volatile boolean interrupted;

    public EsptouchTask(boolean chineseSsid, String ssid, String bssid, String password, Context context) {
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        if (interrupted) {
            return results;
        }
        IEsptouchResult failed = new IEsptouchResult() {
            @Override
            public boolean isSuc() {
                return false;
            }

            @Override
            public String getBssid() {
                return null;
            }

            @Override
            public InetAddress getInetAddress() {
                return null;
            }
        };
        results.add(failed);
        if (listener != null) {
            listener.onEsptouchResultAdded(failed);
        }
        return results;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }
}
