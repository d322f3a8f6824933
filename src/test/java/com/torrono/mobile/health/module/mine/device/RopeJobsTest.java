package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The rope: device management -> rope -> scan. No rope advertises here, so the scan runs until
 * its time is up (2000 one-second ticks) and the empty view shows.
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
        assertEquals(View.GONE, empty.getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2002));
        Screens.show(scan);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
