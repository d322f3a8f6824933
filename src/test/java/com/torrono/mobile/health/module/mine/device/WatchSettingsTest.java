package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.torrono.mobile.health.QueryOnlyProvider;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.component.picker.NumberPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The watch settings, each from the watch settings screen as a user opens it; each setting
 * written is checked as the frame the watch got. A customised dial, made from a picture or picked
 * from those made earlier, reaches the watch in its picture transfer frames.
 */
public class WatchSettingsTest extends WatchJobs {
    @Test
    public void eachSettingReachesTheWatch() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        Screens.settle(500);

        // target steps: the picker's 12 goes to the server and into the watch's target frame
        Activity target = tapAndFollow(row(settings, "目标步数"));
        ((NumberPickerView) Screens.view(target, "picker_step")).setValue(12);
        Screens.view(target, "btn_enter").performClick();
        Screens.settle(300);
        assertEquals(frames(), 12000, (watch.target[3] & 0xFF) + ((watch.target[4] & 0xFF) << 8) + ((watch.target[5] & 0xFF) << 16));

        // timed measuring: the switch turns the heart and temperature timers off on the watch
        Activity timing = tapAndFollow(row(settings, "定时测量"));
        CompoundButton timed = (CompoundButton) Screens.view(timing, "sw");
        assertTrue(timed.isChecked());
        timed.setChecked(false);
        Screens.settle(300);
        assertFalse(watch.timedHeart);
        assertFalse(watch.timedTemperature);

        // message reminders: do-not-disturb (its third range, on by itself, stays on), long sit
        // and alarms
        watch.disturb[10] = -1;
        Activity reminders = tapAndFollow(row(settings, "消息提醒"));
        Activity disturb = tapAndFollow(row(reminders, "勿扰模式"));
        ((CompoundButton) Screens.view(disturb, "sw")).setChecked(true);
        Screens.settle(300);
        assertEquals(frames(), 1, watch.disturb[15]);
        assertEquals(-1, watch.disturb[10]);
        Activity longSit = tapAndFollow(row(reminders, "久坐提醒"));
        ((CompoundButton) Screens.view(longSit, "sw")).setChecked(true);
        Screens.settle(300);
        // on, every day, every 60 minutes (sent in fives)
        assertEquals(1, watch.longSit[0]);
        assertEquals(12, watch.longSit[4]);

        // alarms: the watch holds none, so the three default alarms (07:00, 14:00, 22:00) go to it
        Activity alarms = tapAndFollow(row(reminders, "闹钟提醒"));
        assertEquals(frames(), 7, watch.alarms[1]);
        assertEquals(14, watch.alarms[5]);
        assertEquals(22, watch.alarms[9]);
        assertEquals(-1, watch.alarms[12]);
        // a new alarm: the add button's dialog, Saturday ticked too and confirmed, is the fourth
        Screens.view(alarms, "img_add").performClick();
        Screens.settle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View pickerView = picker.getWindow().getDecorView();
        int hour = ((NumberPickerView) Screens.view(pickerView, "picker_hour")).getValue();
        Screens.view(pickerView, "rb_sat").performClick();
        Screens.view(pickerView, "confirm").performClick();
        Screens.settle(500);
        assertFalse(picker.isShowing());
        assertEquals(frames(), hour, watch.alarms[13]);

        // dial centre: the server's dials for this model; the one picked goes to the watch by code
        Activity dials = tapAndFollow(row(settings, "表盘设置"));
        RecyclerView grid = (RecyclerView) Screens.view(dials, "rv_list");
        Screens.await(() -> grid.getChildCount() == 2, 5000);
        grid.getChildAt(1).performClick();
        Screens.view(dials, "btn_apply").performClick();
        Screens.settle(300);
        byte[] dial = watch.framesOf(0x2d).get(0);
        assertEquals(frames(), 2, dial[3]);
        assertEquals(4, dial[4]);

        // factory reset, confirmed: the alarms are emptied, the data cleared and the settings restored
        row(settings, "恢复出厂设置").performClick();
        Screens.settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.view(confirm.getWindow().getDecorView(), "btn_positive").performClick();
        Screens.settle(500);
        assertEquals(frames(), 2, watch.framesOf(0x26).size());
        assertEquals(-1, watch.alarms[1]);
        assertFalse(WatchStatus.isConnected);
    }

    @Test
    public void customisedDialIsSentToTheWatch() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        Screens.settle(500);
        // a dial made earlier on template 9: its picture kept on the server, the dial listed there
        String picture = put("dial/mine.png");
        post("scyd/wristband/create-dial", "{\"userId\":\"" + AppConfig.userId + "\",\"deviceModel\":\"S5-W01\","
                + "\"templateId\":\"9\",\"templateUrl\":\"img/diy1.png\",\"imageUrl\":\"" + picture + "\"}");

        Activity dials = tapAndFollow(row(settings, "表盘设置"));
        Activity mine = tapAndFollow(Screens.view(dials, "btn_my_customized"));
        RecyclerView made = (RecyclerView) Screens.view(mine, "rv_list");
        assertTrue(Screens.await(() -> made.getChildCount() == 1, 5000));
        made.getChildAt(0).performClick();
        Screens.view(mine, "btn_apply").performClick();
        // the picture goes to the watch in the S5's 80 x 160 RGB565, after the header naming dial 9
        assertTrue(frames(), Screens.await(() -> watch.dialBytes.getOrDefault(9, 0) == 80 * 160 * 2, 30000));
        byte[] header = watch.framesOf(0x2d).get(0);
        assertEquals(2, header[3]);
        assertEquals(9, header[4]);
        assertEquals(1, header[5]);
    }

    @Test
    public void customisedDialIsMadeFromAPictureAndSentToTheWatch() throws Exception {
        FragmentActivity main = toMain();
        Activity settings = bindWatch(main);
        Screens.settle(500);
        Album.picture = picture();
        Robolectric.setupContentProvider(Album.class, "media");
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // dial settings -> customised: the model's templates from the server, the first one picked
        FragmentActivity dials = (FragmentActivity) tapAndFollow(row(settings, "表盘设置"));
        ((ViewPager) Screens.view(dials, "vp_content")).setCurrentItem(1, false);
        Screens.settle(300);
        View page = customised(dials).getView();
        RecyclerView templates = (RecyclerView) Screens.view(page, "rv_list");
        assertTrue(Screens.await(() -> templates.getChildCount() == 1, 5000));
        templates.getChildAt(0).performClick();

        // the background: from the album, the device's picture
        Screens.view(page, "btn_select_bg").performClick();
        Screens.settle(300);
        titled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册").performClick();
        Activity album = follow();
        RecyclerView grid = (RecyclerView) Screens.view(album, "rv_media");
        assertTrue(Screens.await(() -> grid.getChildCount() == 1, 5000));
        Screens.view(grid.getChildAt(0), "iv_select").performClick();
        Screens.settle(300);
        Screens.view(album, "v_ok_area").performClick();
        // the album closes and the dial screen comes back to the front
        ReflectionHelpers.callInstanceMethod(dials, "performPause");
        ReflectionHelpers.callInstanceMethod(dials, "performResume", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "album closed"));
        Screens.settle(1000);

        Screens.view(dials, "btn_apply").performClick();
        assertTrue(frames(), Screens.await(() -> watch.dialBytes.getOrDefault(9, 0) == 80 * 160 * 2, 30000));
        // the finished dial is kept on the server with its picture, under template 9
        assertTrue(Screens.await(() -> dialsKept().size() == 1, 10000));
        assertEquals("9", dialsKept().get(0).getAsJsonObject().get("templateId").getAsString());
    }

    private static JsonArray dialsKept() {
        try {
            return post("scyd/wristband/list-dial", "{\"userId\":\"" + AppConfig.userId + "\"}").getAsJsonArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The device's media store, holding one picture. */
    public static class Album extends QueryOnlyProvider {
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, android.os.CancellationSignal signal) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().contains("images")) {
                cursor.addRow(new Object[]{picture, 160, 320, "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return query(uri, projection, (Bundle) null, null);
        }
    }

    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(app().getFilesDir(), "dial.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static Fragment customised(FragmentActivity dials) {
        for (Fragment f : dials.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("DialCustomizedFragment")) {
                return f;
            }
        }
        throw new AssertionError("no customised page");
    }

    private static View titled(View root, String title) {
        if (root instanceof TextView && title.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = titled(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture put into the server's storage, as the app's upload leaves it; its address. */
    private static String put(String key) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/oss/" + key).openConnection();
        http.setRequestMethod("PUT");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(png.toByteArray());
        }
        assertEquals(200, http.getResponseCode());
        return "http://127.0.0.1:" + server.port() + "/oss/files/" + key;
    }
}
