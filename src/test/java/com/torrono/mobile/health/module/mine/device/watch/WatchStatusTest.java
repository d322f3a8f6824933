/*
 * Tests WatchStatus's static helpers without any screen. getStatusMessage reports the first of
 * three failures: no bound address, Bluetooth off, then no connection. isS5Watch and
 * getModelPrefix are checked against the model string. Every field here is static and shared by
 * the process, so @After clears those the tests set.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The checks every watch screen makes before it talks to the watch, in their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchStatusTest {
    @After
    public void forget() {
        WatchStatus.bindAddress = null;
        WatchStatus.isConnected = false;
        WatchStatus.deviceModel = null;
    }

    @Test
    public void theFirstFailingCheckIsTheOneReported() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(false);
        // Connected with nothing bound, so only the missing binding can fail.
        WatchStatus.isConnected = true;
        // Bluetooth is off and a link is claimed, yet the not-bound message wins, so the binding
        // is checked before Bluetooth.
        assertEquals("未绑定设备", WatchStatus.getStatusMessage());
        WatchStatus.bindAddress = "C8:0F:10:2A:3B:4C";
        // Bound but with the adapter off: Bluetooth is checked before the connection.
        assertEquals("蓝牙未开启", WatchStatus.getStatusMessage());
        Shadows.shadowOf(adapter).setEnabled(true);
        WatchStatus.isConnected = false;
        assertEquals("设备未连接", WatchStatus.getStatusMessage());
        WatchStatus.isConnected = true;
        // All three checks pass, so the message is the empty string.
        assertEquals("", WatchStatus.getStatusMessage());
    }

    @Test
    public void onlyModelsNamedS5AreS5Watches() {
        WatchStatus.deviceModel = "S5-W01";
        assertTrue(WatchStatus.isS5Watch());
        assertEquals("S5", WatchStatus.getModelPrefix());
        WatchStatus.deviceModel = "W5-S5";
        // S5 after the start of the model is not enough.
        assertFalse(WatchStatus.isS5Watch());
        WatchStatus.deviceModel = null;
        // A null model gives false rather than throwing.
        assertFalse(WatchStatus.isS5Watch());
    }
}
