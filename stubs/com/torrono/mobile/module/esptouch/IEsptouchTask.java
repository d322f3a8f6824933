// Stand-in for the Wi-Fi provisioning (SmartConfig) SDK's task type.
package com.torrono.mobile.module.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    List<IEsptouchResult> executeForResults(int expectCount);

    void interrupt();
}
