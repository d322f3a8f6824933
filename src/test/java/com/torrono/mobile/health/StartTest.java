package com.torrono.mobile.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.soloader.SoLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Starts the app the way a user does: the launcher with the server stand-in behind it, then each
 * screen the app opens, until the main screen and its five tabs. With -Dstart.activity=CLASS
 * (and -Dstart.extras=key=value,...) it opens that one screen instead. Each screen's texts are
 * printed and its window is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static final String PHONE = "13800138000";
    private static final String[] TAB_IDS = {"nav_home", "nav_data", "nav_discover", "nav_dynamic", "nav_mine"};
    private static final String[] TAB_FRAGMENTS = {"app.home.HomeFragment",
            "com.torrono.mobile.health.data.watch.WatchFragment", "app.discover.DiscoverFragment",
            "dynamic.MoodHomeFragment", "com.torrono.mobile.health.module.mine.MineFragment"};

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("health.server", "http://127.0.0.1:" + server.port());
        // No native libraries under Robolectric: the image pipeline's loader is told so before
        // the application initialises it.
        SoLoader.setInTestMode();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("health.server");
    }

    @Before
    public void everyVideoHasALength() {
        // Robolectric's MediaPlayer decodes nothing: each source gets a length so that the start
        // video plays to its end instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void launcherReachesMainAndEachTabOpens() throws Exception {
        String only = System.getProperty("start.activity", "");
        if (!only.isEmpty()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(only));
            Screens.putExtras(intent, System.getProperty("start.extras", ""));
            Activity activity = Screens.open(intent);
            Screens.show(activity);
            assertEquals(only, activity.getClass().getName());
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Screens.open(new Intent(app, Class.forName("com.torrono.mobile.health.login.SplashActivity")));
        List<String> path = new ArrayList<>();
        while (activity != null && path.size() < 10) {
            path.add(activity.getClass().getSimpleName());
            Screens.show(activity);
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                break;
            }
            actOn(activity);
            Intent next = Screens.awaitNextStarted(app, 20000);
            activity = next == null ? null : Screens.open(next);
        }
        assertNotNull("stopped after " + path, activity);
        assertEquals("com.torrono.mobile.health.MainActivity", activity.getClass().getName());

        FragmentActivity main = (FragmentActivity) activity;
        for (int i = 0; i < TAB_IDS.length; i++) {
            Screens.view(main, TAB_IDS[i]).performClick();
            Screens.settle(1500);
            Screens.show(main);
            List<String> added = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                added.add(fragment.getClass().getName());
            }
            assertTrue(TAB_FRAGMENTS[i] + " not among " + added, added.contains(TAB_FRAGMENTS[i]));
        }
    }

    /** What a user does on each screen before the next one opens. */
    private static void actOn(Activity activity) {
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
