/*
 * Reports whether the app currently has a connected network.
 */
package com.torrono.tv.lib.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrono.mobile.health.component.player.AppContext;

public class NetUtil {
    /**
     * True when the app context has a connected network.
     */
    public static boolean checkNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, and that also counts
        // as offline.
        return info != null && info.isConnected();
    }
}
