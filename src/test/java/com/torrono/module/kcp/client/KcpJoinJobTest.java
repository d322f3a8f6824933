package com.torrono.module.kcp.client;

import static com.torrono.mobile.health.qrcode.ScanJobsTest.openScan;
import static com.torrono.mobile.health.qrcode.ScanJobsTest.pick;
import static com.torrono.mobile.health.qrcode.ScanJobsTest.qrPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Shadows;

import server.SensorHost;

/** Scanning the TV's code joins the TV host as a controller over the KCP client. */
public class KcpJoinJobTest extends AppTest {

    @Test
    public void tvCodeJoinsTheHostAsAControllerUnlessItIsFull() throws Exception {
        SensorHost full = SensorHost.start(0);
        SensorHost host = SensorHost.start(1);
        try {
            FragmentActivity main = toMain();
            Activity scan = openScan(main);

            pick(scan, "{\"type\":\"1\",\"ip\":\"127.0.0.1\",\"port\":\"" + full.port() + "\"}");
            assertTrue(Screens.await(() -> !full.received().isEmpty(), 5000));
            assertEquals(101, full.received().get(0)[1]);
            assertNull("a full host starts nothing", Screens.awaitNextStarted(app(), 2000));
            assertTrue(!scan.isFinishing());

            // a host with room gives session 1, and the phone keeps it alive with heartbeats that
            // carry it; the looper is not run on, since the sensor screen that the app opens next
            // loads native libraries that are not here
            Screens.view(scan, "album_login").performClick();
            Intent picker = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent()
                    .setData(Uri.fromFile(qrPicture("{\"type\":\"1\",\"ip\":\"127.0.0.1\",\"port\":\"" + host.port() + "\"}"))));
            long end = System.currentTimeMillis() + 5000;
            while (heartbeats(host) < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(heartbeats(host) >= 2);
        } finally {
            full.stop();
            host.stop();
        }
    }

    /** Heartbeats (type 1) that carry session 1. */
    private static int heartbeats(SensorHost host) {
        int count = 0;
        for (byte[] packet : host.received()) {
            count += packet[1] == 1 && packet[4] == 1 ? 1 : 0;
        }
        return count;
    }
}
