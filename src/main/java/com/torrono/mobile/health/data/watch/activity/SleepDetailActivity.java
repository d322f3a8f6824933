/*
 * Shows sleep detail in day, week and month views with a three-tab strip over a single fragment
 * container. onCreate binds the layout before initTabs, which styles the toolbar, registers the
 * tab listener and then adds the tabs, so the automatic selection of the first tab puts the day
 * fragment on screen. Every later selection replaces the container's fragment with the cached one
 * for that tab and shows the first menu item only for the day tab. The menu either finishes the
 * screen or opens a calendar dialog in the sleep colour.
 */
package com.torrono.mobile.health.data.watch.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.component.dialog.WatchCalendarDialog;
import com.torrono.mobile.health.data.watch.fragment.SleepDayFragment;
import com.torrono.mobile.health.data.watch.fragment.SleepMonthFragment;
import com.torrono.mobile.health.data.watch.fragment.SleepWeekFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠（详情）-Activity
 */

public class SleepDetailActivity extends BaseButterKnifeActivity {

    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private List<String> tabTitles;
    /**
     * Fragments are created lazily on first selection and kept, so reselecting a tab reuses its
     * instance.
     */
    private SleepDayFragment dayFragment;
    private SleepWeekFragment weekFragment;
    private SleepMonthFragment monthFragment;
    /**
     * Saved in onCreateOptionsMenu; null until then, which can be later than the first tab
     * selection.
     */
    private Menu menu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come first, since tlTab is only assigned by the view binding and initTabs
        // uses it right away.
        setContentViewAndBind(R.layout.activity_data_sleep_detail);

        initTabs();

        initData();

        initEvents();
    }

    /**
     * Tells the base activity this screen has a toolbar, which initTabs then styles.
     */
    protected boolean hasToolbar() {
        return true;
    }

    private void initTabs() {

        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);

        setToolbarColorRes(R.color.watch_data_sleep_primary);
        setTitle2("睡眠");
        setTitleTextColorRes(R.color.white);

        tabTitles = new ArrayList<>();
        tabTitles.add("日");
        tabTitles.add("周");
        tabTitles.add("月");

        // Registered before the tabs exist so that the selection TabLayout makes when the first
        // tab is added already opens the day fragment.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                BaseFragment fragment = null;
                // Day is position 0 and is the only tab that makes the first menu item visible.
                if (tab.getPosition() == 0) {
                    // Skipped while the menu is still null, as it is during the first selection in
                    // onCreate.
                    if (menu != null) {
                        menu.getItem(0).setVisible(true);
                    }
                    if (dayFragment == null) {
                        dayFragment = SleepDayFragment.newInstance();
                    }
                    fragment = dayFragment;
                } else if (tab.getPosition() == 1) {
                    if (menu != null) {
                        menu.getItem(0).setVisible(false);
                    }
                    if (weekFragment == null) {
                        weekFragment = SleepWeekFragment.newInstance();
                    }
                    fragment = weekFragment;
                } else {
                    if (menu != null) {
                        menu.getItem(0).setVisible(false);
                    }
                    if (monthFragment == null) {
                        monthFragment = SleepMonthFragment.newInstance();
                    }
                    fragment = monthFragment;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace drops the previously shown fragment from fl_container, so just one
                // period view is attached.
                transaction.replace(R.id.fl_container, fragment);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab order follows tabTitles, giving positions 0, 1 and 2 for day, week and month as the
        // listener expects.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tlTab.newTab().setText(tabTitles.get(i));
            tlTab.addTab(tab);
        }
    }

    private void initData() {


    }

    private void initEvents() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_data_watch_calendar, menu);
        // Kept so tab changes can toggle the first item; true makes the menu visible.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (android.R.id.home == item.getItemId()) {

            // android.R.id.home comes from the toolbar's back icon and closes the screen.
            finish();
        } else if (R.id.menu_calendar == item.getItemId()) {

            // The type string "sleep" and the sleep colour tell the dialog which data it belongs
            // to.
            new WatchCalendarDialog.Builder(SleepDetailActivity.this)
                    .setThemeColor(R.color.watch_data_sleep_primary)
                    .setType("sleep")
                    .build()
                    .show();
        }

        // true is returned even for unmatched items, so they are treated as handled.
        return true;
    }

}
