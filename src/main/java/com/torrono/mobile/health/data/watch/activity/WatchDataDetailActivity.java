/*
 * Shows one kind of watch data, named by the "watch_data_type" extra, under day, week and month
 * tabs, each showing a WatchDataFragment in fl_container. start builds the launching intent;
 * onCreate reads the extras and initView themes the screen from the type, sets its title and
 * builds the tabs. Each fragment is created on first selection and reused after that. The calendar
 * menu item is shown only on the day tab; optionsMenu comes from onCreateOptionsMenu and may still
 * be null when the first tab is selected.
 */
package com.torrono.mobile.health.data.watch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.data.watch.WatchCalendarDialog;
import com.torrono.mobile.health.data.watch.fragment.WatchDataFragment;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class WatchDataDetailActivity extends BaseButterKnifeActivity {

    private String dataType;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private Menu optionsMenu;

    /**
     * Order fixes the tab positions the listener relies on: 0 is day, 1 week, 2 month.
     */
    private List<String> tabTitles;

    /**
     * Cached per tab so switching back reuses the same instance instead of making a new one.
     */
    private WatchDataFragment dayFragment;
    private WatchDataFragment weekFragment;
    private WatchDataFragment monthFragment;

    private int themeColor;

    private String friendId;

    /**
     * The type and friendId are read back in onCreate under the same keys; the type picks the
     * title, the theme color and the data each fragment loads.
     */
    public static void start(Context context, String type, String friendId) {
        Intent intent = new Intent(context, WatchDataDetailActivity.class);
        intent.putExtra("watch_data_type", type);
        intent.putExtra("friend_id", friendId);
        context.startActivity(intent);
    }

    private void initExtraViews() {

    }

    private void initExtraData() {

    }

    private void initView(){
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);
        setTitleColor(R.color.white);
        // themeColor is a color resource id. Views that need a color value resolve it through
        // ContextCompat.
        themeColor = WatchStatus.getSensorColor(dataType);
        setToolbarColorRes(themeColor);
        llParent.setBackgroundColor(ContextCompat.getColor(this, themeColor));
        tlTab.setTabTextColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, themeColor));
        // A type outside these five cases leaves the title unset.
        switch (dataType) {
            case "heartRate":
                setTitle2("心率");
                break;
            case "bloodOxygen":
                setTitle2("血氧");
                break;
            case "step":
                setTitle2("步数");
                break;
            case "sleep":
                setTitle2("睡眠");
                break;
            case "bloodPressure":
                setTitle2("血压");
                break;
        }
        tabTitles = new ArrayList<>();
        tabTitles.add("日");
        tabTitles.add("周");
        tabTitles.add("月");
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                WatchDataFragment targetFragment;
                // getItem(0) is the first item of the inflated calendar menu, shown only for the
                // day view.
                if(tab.getPosition() == 0) {
                    if(optionsMenu != null) {
                        optionsMenu.getItem(0).setVisible(true);
                    }
                    if(dayFragment == null) {
                        dayFragment = WatchDataFragment.newInstance("day", dataType, friendId);
                    }
                    targetFragment = dayFragment;
                } else if(tab.getPosition() == 1) {
                    if(optionsMenu != null) {
                        optionsMenu.getItem(0).setVisible(false);
                    }
                    if(weekFragment == null) {
                        weekFragment = WatchDataFragment.newInstance("week", dataType, friendId);
                    }
                    targetFragment = weekFragment;
                } else {
                    if(optionsMenu != null) {
                        optionsMenu.getItem(0).setVisible(false);
                    }
                    if(monthFragment == null) {
                        monthFragment = WatchDataFragment.newInstance("month", dataType, friendId);
                    }
                    targetFragment = monthFragment;
                }
                // replace removes whatever fragment is in the container before adding the target,
                // so only one tab's fragment is attached at a time.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_container, targetFragment);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is added before the tabs because addTab selects the first tab added to an
        // empty TabLayout, and that selection is what loads the day fragment.
        for(int i = 0 ; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tlTab.newTab().setText(tabTitles.get(i));
            tlTab.addTab(tab);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_data_detail);
        dataType = getIntent().getStringExtra("watch_data_type");
        friendId = getIntent().getStringExtra("friend_id");
        initView();
        initExtraData();
        initExtraViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_data_watch_calendar, menu);
        // Kept so tab changes can toggle the calendar item; until this runs, that item keeps its
        // inflated visibility.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_calendar == item.getItemId()) {
            // The dialog uses the screen's data type and friendId; every item still falls through
            // to super.
            WatchCalendarDialog dialog = new WatchCalendarDialog.Builder(this)
                    .setType(dataType)
                    .setUserId(friendId)
                    .build();
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }
}
