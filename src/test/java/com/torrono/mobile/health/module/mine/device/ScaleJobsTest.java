package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.device.bodyfat.ConfigProgressActivity;
import com.torrono.mobile.health.qrcode.ScanJobsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The body-fat scales. Wi-Fi: device management -> scale list -> add -> network details -> scale
 * ready -> configuration progress; no scale answers the provisioning, so it ends in the failure
 * prompt, whose button goes back to the network details; a scale bound on the server is listed
 * and unbound from the list. Bluetooth: device management -> the
 * Bluetooth scale screen, which scans; the scale's advert carries a weighing, which the report
 * service works out and the app records.
 */
public class ScaleJobsTest extends WatchJobs {
    @Test
    public void networkConfigurationRunsAndReportsTheScaleDidNotAnswer() throws Exception {
        FragmentActivity main = toMain();
        completeProfile();
        // the phone is on Wi-Fi, as the scale's network setup asks
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        Activity scales = tapAndFollow(Screens.view(devices, "wifi_layout"));
        Activity network = tapAndFollow(Screens.view(scales, "add_device_btn"));
        ((EditText) Screens.view(network, "et_ssid")).setText("home-net");
        ((EditText) Screens.view(network, "et_password")).setText("secret-123");
        Activity scale = tapAndFollow(Screens.view(network, "tv_network_config_next"));
        Activity progress = tapAndFollow(Screens.view(scale, "tv_scale_config_next"));
        assertEquals("home-net", progress.getIntent().getStringExtra("apSsid"));

        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(failed);
        Screens.showView("failed", failed.getWindow().getDecorView());
        Activity back = tapAndFollow(Screens.view(failed.getWindow().getDecorView(), "btn_positive"));
        assertEquals("NetworkConfigActivity", back.getClass().getSimpleName());
    }

    @Test
    public void scaleCodeLeftBeforeTheServerAnswersShowsNoPrompt() throws Exception {
        FragmentActivity main = toMain();
        completeProfile();
        Activity scan = ScanJobsTest.openScan(main);
        ScanJobsTest.pick(scan, "AC:11:22:33:44:55:01:02:03");
        Intent config = Screens.awaitNextStarted(app(), 10000);
        // the user goes back before the server has answered which scales are bound
        Activity progress = Robolectric.buildActivity(ConfigProgressActivity.class, config).create().start().resume().get();
        int shown = ShadowDialog.getShownDialogs().size();
        progress.onBackPressed();
        Screens.settle(3000);
        assertTrue(progress.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void wifiScaleBoundOnTheServerIsListedAndUnbound() throws Exception {
        FragmentActivity main = toMain();
        post("scyd/device/add-bind", "{\"userId\":\"" + AppConfig.userId + "\",\"type\":\"wifibodyfat\","
                + "\"mac\":\"AC:11:22:33:44:55\",\"deviceName\":\"Scale-W1\"}");
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        Activity scales = tapAndFollow(Screens.view(devices, "wifi_layout"));
        assertTrue(Screens.await(() -> shown(scales, "mac_text") != null
                && "AC:11:22:33:44:55".contentEquals(((TextView) shown(scales, "mac_text")).getText()), 5000));
        Screens.show(scales);

        Screens.view(scales, "delete_button").performClick();
        Screens.settle(300);
        Screens.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_positive").performClick();
        // the list is empty again: the add prompt takes its place, and the server holds no scale
        assertTrue(Screens.await(() -> shown(scales, "add_device_btn") != null, 5000));
        assertEquals(0, post("scyd/device/list-bind-device", "{\"userId\":\"" + AppConfig.userId
                + "\",\"type\":\"wifibodyfat\"}").getAsJsonArray("data").size());
    }

    @Test
    public void bluetoothWeighingIsWorkedOutAndRecorded() throws Exception {
        Activity scale = bluetoothScale();
        heard(scale, 6850, 500);
        Activity detail = follow();
        assertEquals("BodyFatDetailedActivity", detail.getClass().getSimpleName());
        JsonObject record = post("scyd/bodyfat/get-data-detail", "{\"id\":\"" + detail.getIntent().getStringExtra("id") + "\"}")
                .getAsJsonObject("data").getAsJsonObject("scydBodyFatRecord");
        assertEquals(AppConfig.userId, record.get("userId").getAsString());
        assertEquals(6850, record.get("weight").getAsInt());
        assertEquals(223, record.get("bmi").getAsInt());
        // its indicators against their standards: fat rate (20.9%) and bone (2.7 kg) to watch, six fine
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) shown(detail, "recycler_view");
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 5, 10000));
        // the record's avatar keeps its size, so the indicators to watch start on the screen below it
        View indicators = list.getLayoutManager().findViewByPosition(1);
        assertTrue(indicators != null && Screens.view(indicators, "name").getGlobalVisibleRect(new android.graphics.Rect()));
        list.scrollToPosition(1);
        Screens.settle(500);
        assertTrue(holds(list, "2项指标需要特别注意") && holds(list, "脂肪率") && holds(list, "偏胖") && holds(list, "骨量"));
        list.scrollToPosition(2);
        Screens.settle(500);
        Screens.show(detail);
        assertTrue(holds(list, "6项放心指标") && holds(list, "体重"));
    }

    @Test
    public void weighingWithoutImpedanceRecordsNothing() throws Exception {
        Activity scale = bluetoothScale();
        heard(scale, 6850, 0);
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Screens.showView("no data", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertFalse(post("scyd/bodyfat/has-body-fat-record", "{\"userId\":\"" + AppConfig.userId + "\"}").get("data").getAsBoolean());
    }

    @Test
    public void weighingAfterACallOverTheScreenIsRecorded() throws Exception {
        Activity scale = bluetoothScale();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(scale);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(scale);
        heard(scale, 6850, 500);
        assertEquals("BodyFatDetailedActivity", follow().getClass().getSimpleName());
    }

    /** Mine tab -> device management -> Bluetooth scale: the screen scanning for the scale. */
    private Activity bluetoothScale() throws Exception {
        FragmentActivity main = toMain();
        completeProfile();
        tab(main, "nav_mine");
        Activity devices = tapAndFollow(Screens.view(main, "btn_device_manage"));
        Screens.settle(500);
        return tapAndFollow(Screens.view(devices, "bluetooth_layout"));
    }

    /** The scale's advert as the scan hears it: weight in hundredths of a kilogram, impedance in ohms. */
    private static void heard(Activity scale, int weight, int impedance) {
        byte[] advert = {2, 1, 6, 24, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x30, 3, 3, 7, 0x33,
                (byte) 0xD4, 0x11, 0x22, 0x33, 0x44, 0x55, (byte) 0xAA, 2,
                (byte) (weight >> 24), (byte) (weight >> 16), (byte) (weight >> 8), (byte) weight,
                (byte) (impedance >> 8), (byte) impedance};
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertEquals(1, Shadows.shadowOf(adapter).getLeScanCallbacks().size());
        Shadows.shadowOf(adapter).getLeScanCallbacks().iterator().next()
                .onLeScan(adapter.getRemoteDevice("D4:11:22:33:44:55"), -60, advert);
        Screens.show(scale);
    }

    private static View shown(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
