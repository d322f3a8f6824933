/*
 * Runs the upgrade flow from settings against the local test server's catalogue. With Wi-Fi
 * reported as connected, the first test opens settings and the upgrade row, taps upgrade on the
 * offer dialog, and checks the installer intent, the saved APK's bytes and that
 * AppUpdater.isDownloading is cleared. The second rewrites the catalogue so the named package is
 * missing, waits for the progress dialog to close with the flag cleared, and checks that a new
 * check offers again. The third checks that the offer shown after login has been closed. clickable
 * turns a text into the view that takes the tap.
 */
package com.torrono.mobile.health.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.web.WebJobsTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The upgrade check after the login and from the settings list: the newer version is offered,
 * downloaded and handed to the installer.
 */
public class UpgradeJobTest extends AppTest {

    @Test
    public void newerVersionIsDownloadedFromTheServerAndInstalled() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The package manager is set to allow install requests, so the download can go on to the
        // installer.
        Shadows.shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        // settingsRow finds the settings row labelled with the upgrade string.
        Activity upgrade = tapAndFollow(WebJobsTest.settingsRow(settings, settings.getString(R.string.mine_upgrade)));

        // The latest dialog is the offer, identified by its release-note text.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(clickable(offer.getWindow().getDecorView(), "Faster start and a new scan page"));
        // Taps the offer's upgrade button, which starts the download.
        clickable(offer.getWindow().getDecorView(), "升级").performClick();

        Intent install = Screens.awaitNextStarted(app(), 10000);
        assertNotNull("the installer is not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the file provider's cache path, and its name carries the
        // offered version 2.18.11.
        assertEquals("content://com.torrono.mobile.health.fileProvider/cache/health-2.18.11.apk", install.getData().toString());
        File saved = new File(upgrade.getCacheDir(), "health-2.18.11.apk");
        // The saved file must hold exactly the bytes the server served for that package.
        assertEquals("upgrade package 2.18.11\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The download flag must be cleared once the install has started.
        assertTrue(!AppUpdater.isDownloading);
    }

    @Test
    public void failedDownloadCanBeTriedAgain() throws Exception {
        // the server no longer holds the package that its offer names
        serveCatalogue(catalogue -> catalogue.replace("health-2.18.11.apk", "health-gone.apk"));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity upgrade = tapAndFollow(WebJobsTest.settingsRow(settings, settings.getString(R.string.mine_upgrade)));
        Dialog offer = ShadowDialog.getLatestDialog();
        clickable(offer.getWindow().getDecorView(), "升级").performClick();
        // the download starts, shows its progress and fails
        Screens.await(() -> ShadowDialog.getLatestDialog() != offer, 5000);
        // Once a newer dialog than the offer is showing, it is taken as the download's progress
        // dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Both the flag and the dialog must clear within 10 s; the message names what a stuck flag
        // would show.
        assertTrue("the download still counts as running", Screens.await(() -> !AppUpdater.isDownloading && !progress.isShowing(), 10000));

        // The upgrade screen's check button asks again, which only works if the failed download
        // released the flag.
        Screens.view(upgrade, "btn_check_update").performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != progress, 5000);
        // A new offer with the same notes shows that the failure left the offer available.
        assertNotNull(clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Faster start and a new scan page"));
    }

    @Test
    public void loginOffersTheNewerVersionOnTheHomeTab() throws Exception {
        toMain(); // which closes the offer, as a user who does not upgrade now
        ArrayList<View> hits = new ArrayList<>();
        // Every dialog shown so far is searched, because the login offer has already been closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.getWindow().getDecorView().findViewsWithText(hits, "Faster start and a new scan page", View.FIND_VIEWS_WITH_TEXT);
        }
        assertTrue(!hits.isEmpty());
        // The offer was shown, yet upgradeOffer() must find none after toMain closed it.
        assertNull(upgradeOffer());
    }

    /** The view showing the text, or the nearest parent that takes taps. */
    static View clickable(View root, String text) {
        ArrayList<View> hits = new ArrayList<>();
        root.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        if (hits.isEmpty()) {
            throw new AssertionError("no " + text);
        }
        View found = hits.get(0);
        // Climbs from the text view to the first ancestor with a click listener, stopping at the
        // root.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        // If no ancestor takes clicks, the text view itself is returned so the caller can still
        // click it.
        return found.hasOnClickListeners() ? found : hits.get(0);
    }
}
