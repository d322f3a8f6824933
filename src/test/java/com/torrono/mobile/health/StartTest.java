package com.torrono.mobile.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a user does: the launcher with the server stand-in behind it, then each
 * screen the app opens, until the main screen and its five tabs. With -Dstart.activity=CLASS
 * (and -Dstart.extras=key=value,...) it opens that one screen instead. Each screen's texts are
 * printed and its window is written to target/screens/.
 */
public class StartTest extends AppTest {
    private static final String[] TAB_IDS = {"nav_home", "nav_data", "nav_discover", "nav_dynamic", "nav_mine"};
    private static final String[] TAB_FRAGMENTS = {"app.home.HomeFragment",
            "com.torrono.mobile.health.data.DataFragment", "app.discover.DiscoverFragment",
            "dynamic.MoodHomeFragment", "com.torrono.mobile.health.module.mine.MineFragment"};

    @Test
    public void launcherReachesMainAndEachTabOpens() throws Exception {
        String only = System.getProperty("start.activity", "");
        if (!only.isEmpty()) {
            Intent intent = new Intent(app(), Class.forName(only));
            Screens.putExtras(intent, System.getProperty("start.extras", ""));
            Activity activity = Screens.open(intent);
            Screens.show(activity);
            assertEquals(only, activity.getClass().getName());
            return;
        }
        FragmentActivity main = toMain();
        for (int i = 0; i < TAB_IDS.length; i++) {
            tab(main, TAB_IDS[i]);
            Screens.show(main);
            List<String> added = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                added.add(fragment.getClass().getName());
            }
            assertTrue(TAB_FRAGMENTS[i] + " not among " + added, added.contains(TAB_FRAGMENTS[i]));
        }
    }
}
