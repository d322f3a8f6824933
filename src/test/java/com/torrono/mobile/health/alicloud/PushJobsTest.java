/*
 * Opens push notifications in two ways: ThirdPushPopupActivity is started with the extras that
 * pushed builds, and MyMessageIntentService.onNotificationOpened is called with a JSON string
 * holding openType and openValue. Each test reads the next started intent from the application's
 * queue to check the target screen, its extras and its flags. Once logged in, a push opens its
 * target directly. Before login the login screen opens, the target is kept in IntentRouter's
 * static pendingTarget and pendingExtra, and the main screen opens it after the login, leaving
 * pendingTarget empty.
 */
package com.torrono.mobile.health.alicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.dispatch.IntentRouter;

/** A push notification opened, through the push popup and through the message service. */
public class PushJobsTest extends AppTest {

    @Test
    public void openedPushGoesToItsTargetOnceLoggedIn() throws Exception {
        // Logs in first, so the push goes straight to its target rather than to the login screen.
        toMain();

        Activity popup = Robolectric.buildActivity(ThirdPushPopupActivity.class, pushed("gym", "gym1")).setup().get();
        Intent next = Screens.awaitNextStarted(app(), 5000);
        // A gym push opens the offline gym details, with openValue passed on as the code extra.
        assertEquals("com.torrono.mobile.health.module.mine.gym.OfflineGymDetailActivity", next.getComponent().getClassName());
        assertEquals("gym1", next.getStringExtra("code"));
        // The popup only forwards the push and finishes.
        assertTrue(popup.isFinishing());

        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        // The page sits on the test server's own address.
        String page = "http://127.0.0.1:" + server.port() + "/res/phone/notice.html";
        service.onNotificationOpened(service, "Notice", "New plan", "{\"openType\":\"url\",\"openValue\":\"" + page + "\"}");
        next = Screens.awaitNextStarted(app(), 5000);
        assertEquals("com.torrono.mobile.health.web.WebActivity", next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("url"));
        // The screen is started from a service rather than an activity, which is why the intent
        // carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushWithNoTargetOpensNothing() throws Exception {
        toMain();
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        service.onNotificationOpened(service, "Notice", "Read this", "{\"openType\":\"none\",\"openValue\":\"\"}");
        // One second is enough here; null means the push started nothing.
        assertNull(Screens.awaitNextStarted(app(), 1000));
    }

    @Test
    public void topicPushOpensThatTopic() throws Exception {
        toMain();
        // Only set up; follow opens whatever screen the popup started.
        Robolectric.buildActivity(ThirdPushPopupActivity.class, pushed("topic", "tp2")).setup();
        Activity topic = follow();
        assertEquals("TopicDetailActivity", topic.getClass().getSimpleName());
        // The topic title comes from the server, so it is polled for up to ten seconds;
        // contentEquals compares the shown CharSequence by content.
        assertTrue(Screens.await(() -> "#HomeWorkout".contentEquals(((TextView) Screens.view(topic, "tv_topic")).getText()), 10000));
    }

    @Test
    public void openedPushBeforeLoginGoesToItsTargetAfterTheLogin() throws Exception {
        // the message service keeps the target for the main screen after login
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        service.onNotificationOpened(service, "Notice", "New course", "{\"openType\":\"course\",\"openValue\":\"c102\"}");
        // Not yet logged in, so the login screen opens instead of the course.
        assertEquals("com.torrono.mobile.health.login.PhoneLoginActivity", Screens.awaitNextStarted(app(), 5000).getComponent().getClassName());
        // The target waits in IntentRouter's static fields until after the login.
        assertEquals("course", IntentRouter.pendingTarget);
        assertEquals("c102", IntentRouter.pendingExtra);

        // so does the push popup, which closes; logged in, the main screen opens the pushed course
        Activity popup = Robolectric.buildActivity(ThirdPushPopupActivity.class, pushed("course", "c101")).setup().get();
        Intent login = Screens.awaitNextStarted(app(), 5000);
        assertEquals("com.torrono.mobile.health.login.PhoneLoginActivity", login.getComponent().getClassName());
        // The popup passes its openValue on to the login screen as an extra.
        assertEquals("c101", login.getStringExtra("openValue"));
        assertTrue(popup.isFinishing());
        // actOn enters the phone number and the code the server sent, agrees to the terms and taps
        // login.
        actOn(Screens.open(login));
        // Waits up to twenty seconds, as toMain does, for the login to start the main screen.
        Activity main = Screens.open(Screens.awaitNextStarted(app(), 20000));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        Intent course = Screens.awaitNextStarted(app(), 5000);
        assertEquals("com.torrono.mobile.health.training.activity.CourseDetailActivityNew", course.getComponent().getClassName());
        // The course opened is c101 from the popup, not the service's earlier c102.
        assertEquals("c101", course.getStringExtra("code"));
        // The kept target is emptied once the main screen has used it.
        assertEquals("", IntentRouter.pendingTarget);
    }

    /**
     * Carries the extras the popup reads: title, content, openType and openValue.
     */
    private static Intent pushed(String openType, String openValue) {
        return new Intent(app(), ThirdPushPopupActivity.class)
                .putExtra("title", "Notice")
                .putExtra("content", "Tap to open")
                .putExtra("openType", openType)
                .putExtra("openValue", openValue);
    }
}
