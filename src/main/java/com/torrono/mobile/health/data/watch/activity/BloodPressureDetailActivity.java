/*
 * Shows the blood pressure detail screen: a colored toolbar, a Day/Week/Month tab bar and a
 * container that holds one fragment at a time. Picking a tab swaps the matching fragment into the
 * container, creating each fragment once and reusing it afterwards. The first options menu item is
 * visible only on the day tab, and the calendar item opens WatchCalendarDialog with the blood
 * pressure color and the "bloodPressure" type. The tab listener is added before the tabs, so
 * adding the first tab selects it and shows the day fragment.
 */
package com.torrono.mobile.health.data.watch.activity;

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
import com.torrono.mobile.health.data.watch.fragment.BloodPressureDayFragment;
import com.torrono.mobile.health.data.watch.fragment.BloodPressureMonthFragment;
import com.torrono.mobile.health.data.watch.fragment.BloodPressureWeekFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pressure-血压详情
 */
public class BloodPressureDetailActivity extends BaseButterKnifeActivity {

    private List<String> tabTitles;
    /**
     * Created on first selection of their tab and reused on later selections.
     */
    private BloodPressureDayFragment dayFragment;
    private BloodPressureWeekFragment weekFragment;
    private BloodPressureMonthFragment monthFragment;

    /**
     * Saved from onCreateOptionsMenu; null until the menu is created, which is why the tab
     * listener checks it.
     */
    private Menu menu;

    @BindView(R.id.tl_tab)
    TabLayout tlTab;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen here, because initTabs uses tlTab.
        setContentViewAndBind(R.layout.activity_data_blood_pressure_detail);

        initTabs();

        initViews();

        initData();
    }

    private void initTabs() {
        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);
        setToolbarColorRes(R.color.watch_data_blood_pressure_primary);
        setTitle2("血压");
        setTitleTextColorRes(R.color.white);


        // List order fixes the tab positions the listener maps: 0 day, 1 week, 2 month.
        tabTitles = new ArrayList<>();
        tabTitles.add("日");
        tabTitles.add("周");
        tabTitles.add("月");

        // Added before any tab, so the automatic selection of the first added tab reaches it and
        // fills the container.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BaseFragment fragment;
                // Only the day tab shows the first menu item; before the menu exists the item
                // keeps its inflated visibility.
                if (tab.getPosition() == 0) {
                    if (menu != null) {
                        menu.getItem(0).setVisible(true);
                    }
                    if (dayFragment == null) {
                        dayFragment = BloodPressureDayFragment.newInstance();
                    }
                    fragment = dayFragment;
                } else if (tab.getPosition() == 1) {
                    if (menu != null) {
                        menu.getItem(0).setVisible(false);
                    }
                    if (weekFragment == null) {
                        weekFragment = BloodPressureWeekFragment.newInstance();
                    }
                    fragment = weekFragment;
                } else {
                    if (menu != null) {
                        menu.getItem(0).setVisible(false);
                    }
                    if (monthFragment == null) {
                        monthFragment = BloodPressureMonthFragment.newInstance();
                    }
                    fragment = monthFragment;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment the container held, so only one is attached at
                // a time.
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

        // Adding tabs in list order gives each the position the listener expects.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tlTab.newTab().setText(tabTitles.get(i));
            tlTab.addTab(tab);
        }
    }

    private void initViews() {

    }

    private void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_data_watch_calendar, menu);
        // Kept so tab changes made after menu creation can toggle the first item.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true and counts as handled, including ones matched by neither branch.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.menu_calendar == item.getItemId()) {
            // A new dialog is built on each tap; the chosen date reaches listeners through the
            // EventBus event the dialog posts.
            new WatchCalendarDialog.Builder(this).setThemeColor(R.color.watch_data_blood_pressure_primary).setType("bloodPressure").build().show();
        }
        return true;
    }
}
