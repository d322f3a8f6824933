package com.torrono.mobile.health.alicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.dispatch.IntentRouter;

/** A push notification opened, through the push popup and through the message service. */
public class PushJobsTest extends AppTest {

    @Test
    public void openedPushGoesToItsTargetOnceLoggedIn() throws Exception {
        toMain();

        Activity popup = Robolectric.buildActivity(ThirdPushPopupActivity.class, pushed("gym", "gym1")).setup().get();
        Intent next = Screens.awaitNextStarted(app(), 5000);
        assertEquals("com.torrono.mobile.health.module.mine.gym.OfflineGymDetailActivity", next.getComponent().getClassName());
        assertEquals("gym1", next.getStringExtra("code"));
        assertTrue(popup.isFinishing());

        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        String page = "http://127.0.0.1:" + server.port() + "/res/phone/notice.html";
        service.onNotificationOpened(service, "Notice", "New plan", "{\"openType\":\"url\",\"openValue\":\"" + page + "\"}");
        next = Screens.awaitNextStarted(app(), 5000);
        assertEquals("com.torrono.mobile.health.web.WebActivity", next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openedPushBeforeLoginGoesToLoginWithItsTarget() {
        Robolectric.buildActivity(ThirdPushPopupActivity.class, pushed("course", "c101")).setup();
        Intent next = Screens.awaitNextStarted(app(), 5000);
        assertEquals("com.torrono.mobile.health.login.PhoneLoginActivity", next.getComponent().getClassName());
        assertEquals("course", next.getStringExtra("openType"));
        assertEquals("c101", next.getStringExtra("openValue"));

        // the message service also keeps the target for the main screen after login
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        service.onNotificationOpened(service, "Notice", "New course", "{\"openType\":\"course\",\"openValue\":\"c102\"}");
        assertEquals("com.torrono.mobile.health.login.PhoneLoginActivity", Screens.awaitNextStarted(app(), 5000).getComponent().getClassName());
        assertEquals("course", IntentRouter.pendingTarget);
        assertEquals("c102", IntentRouter.pendingExtra);
        IntentRouter.pendingTarget = "";
        IntentRouter.pendingExtra = "";
    }

    private static Intent pushed(String openType, String openValue) {
        return new Intent(app(), ThirdPushPopupActivity.class)
                .putExtra("title", "Notice")
                .putExtra("content", "Tap to open")
                .putExtra("openType", openType)
                .putExtra("openValue", openValue);
    }
}
