/*
 * Checks that connectivity broadcasts become NetworkStateChangeEvents on EventBus. With the main
 * screen up and its receivers registered, the shadow ConnectivityManager is set to no network and
 * then to connected Wi-Fi. CONNECTIVITY_ACTION is sent after each change. States records each
 * distinct state in first-seen order, so repeats from several registered receivers collapse into
 * one entry.
 */
package com.torrono.mobile.health.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/** The network-change receiver that each screen registers, turning connectivity into the app's states. */
public class NetworkReceiverJobTest extends AppTest {

    @Test
    public void networkChangesReachTheAppAsStates() throws Exception {
        // Opening the main screen registers the screens' receivers before any broadcast is sent.
        toMain();
        States listener = new States();
        EventBus.getDefault().register(listener);
        try {
            ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(cm).setActiveNetworkInfo(null);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Screens.settle(200);
            Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Screens.settle(200);
        } finally {
            // Unregistering in finally keeps a failed step from leaving this subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
        // The set holds 2 from the no-network broadcast and then 1 from the Wi-Fi one. Because
        // repeats are dropped, this holds however many receivers posted each state.
        assertEquals("[2, 1]", listener.seen.toString());
    }

    /** The states posted, each once, in order. */
    public static class States {
        /**
         * A LinkedHashSet keeps insertion order and ignores repeats.
         */
        final Set<Integer> seen = new LinkedHashSet<>();

        @Subscribe
        public void on(NetworkStateChangeEvent event) {
            seen.add(event.getState());
        }
    }
}
