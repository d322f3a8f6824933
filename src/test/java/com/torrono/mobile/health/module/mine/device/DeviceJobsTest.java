package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import org.junit.Test;

import ble.StandInWatch;

/** Device management and adding a watch: mine tab -> device management -> watch -> bind -> scan. */
public class DeviceJobsTest extends WatchJobs {
    @Test
    public void scanAndBindWritesTheProfileAndTargetAndRecordsTheBinding() throws Exception {
        FragmentActivity main = toMain();
        bindWatch(main);

        assertEquals(StandInWatch.NAME, WatchStatus.deviceModel);
        assertTrue(WatchStatus.isConnected);
        // the server's profile went to the watch: male, 33, 175 cm, 68 kg in tenths
        assertEquals(0, watch.profile[0]);
        assertEquals(33, watch.profile[1]);
        assertEquals(175, (watch.profile[2] & 0xFF) + ((watch.profile[3] & 0xFF) << 8));
        assertEquals(680, (watch.profile[4] & 0xFF) + ((watch.profile[5] & 0xFF) << 8));
        // the server's step target, in the target frame the watch got
        assertEquals(9000, (watch.target[3] & 0xFF) + ((watch.target[4] & 0xFF) << 8) + ((watch.target[5] & 0xFF) << 16));
        assertFalse(watch.framesOf(0x04).isEmpty());
        assertTrue(watch.timedHeart);
        JsonObject bound = post("scyd/device/list-bind-device", "{\"userId\":\"" + AppConfig.userId + "\",\"type\":\"wristband\"}");
        assertTrue(bound.toString(), bound.toString().contains(StandInWatch.ADDRESS));
    }
}
