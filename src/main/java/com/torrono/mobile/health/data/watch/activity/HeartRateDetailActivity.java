/*
 * Shows heart-rate detail in day, week and month views, switching among them with a three-tab
 * strip above one fragment container. onCreate binds the layout, then initTabs styles the toolbar,
 * registers the tab listener and adds the tabs; adding the first tab selects it, so the day
 * fragment is shown straight away. Each tab selection swaps the matching cached fragment into
 * fl_container and shows the first menu item only on the day tab. The toolbar menu closes the
 * screen or opens a calendar dialog themed for heart rate.
 */
package com.torrono.mobile.health.data.watch.activity;

import androidx.fragment.app.Fragment;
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
import com.torrono.mobile.health.bean.event.WatchDetailItemScrollEvent;
import com.torrono.mobile.health.component.dialog.WatchCalendarDialog;
import com.torrono.mobile.health.data.watch.fragment.HeartRateDayFragment;
import com.torrono.mobile.health.data.watch.fragment.HeartRateMonthFragment;
import com.torrono.mobile.health.data.watch.fragment.HeartRateWeekFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 心率（详情）-Activity
 */

public class HeartRateDetailActivity extends BaseButterKnifeActivity {

    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Tab labels in display order; a label's index is the tab position that onTabSelected maps to
     * a fragment.
     */
    private List<String> tabTitles;
    /**
     * Each fragment is created at most once and kept in its field, so returning to a tab reuses
     * the same instance.
     */
    private HeartRateDayFragment dayFragment;
    private HeartRateWeekFragment weekFragment;
    private HeartRateMonthFragment monthFragment;
    /**
     * Holds the three fragments in day, week, month order, filled once in initTabs.
     */
    private List<Fragment> fragments;
    /**
     * Kept from onCreateOptionsMenu; it stays null until the options menu is created, which may be
     * after the first tab is already selected.
     */
    private Menu menu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tlTab and flContainer are assigned only by the view binding, so the layout must be set
        // and bound before initTabs touches tlTab.
        setContentViewAndBind(R.layout.activity_data_heart_rate_detail);

        initTabs();

        initData();

        initEvents();
    }

    /**
     * Reports that this screen uses a toolbar, which initTabs then sets up with icon, colour and
     * title.
     */
    protected boolean hasToolbar() {
        return true;
    }

    private void initTabs() {

        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);

        setToolbarColorRes(R.color.watch_data_heart_rate_primary);
        setTitle2("心率");
        setTitleTextColorRes(R.color.white);

        tabTitles = new ArrayList<>();
        tabTitles.add("日");
        tabTitles.add("周");
        tabTitles.add("月");

        // The null checks make the list and fragments get filled only once, even if initTabs ran
        // again.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (dayFragment == null) {
            dayFragment = HeartRateDayFragment.newInstance();
            fragments.add(dayFragment);
        }

        if (weekFragment == null) {
            weekFragment = HeartRateWeekFragment.newInstance();
            fragments.add(weekFragment);
        }

        if (monthFragment == null) {
            monthFragment = HeartRateMonthFragment.newInstance();
            fragments.add(monthFragment);
        }

        // The listener is registered before any tab is added: TabLayout selects the first tab
        // added to an empty strip, and that selection must reach this listener to show the day
        // view.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                BaseFragment fragment = null;
                // Position 0 is the day tab; only this tab shows the first menu item, and the two
                // other branches hide it.
                if (tab.getPosition() == 0) {
                    // On the first automatic selection the menu may not exist yet, so the
                    // visibility change is skipped rather than failing.
                    if (menu != null) {
                        menu.getItem(0).setVisible(true);
                    }
                    if (dayFragment == null) {
                        dayFragment = HeartRateDayFragment.newInstance();
                    }
                    fragment = dayFragment;
                } else if (tab.getPosition() == 1) {
                    if (menu != null) {
                        menu.getItem(0).setVisible(false);
                    }
                    if (weekFragment == null) {
                        weekFragment = HeartRateWeekFragment.newInstance();
                    }
                    fragment = weekFragment;
                } else {
                    if (menu != null) {
                        menu.getItem(0).setVisible(false);
                    }
                    if (monthFragment == null) {
                        monthFragment = HeartRateMonthFragment.newInstance();
                    }
                    fragment = monthFragment;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in fl_container and puts the chosen one in,
                // so only one period view is attached at a time.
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

        // Tabs are added in the order of tabTitles, so position 0 is day, 1 week and 2 month,
        // matching the branches above.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tlTab.newTab().setText(tabTitles.get(i));
            tlTab.addTab(tab);
        }
    }

    /**
     * EventBus delivers each posted WatchDetailItemScrollEvent here on the main thread, provided
     * this activity is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void watchDetailItemScrollEvent(WatchDetailItemScrollEvent event) {

    }

    private void initData() {


    }

    private void initEvents() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_data_watch_calendar, menu);
        // Stored so the tab listener can later show or hide the first item; returning true makes
        // the menu appear.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow reports android.R.id.home and simply closes this screen.
        if (android.R.id.home == item.getItemId()) {

            finish();
        } else if (R.id.menu_calendar == item.getItemId()) {

            // The dialog is given the heart-rate colour and the type "heartRate" so it matches
            // this screen.
            new WatchCalendarDialog.Builder(HeartRateDetailActivity.this)
                    .setThemeColor(R.color.watch_data_heart_rate_primary)
                    .setType("heartRate")
                    .build()
                    .show();
        }

        // Returns true for every item, including ones not matched above, so none is passed on to
        // other handlers.
        return true;
    }

}
