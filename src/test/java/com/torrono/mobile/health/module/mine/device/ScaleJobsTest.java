package com.torrono.mobile.health.module.mine.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.Screens;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The Wi-Fi body-fat scale: device management -> scale list -> add -> network details -> scale
 * ready -> configuration progress. No scale answers the provisioning, so it ends in the failure
 * prompt, whose button goes back to the network details.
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
}
