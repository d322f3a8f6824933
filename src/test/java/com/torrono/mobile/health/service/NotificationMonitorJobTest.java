/*
 * Connects BleManager to StandInWatch and binds a DeviceInfo with only wechatNotify set. It then
 * calls NotificationMonitorService.onNotificationPosted directly with StatusBarNotifications built
 * by posted. The texts the watch received show the WeChat package's title and text arriving, while
 * a QQ notification and one from an unlisted package add nothing.
 */
package com.torrono.mobile.health.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

import ble.BleManager;
import ble.StandInWatch;
import model.DeviceInfo;

/** Notifications posted on the phone reach the connected watch for the apps whose reminders are on. */
public class NotificationMonitorJobTest extends AppTest {

    @Test
    public void weChatNotificationIsForwardedAndOthersAreNot() throws Exception {
        // reset starts the watch with an empty text log for this test.
        StandInWatch watch = StandInWatch.reset();
        BleManager.getInstance().connect(StandInWatch.ADDRESS);
        // Waits up to 3 s for the connection to be reflected in WatchStatus.
        assertTrue(Screens.await(() -> WatchStatus.isConnected, 3000));
        DeviceInfo device = new DeviceInfo();
        device.wechatNotify = true;
        // boundDevice is static, and its notify flags decide which packages are forwarded;
        // qqNotify is left at its default.
        WatchStatus.boundDevice = device;
        // Only create() runs, so the service is not bound as a system listener and the test
        // delivers notifications itself.
        NotificationMonitorService monitor = Robolectric.buildService(NotificationMonitorService.class).create().get();

        monitor.onNotificationPosted(posted("com.tencent.mm", "Li Lei", "See you at the gym"));
        assertTrue(watch.texts.toString(), Screens.await(() -> watch.texts.contains("See you at the gym"), 5000));
        assertTrue(watch.texts.contains("Li Lei"));

        // QQ reminders are off, and other apps are never forwarded
        int sent = watch.texts.size();
        monitor.onNotificationPosted(posted("com.tencent.mobileqq", "Han Meimei", "Hello"));
        monitor.onNotificationPosted(posted("com.example.mail", "Inbox", "New mail"));
        Screens.settle(1000);
        // After a 1 s settle the count must be unchanged, meaning neither later notification
        // produced any text.
        assertEquals(sent, watch.texts.size());
        // Disconnecting keeps the next test from starting with a connected watch.
        BleManager.getInstance().disconnect();
    }

    private static StatusBarNotification posted(String pkg, String title, String text) {
        // Building with a channel id ("messages") uses the API 26 constructor; title and text are
        // what the forwarding reads.
        Notification notification = new Notification.Builder(app(), "messages").setContentTitle(title).setContentText(text).build();
        // The package serves as both package and op package, with id 1, no tag, uid and pid 0, the
        // current user and the current time.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }
}
