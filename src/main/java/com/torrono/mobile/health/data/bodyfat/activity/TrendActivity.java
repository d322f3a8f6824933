/*
 * Shows one trend page at a time in fl_container, swapping in a fresh BodyFatTrendFragment
 * whenever a tab is selected. The listener is added before the three tabs, so adding the first
 * tab, which TabLayout selects on its own, already loads the first page.
 */
package com.torrono.mobile.health.data.bodyfat.activity;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.request.TermEnum;

import app.bodyfat2.BodyFatTrendFragment;

/**
 * 体脂趋势：日、周、月三个标签，每个标签一个 BodyFatTrendFragment。"friend_id" 为空时显示自己的数据。
 */
public class TrendActivity extends BaseButterKnifeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodyfat_trend);
        setTitle2("趋势");
        // This is null when the extra is absent, and it is passed unchanged to every page.
        final String friendId = getIntent().getStringExtra("friend_id");
        TabLayout tabs = findViewById(R.id.tl_tab);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes the enum's declaration order. Tabs must be added in
                // that order, and there can be no more tabs than constants, or this throws.
                TermEnum term = TermEnum.values()[tab.getPosition()];
                BodyFatTrendFragment fragment = BodyFatTrendFragment.newInstance(term, friendId);
                // The page loads once it is marked visible, as a pager marks its current page.
                fragment.setUserVisibleHint(true);
                // replace drops the previous page and each selection builds a new one, while
                // reselecting the current tab does nothing.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, fragment)
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.addTab(tabs.newTab().setText("日"));
        tabs.addTab(tabs.newTab().setText("周"));
        tabs.addTab(tabs.newTab().setText("月"));
    }
}
