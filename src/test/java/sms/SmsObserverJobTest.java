package sms;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.QueryOnlyProvider;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.event.StartSMSObserveEvent;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import ble.BleManager;
import ble.StandInWatch;
import model.DeviceInfo;

/** A text message arriving in the inbox is forwarded to the connected watch once SMS reminders are on. */
public class SmsObserverJobTest extends AppTest {

    @Test
    public void newInboxMessageIsForwardedToTheWatch() throws Exception {
        toMain();
        StandInWatch watch = StandInWatch.reset();
        BleManager.getInstance().connect(StandInWatch.ADDRESS);
        assertTrue(Screens.await(() -> WatchStatus.isConnected, 3000));
        Robolectric.setupContentProvider(Inbox.class, "sms");

        // what the watch's message settings do when SMS reminders are switched on
        DeviceInfo device = new DeviceInfo();
        device.smsNotify = true;
        WatchStatus.boundDevice = device;
        EventBus.getDefault().post(new StartSMSObserveEvent());
        // The settle gives the observer time to register before the change is signalled.
        Screens.settle(200);

        // The change is raised on the inbox URI with id 7, which matches the fake row's _id.
        app().getContentResolver().notifyChange(Uri.parse("content://sms/inbox/7"), null);
        assertTrue(watch.texts.toString(), Screens.await(() -> watch.texts.contains("10086:Your code is 4321"), 5000));
        // Disconnecting resets the watch connection at the end of the test.
        BleManager.getInstance().disconnect();
    }

    /** The phone's inbox, holding one new message. */
    public static class Inbox extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored; every query returns this single row
            // with id, body and address.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "body", "address"});
            cursor.addRow(new Object[]{7, "Your code is 4321", "10086"});
            return cursor;
        }
    }
}
