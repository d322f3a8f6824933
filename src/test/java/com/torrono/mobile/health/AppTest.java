package com.torrono.mobile.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.soloader.SoLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Base of the tests that run the app: the server stand-in behind it, the launcher walked to the
 * main screen the way a user does (privacy consent, phone login with the code the server sent),
 * and screens opened by tapping what opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static final String PHONE = "13800138000";

    protected static BackendServer server;
    private static int port;

    /**
     * The application reads the server's address and loads the image pipeline before a test's
     * own set-up runs, so the first server starts with the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(port);
            port = server.port();
        }
        System.setProperty("health.server", "http://127.0.0.1:" + port);
        // No native libraries under Robolectric: the image pipeline's loader is told so before
        // the application initialises it.
        SoLoader.setInTestMode();
    }

    /**
     * Each test gets a server with no state of its own, on the first one's address: the app's
     * client keeps the address it was first given, and the code a login reads is the one that
     * login asked for.
     */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = BackendServer.start(port);
        // the location helper keeps the location service of the application it was made in
        java.lang.reflect.Field helper = location.LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // screens of earlier tests are never destroyed: a new bus leaves their subscriptions behind
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the server stand-in again on its address, with its catalogue changed by edit. */
    protected static void serveCatalogue(java.util.function.UnaryOperator<String> edit) throws Exception {
        java.nio.file.Path catalogue = java.nio.file.Files.createTempFile("catalogue", ".json");
        java.nio.file.Files.write(catalogue, edit.apply(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/catalogue.json")), java.nio.charset.StandardCharsets.UTF_8))
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("health.catalogue", catalogue.toString());
        try {
            server = BackendServer.start(port);
        } finally {
            System.clearProperty("health.catalogue");
            java.nio.file.Files.delete(catalogue);
        }
    }

    /** Stops the server stand-in and puts on its address one that gives every request the same JSON answer. */
    protected static com.sun.net.httpserver.HttpServer answering(String json) throws Exception {
        server.stop();
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            byte[] body = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return http;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
        System.clearProperty("health.server");
    }

    @Before
    public void everyVideoHasALength() {
        // Robolectric's MediaPlayer decodes nothing: each source gets a length so that the start
        // video plays to its end instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher, followed screen by screen until the main screen; each screen is shown. */
    protected static FragmentActivity toMain() throws Exception {
        Activity activity = Screens.open(new Intent(app(), Class.forName("com.torrono.mobile.health.login.SplashActivity")));
        List<String> path = new ArrayList<>();
        while (activity != null && path.size() < 10) {
            path.add(activity.getClass().getSimpleName());
            Screens.show(activity);
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                break;
            }
            actOn(activity);
            Intent next = Screens.awaitNextStarted(app(), 20000);
            activity = next == null ? null : Screens.open(next);
        }
        assertNotNull("stopped after " + path, activity);
        assertEquals("com.torrono.mobile.health.MainActivity", activity.getClass().getName());
        // after the login the home tab offers the newer version that the server holds: not now
        Screens.await(() -> upgradeOffer() != null, 5000);
        if (upgradeOffer() != null) {
            Screens.view(upgradeOffer().getWindow().getDecorView(), "img_upgrade_close").performClick();
        }
        return (FragmentActivity) activity;
    }

    /** The upgrade offer on the screen, if one shows. */
    protected static Dialog upgradeOffer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals("ApkUpgradeDialog")) {
                return dialog;
            }
        }
        return null;
    }

    /** Turns the phone to landscape, so the screen and what it shows are built anew. */
    protected static void turnThePhone(Activity screen) {
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();
        Screens.settle(1000);
    }

    /** Taps the main screen's tab (nav_home, nav_data, nav_discover, nav_dynamic, nav_mine). */
    protected static void tab(FragmentActivity main, String tabId) {
        Screens.view(main, tabId).performClick();
        Screens.settle(1000);
    }

    /** Taps the view and opens the screen that the tap starts; fails if none starts. */
    protected static Activity tapAndFollow(View view) throws Exception {
        Shadows.shadowOf(app()).clearNextStartedActivities();
        view.performClick();
        Intent next = Screens.awaitNextStarted(app(), 10000);
        assertNotNull("nothing started by " + view, next);
        Activity activity = Screens.open(next);
        Screens.show(activity);
        return activity;
    }

    /** The screen that the app started last (by a tap, a list item, a callback), opened and shown. */
    protected static Activity follow() throws Exception {
        Intent next = Screens.awaitNextStarted(app(), 10000);
        assertNotNull("nothing started", next);
        Activity activity = Screens.open(next);
        Screens.show(activity);
        return activity;
    }

    /** What a user does on each screen before the next one opens. */
    protected static void actOn(Activity activity) {
        switch (activity.getClass().getSimpleName()) {
            case "SplashActivity": {
                // first launch: agree to the privacy protocol
                Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag("PrivacyProtocolDescriptionDialog");
                if (dialog != null && dialog.getView() != null) {
                    Screens.showView("PrivacyProtocolDescriptionDialog", dialog.getView());
                    Screens.view(dialog.getView(), "btn_agree").performClick();
                }
                break;
            }
            case "StartVideoActivity":
                Screens.settle(500);
                Screens.view(activity, "skipButton").performClick();
                break;
            case "GuideActivity": {
                ViewPager pager = (ViewPager) Screens.view(activity, "guide_view_pager");
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                Screens.settle(500);
                Screens.view(activity, "tv_guide_start").performClick();
                break;
            }
            case "PhoneLoginActivity": {
                ((EditText) Screens.view(activity, "phone_input")).setText(PHONE);
                Screens.view(activity, "send_code_text").performClick();
                Screens.await(() -> server.codeFor(PHONE) != null, 20000);
                String code = server.codeFor(PHONE);
                System.out.println("code sent to " + PHONE + ": " + code);
                ((EditText) Screens.view(activity, "code_input")).setText(code);
                ((CheckBox) Screens.view(activity, "agree_checkbox")).setChecked(true);
                Screens.settle(500);
                Screens.view(activity, "login_button").performClick();
                break;
            }
            default:
                break;
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
