package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ble.StandInWatch;

/**
 * Binding's rules: a scan with no watch in range runs out and offers to search again; a watch that
 * another account holds is not connected to, and the user is told to unbind it first.
 */
public class WatchBindRulesTest extends WatchJobs {
    @Test
    public void anEmptyScanOffersAnotherAndAWatchBoundElsewhereIsNotConnected() throws Exception {
        // The add-bind under a different userId makes the watch's address already bound when the
        // app later tries to bind it.
        post("scyd/device/add-bind", "{\"userId\":\"someone-else\",\"mac\":\"" + StandInWatch.ADDRESS + "\",\"type\":\"wristband\"}");
        FragmentActivity main = toMain();
        // The device screens need the profile; bind() would post it, but this test taps the bind
        // button itself.
        completeProfile();
        Activity settings = watchSettingsFromMine(main);
        // Out of range before the scan starts, so the first scan finds nothing.
        watch.inRange = false;
        Activity scan = tapAndFollow(Screens.view(settings, "btn_bind"));
        RecyclerView list = (RecyclerView) Screens.view(scan, "rv_list");
        View again = Screens.view(scan, "txt_re_search");
        assertEquals(View.GONE, again.getVisibility());
        // Idling 31 seconds lets the scan's time run out; only then does search-again show.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // Back in range before the click, so the second scan lists exactly one row.
        watch.inRange = true;
        again.performClick();
        assertTrue(Screens.await(() -> list.getChildCount() == 1, 5000));
        Screens.view(list.getChildAt(0), "btn_bind").performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("设备已被绑定", ((TextView) Screens.view(dialog.getWindow().getDecorView(), "tv_title")).getText().toString());
        // No link, no saved address and no frame sent; frames() names any frame that did reach the
        // watch.
        assertFalse(WatchStatus.isConnected);
        assertNull(WatchStatus.bindAddress);
        assertTrue(frames(), watch.received.isEmpty());
    }
}
