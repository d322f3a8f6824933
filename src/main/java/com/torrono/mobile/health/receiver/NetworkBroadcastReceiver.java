/*
 * Turns connectivity-change broadcasts into EventBus NetworkStateBean events. The state comes from
 * NetworkUtils.getNetworkType. Values 2, 0 and 1, logged as disconnected, cellular and Wi-Fi, are
 * each posted with that same value. Any other value posts nothing.
 */
package com.torrono.mobile.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.torrono.mobile.health.bean.NetworkStateBean;
import com.torrono.mobile.health.tool.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

//广播，监听网络
public class NetworkBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetworkUtils.getNetworkType(context);
            // 通过EventBus发送网络状态类型
            if (2 == netWorkState) {
                Log.i("wtf", "网络断开连接");
                EventBus.getDefault().post(new NetworkStateBean(2));
            }
            if (0 == netWorkState) {
                Log.i("wtf", "切换到蜂窝网络");
                EventBus.getDefault().post(new NetworkStateBean(0));
            }
            if (1 == netWorkState) {
                Log.i("wtf", "切换到WIFI网络");
                EventBus.getDefault().post(new NetworkStateBean(1));
            }
        }
    }
}
