/*
 * Runs mine-tab jobs from the main screen against the server the tests share: a sensor pad paired
 * with a local TV host, gym lists, door and class codes, and clock-in ranking. Class codes are
 * checked by saving the code the app draws as a PNG file and feeding it back through the scanner's
 * album pick, so the same picture can be scanned twice. Setup goes around the screens with call
 * and server.pay, and results are read back through call. The sensor test moves the main looper on
 * itself with tick, so the pad's timers run while it waits.
 */
package com.torrono.mobile.health.module.mine;

import static app.goods.PaidOrderJobsTest.placedOrder;
import static com.torrono.mobile.health.module.mine.MineJobsTest.call;
import static com.torrono.mobile.health.module.mine.MineJobsTest.me;
import static com.torrono.mobile.health.module.mine.MineJobsTest.textView;
import static com.torrono.mobile.health.module.mine.MineJobsTest.toast;
import static com.torrono.mobile.health.qrcode.ScanJobsTest.openScan;
import static com.torrono.mobile.health.qrcode.ScanJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.SensorHost;

/** The mine tab's gym, class, clock-in and sensor jobs, each followed from the main screen. */
public class MineGymJobsTest extends AppTest {

    /**
     * The pad loads its native pose libraries in a static block; Robolectric turns
     * System.loadLibrary into nothing in the packages it instruments.
     */
    @Test
    @Config(instrumentedPackages = "com.torrono.mobile.health.module.mine.sensor")
    public void sensorPadScannedFromTheMineTabSendsItsKeysToTheTv() throws Exception {
        // The TV host records each packet the pad sends. stop runs in finally, so the host is
        // closed even when an assertion fails.
        SensorHost tv = SensorHost.start(1);
        try {
            // Storage and camera access are granted ahead, so no permission prompt stops the
            // scanning flow.
            Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
            FragmentActivity main = toMain();
            tab(main, "nav_mine");
            // The sensor entry opens a screen whose scan button opens the scanner.
            Activity scan = tapAndFollow(Screens.view(tapAndFollow(Screens.view(main, "btn_sensor")), "scan"));
            // The scanned text tells the pad which host and port to join.
            pick(scan, "{\"type\":\"1\",\"ip\":\"127.0.0.1\",\"port\":\"" + tv.port() + "\"}");
            Activity pad = follow();
            // the TV gave session 1 and the pad keeps it alive
            assertTrue(Screens.await(() -> {
                // Each poll moves the main looper 200 ms on, so the pad's timed sends happen while
                // the wait runs.
                tick(200);
                return tv.received().stream().anyMatch(p -> p[1] == 1 && p[4] == 1);
            }, 5000));
            // A touch down and up on the up key.
            press(Screens.view(pad, "up_new"));
            // session 1 sends the key's device id (up: 19), pressed (1) then released (3)
            Screens.await(() -> keys(tv).equals("19:1,19:3,"), 5000);
            assertEquals("19:1,19:3,", keys(tv));
        } finally {
            tv.stop();
        }
    }

    @Test
    public void gymPackageListsTheGymsWhereItIsUsable() throws Exception {
        FragmentActivity main = toMain();
        // The gym entry sits on the main screen itself.
        Activity all = tapAndFollow(Screens.view(main, "txtGym"));
        assertNotNull(textView(all, "Hillside studio"));
        Activity detail = tapAndFollow(textView(all, "Riverside gym"));
        // The gym's detail links to the gyms where its package is usable.
        Activity select = tapAndFollow(textView(detail, "全国1家门店可通用"));
        assertNotNull(textView(select, "Riverside gym"));
        // The local find returns null instead of failing, so absence is checked without waiting.
        assertNull(find(select.getWindow().getDecorView(), "Hillside studio"));
    }

    @Test
    public void memberOpensTheDoorCodeAndItWaitsForTheGate() throws Exception {
        FragmentActivity main = toMain();
        // The door code test starts with a paid monthly VIP order.
        server.pay(placedOrder("vip-month", "vip"));
        Activity access = tapAndFollow(Screens.view(main, "txtOpenDoor"));
        // The code is ready once it is drawn as a bitmap, within up to 10000 ms.
        assertTrue(Screens.await(() -> ((ImageView) Screens.view(access, "iv_qrcode")).getDrawable() instanceof BitmapDrawable, 10000));
        // the gate has not scanned it: the polls go on and the screen stays
        Screens.settle(4000);
        Screens.show(access);
        assertFalse(access.isFinishing());
        // getGlobalVisibleRect is true only when part of the avatar is visible on screen.
        assertTrue("the avatar under the code is in view", Screens.view(access, "iv_avatar").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void classCodeScannedByTheCoachUsesOneClass() throws Exception {
        FragmentActivity main = toMain();
        // Ten classes bought, so one use leaves a surplus of 9.
        buyTenClasses();
        Activity code = classCode(main);
        Activity scan = openScan(main);
        // The scan reads the picture saved from the code screen, which stays open.
        scanPicture(scan, qrOf(code));
        assertTrue(Screens.await(() -> "消课成功".equals(toast()), 10000));
        assertEquals(9, classes().getAsJsonObject("gymClassStatistics").get("surplus").getAsInt());

        // code is still open, so its renew button is there to tap.
        Activity course = tapAndFollow(Screens.view(code, "btn_renew"));
        assertNotNull(textView(course, "已上课时(节)：1"));
        assertNotNull(textView(course, "剩余课时(节)：9"));
        // the classes used, each with the classes it took
        Screens.view(course, "item_course_tv_expand").performClick();
        // The 500 ms settle lets the expanded list lay out.
        Screens.settle(500);
        // One class used, counted as one.
        assertEquals("1", ((TextView) Screens.view(course, "consumer_count")).getText().toString());
    }

    @Test
    public void clockInDetailOpensFromTheRankingWithTheDaysSigned() throws Exception {
        FragmentActivity main = toMain();
        JsonObject training = new JsonObject();
        training.addProperty("userId", me());
        training.addProperty("dataType", "training");
        training.addProperty("duration", 1800);
        // A training record is logged for the user through call before the clock-in screen opens.
        call("x/scyd/data/add-data-log", training);
        tab(main, "nav_mine");
        Activity clockIn = tapAndFollow(Screens.view(main, "btn_mine_clock_in"));
        textView(clockIn, "训练打卡").performClick();
        // The sweep is tapped after the training tab is selected.
        Screens.view(clockIn, "clock_in_sweep").performClick();
        // Waits up to 10000 ms for the day count to read 1.
        assertTrue(Screens.await(() -> "1".equals(((TextView) Screens.view(clockIn, "tv_day_count_clock")).getText().toString()), 10000));
        Activity ranking = tapAndFollow(Screens.view(clockIn, "btn_rank"));
        // The ranking's own row leads to the user's detail.
        Activity detail = tapAndFollow(Screens.view(ranking, "self_container"));
        assertEquals("我的排名:1", ((TextView) Screens.view(detail, "ranking_TextView")).getText().toString());
        assertEquals("1", ((TextView) Screens.view(detail, "tv_sign_count")).getText().toString());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aClassCodeIsUsedOnce() throws Exception {
        FragmentActivity main = toMain();
        buyTenClasses();
        // One picture file is kept, so the second scan is of the very same code.
        File picture = qrOf(classCode(main));
        Activity scan = openScan(main);
        scanPicture(scan, picture);
        assertTrue(Screens.await(() -> "消课成功".equals(toast()), 10000));
        // A fresh scanner is opened for each scan.
        scan = openScan(main);
        scanPicture(scan, picture);
        // The second use is refused with its toast, and the surplus stays at 9, so only one class
        // was taken.
        assertTrue(Screens.await(() -> "该用户刚已成功消课一节，请稍后再试".equals(toast()), 10000));
        assertEquals(9, classes().getAsJsonObject("gymClassStatistics").get("surplus").getAsInt());
    }

    @Test
    public void aCodeWithoutAClassPackageUsesNothing() throws Exception {
        FragmentActivity main = toMain();
        Activity scan = openScan(main);
        // A code of the class type whose token belongs to no package.
        pick(scan, "{\"type\":\"use_gym_class\",\"token\":\"unknown\"}");
        assertTrue(Screens.await(() -> "无法识别".equals(toast()), 10000));
        // Nothing is counted as used.
        assertEquals(0, classes().getAsJsonObject("gymClassStatistics").get("used").getAsInt());
    }

    // ---- helpers ----

    /** A ten-class package ordered for the user, and paid, as the payment service confirms it. */
    private static void buyTenClasses() {
        // The order is placed through the server rather than the screens, so the tests start with
        // a paid package.
        JsonObject order = new JsonObject();
        order.addProperty("clientId", me());
        order.addProperty("skuCode", "pt-10");
        order.addProperty("gymCode", "gym1");
        // The order number is read from data.order.orderNo in the answer.
        String orderNo = call("x/scyd/gym/place-order", order).getAsJsonObject("data").getAsJsonObject("order").get("orderNo").getAsString();
        server.pay(orderNo);
    }

    /** My VIP, then the class package: its class code screen, once the code shows. */
    private static Activity classCode(FragmentActivity main) throws Exception {
        tab(main, "nav_mine");
        Activity vip = tapAndFollow(Screens.view(main, "btn_my_vip"));
        // The package's use button on the VIP screen opens its class code.
        Activity code = tapAndFollow(textView(vip, "立即使用"));
        assertTrue(Screens.await(() -> ((ImageView) Screens.view(code, "iv_qrcode")).getDrawable() instanceof BitmapDrawable, 10000));
        return code;
    }

    /** The picture of the code that the screen shows. */
    private static File qrOf(Activity code) throws Exception {
        // The code must be shown as a BitmapDrawable, which classCode waits for.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) Screens.view(code, "iv_qrcode")).getDrawable()).getBitmap();
        // A temp file gives each run its own name.
        File file = File.createTempFile("classcode", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored and every pixel the scanner reads
            // is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void scanPicture(Activity scan, File picture) {
        // Clears earlier toasts so a later toast() reads only what this scan shows.
        ShadowToast.reset();
        Screens.view(scan, "album_login").performClick();
        // The album button starts a picker for a result, and its intent is taken from
        // Robolectric's record.
        Intent picker = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        // The picker's result is delivered by hand with the picture's file URI, as if a user chose
        // it.
        Shadows.shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The 500 ms settle lets the scanner read the picture and start its call.
        Screens.settle(500);
    }

    private static JsonObject classes() {
        JsonObject req = new JsonObject();
        req.addProperty("userAccount", me());
        // Returns the data object whose gymClassStatistics holds the surplus and used counts the
        // tests check.
        return call("x/scyd/gym-class/use-gym-class-list", req).getAsJsonObject("data");
    }

    /** Lets the screens' timers run that far on. */
    private static void tick(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void press(View key) {
        // Both events share the down time, and the up is stamped 50 ms later.
        long t = SystemClock.uptimeMillis();
        // The touch lands at (5, 5) in the key's own coordinates, with no meta state.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The key packets (type 2) the TV got, as device:action. */
    private static String keys(SensorHost tv) {
        StringBuilder keys = new StringBuilder();
        for (byte[] p : tv.received()) {
            // Byte 1 is the packet type, and only type 2 packets are kept.
            if (p[1] == 2) {
                // The device id is a little-endian 16-bit number in bytes 7 and 8, and byte 9 is
                // the action. With bytes 19 and 0 and action 1, this appends "19:1,".
                keys.append((p[7] & 0xFF) | (p[8] & 0xFF) << 8).append(':').append(p[9]).append(',');
            }
        }
        return keys.toString();
    }

    private static View find(View view, String text) {
        // Unlike Ui.find, visibility is checked before anything else, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
