/*
 * Runs three rope flows from the mine tab, each starting at toMain and going through device
 * management with tapAndFollow. Two of the tests reset the DeviceManager singleton first so the
 * rope screen starts from its initial state. Each test checks the screen, and the two that bind or
 * unbind also post to list-bind-device to confirm the server's record of rope bindings matches it.
 */
package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.DataTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.device2.DeviceManager;
import ble.StandInRope;

/**
 * The rope: device management -> rope. A rope in range is listed by the scan, and a tap connects
 * it and binds it on the server. A rope bound on the server is shown and unbound there; with
 * none, the scan runs until its time is up (2000 one-second ticks), as no rope is in range,
 * and the empty view shows.
 */
public class RopeJobsTest extends WatchJobs {
    @Test
    public void ropeScanRunsOutWithNoRope() throws Exception {
        FragmentActivity main = toMain();
        completeProfile();
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        Activity rope = tapAndFollow(Screens.view(devices, "rope_layout"));
        Activity scan = tapAndFollow(Screens.view(rope, "scanButton"));
        View empty = Screens.view(scan, "emptyView");
        // The empty view starts hidden, so seeing it visible later shows the scan timing out
        // caused it.
        assertEquals(View.GONE, empty.getVisibility());
        // 2000 one-second ticks take 2000 seconds; the two extra seconds let the last tick and its
        // handling run before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2002));
        Screens.show(scan);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void ropeFoundByTheScanIsConnectedAndBound() throws Exception {
        StandInRope standIn = DataTest.ropeInRange();
        // a second rope of the same name, which gets a row of its own
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice twin = adapter.getRemoteDevice("E4:7A:2C:10:20:31");
        Shadows.shadowOf(twin).setName(StandInRope.NAME);
        Shadows.shadowOf(adapter.getBluetoothLeScanner()).addScanResult(standIn.advert(twin));
        FragmentActivity main = toMain();
        completeProfile();
        // Reset after toMain and before the scan so the manager carries no state from startup into
        // the bind.
        DeviceManager.getInstance().reset();
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        Activity rope = tapAndFollow(Screens.view(devices, "rope_layout"));
        Activity scan = tapAndFollow(Screens.view(rope, "scanButton"));
        RecyclerView list = (RecyclerView) Screens.view(scan, "recycler_device_list");
        // Two rows, one per address, prove the same-named twin is not merged away; the wait gives
        // up after 5000 ms.
        assertTrue(Screens.await(() -> list.getChildCount() == 2, 5000));
        Screens.show(scan);
        View first = list.getChildAt(0);
        boolean firstIsIt = StandInRope.ADDRESS.contentEquals(((TextView) Screens.view(first, "mac_text")).getText());
        (firstIsIt ? first : list.getChildAt(1)).performClick();
        // The scan screen finishing is taken as the sign that connecting and binding are done; up
        // to 10000 ms are allowed.
        assertTrue(DataTest.awaitTicking(scan::isFinishing, 10000));
        JsonObject bound = post("scyd/device/list-bind-device", "{\"userId\":\"" + AppConfig.userId
                + "\",\"type\":\"rope\"}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(StandInRope.ADDRESS, bound.get("mac").getAsString());
        assertEquals(StandInRope.NAME, bound.get("deviceName").getAsString());
    }

    @Test
    public void ropeBoundOnTheServerIsShownAndUnbound() throws Exception {
        FragmentActivity main = toMain();
        DeviceManager.getInstance().reset();
        // The binding is made directly on the server, so the rope screen can only show it by
        // loading it from there.
        post("scyd/device/add-bind", "{\"userId\":\"" + AppConfig.userId + "\",\"type\":\"rope\","
                + "\"mac\":\"D0:11:22:33:44:55\",\"deviceName\":\"Rope-01\"}");
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        Activity rope = tapAndFollow(Screens.view(devices, "rope_layout"));
        TextView mac = (TextView) Screens.view(rope, "macText");
        // The screen prefixes the address with "MAC:", and the text appears only once the server's
        // answer arrives, hence the wait.
        assertTrue(Screens.await(() -> "MAC:D0:11:22:33:44:55".contentEquals(mac.getText()), 5000));
        assertEquals("Rope-01", ((TextView) Screens.view(rope, "deviceName")).getText().toString());

        Screens.view(rope, "unbindButton").performClick();
        // Settling lets the confirmation dialog show before it is taken as the latest dialog.
        Screens.settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.view(confirm.getWindow().getDecorView(), "btn_positive").performClick();
        View scan = Screens.view(rope, "scanButton");
        // The scan button returning means the screen went back to its unbound state; the server
        // list is then checked to hold no rope.
        assertTrue(Screens.await(() -> scan.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, post("scyd/device/list-bind-device", "{\"userId\":\"" + AppConfig.userId
                + "\",\"type\":\"rope\"}").getAsJsonArray("data").size());
    }
}
