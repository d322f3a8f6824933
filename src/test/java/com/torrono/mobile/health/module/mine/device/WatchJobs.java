package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.watch.WatchDataSyncManager;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.ble.PacketDecoder;
import ble.BleManager;
import ble.StandInWatch;

/**
 * Device job tests, from the main screen, with the watch stand-in at the far end of the link. Each
 * job test class walks the launcher once.
 */
public abstract class WatchJobs extends AppTest {
    protected StandInWatch watch;

    @Before
    public void watchInRange() throws Exception {
        // the app's client keeps the server address and context of the first application it served
        java.lang.reflect.Field client = HealthApi2.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        HealthApi2.getInstance().setContext(app());
        newBus();
        BleManager.getInstance().release();
        WatchStatus.isConnected = false;
        WatchStatus.isReady = false;
        WatchStatus.bindAddress = null;
        WatchStatus.deviceModel = null;
        PacketDecoder.parseState = 0;
        watch = StandInWatch.reset();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(adapter.getRemoteDevice(StandInWatch.ADDRESS)).setName(StandInWatch.NAME);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The watch state is shared by the whole process: later tests start with no link, no sync and none of these screens listening. */
    @After
    public void linkDown() throws Exception {
        newBus();
        BleManager.getInstance().release();
        WatchDataSyncManager.getInstance().setSyncing(false);
        WatchStatus.isConnected = false;
        WatchStatus.bindAddress = null;
        WatchStatus.boundDevice = null;
    }

    /** Screens of a test are never destroyed here: a new bus leaves their subscriptions behind. */
    private static void newBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Mine tab -> device management -> watch: the watch settings screen. */
    protected Activity watchSettingsFromMine(FragmentActivity main) throws Exception {
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        return tapAndFollow(Screens.view(devices, "watch_layout"));
    }

    /** Mine tab -> device management -> watch -> bind: the scan lists the watch, a tap binds it. */
    protected Activity bindWatch(FragmentActivity main) throws Exception {
        return bind(watchSettingsFromMine(main));
    }

    /** The watch settings' bind button: the scan lists the watch, a tap on its row binds it. */
    protected Activity bind(Activity settings) throws Exception {
        completeProfile();
        Screens.settle(300);
        Activity scan = tapAndFollow(Screens.view(settings, "btn_bind"));
        RecyclerView list = (RecyclerView) Screens.view(scan, "rv_list");
        assertTrue("watch found", Screens.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 5000));
        Screens.show(scan);
        Screens.view(list.getChildAt(0), "btn_bind").performClick();
        // the chain after connecting ends with the function switches written back (a 0x09 frame)
        Screens.await(() -> watch.framesOf(0x09).size() == 2, 20000);
        Screens.settle(1000);
        assertEquals(StandInWatch.ADDRESS, WatchStatus.bindAddress);
        return settings;
    }

    /** The user's profile as the device screens need it (height, age, birth, sex, weights, target). */
    protected static void completeProfile() throws Exception {
        post("scyd/user/update-user-info", "{\"userId\":\"" + AppConfig.userId + "\",\"height\":175,\"age\":33,"
                + "\"birth\":\"1992-05-01\",\"hasChangeSex\":1,\"gender\":\"M\",\"weight\":68,\"targetWeight\":64,"
                + "\"targetStep\":9000}");
    }

    /** The frames the watch got, as command/length, for failure messages. */
    protected String frames() {
        StringBuilder out = new StringBuilder();
        for (byte[] f : watch.received) {
            out.append(Integer.toHexString(f[0] & 0xFF)).append('/').append(f.length).append(' ');
        }
        return out.toString();
    }

    /** The list row of the watch settings screen whose title is the text. */
    static View row(Activity activity, String title) {
        RecyclerView list = (RecyclerView) Screens.view(activity, "rv_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (holds(child, title)) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A request to the server stand-in, as the app sends one. */
    static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/scyd-api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
