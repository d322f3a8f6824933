/*
 * Follows the LoopService login poll. The first test finds the service intent started by the main
 * screen, runs it under a ServiceController and posts an OnProhibitLoginEvent. It then expects a
 * stop request for the service, a dialog showing the event's text, and LoopService.running cleared
 * once the service is destroyed. The second test stops the test server before the poll starts,
 * then brings up a server answering with code 20406. It waits for the same dialog, showing that a
 * failed request does not end the poll. find looks up a dialog's views by text.
 */
package com.torrono.mobile.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.event.OnProhibitLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The login poll that the main screen starts. */
public class LoopServiceJobTest extends AppTest {

    @Test
    public void loginPollStartsWithTheMainScreenAndAProhibitedAccountStopsIt() throws Exception {
        toMain();
        Intent started = Shadows.shadowOf(app()).getNextStartedService();
        // The main screen may start other services first; this skips them until LoopService's
        // intent is found, or none is left.
        while (started != null && !LoopService.class.getName().equals(started.getComponent().getClassName())) {
            started = Shadows.shadowOf(app()).getNextStartedService();
        }
        assertNotNull("the main screen starts the login poll", started);
        // The service is built from the captured intent and started with flags 0 and start id 1,
        // which sets the static running flag.
        ServiceController<LoopService> poll = Robolectric.buildService(LoopService.class, started).create().startCommand(0, 1);
        assertTrue(LoopService.running);

        EventBus.getDefault().post(new OnProhibitLoginEvent(20406, "账号已被禁用"));
        Screens.settle(300);
        // The prohibition must lead to a stopService request for LoopService, recorded by the
        // shadow application.
        assertEquals(LoopService.class.getName(), Shadows.shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog, "账号已被禁用"));
        // Destroying the controller is what clears running; the stop request alone does not run
        // onDestroy here.
        poll.destroy();
        assertTrue(!LoopService.running);
    }

    @Test
    public void loginPollGoesOnAfterARequestFails() throws Exception {
        toMain();
        // With the server stopped, the poll's first request fails.
        server.stop(); // the network drops as the poll starts
        ServiceController<LoopService> poll = Robolectric.buildService(LoopService.class).create().startCommand(0, 1);
        Screens.settle(1000);
        // back online, the account is found prohibited on a later tick
        HttpServer prohibiting = answering("{\"code\":20406,\"text\":\"账号已被禁用\"}");
        try {
            // Waits up to 12 s, long enough for a later poll tick to reach the new server and
            // raise the dialog.
            assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && find(ShadowDialog.getLatestDialog(), "账号已被禁用") != null, 12000));
        } finally {
            // Both the server and the service are shut down whether or not the dialog appeared.
            prohibiting.stop(0);
            poll.destroy();
        }
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> hits = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case.
        dialog.getWindow().getDecorView().findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        return hits.isEmpty() ? null : hits.get(0);
    }
}
