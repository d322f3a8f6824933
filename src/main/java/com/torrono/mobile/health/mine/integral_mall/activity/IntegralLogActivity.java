/*
 * Shows the points log as two tabs, "获取" and "消耗", each backed by an IntegralLogFragment created
 * with "incr" or "decr". A CommonTabLayout and a ViewPager are kept in step: tapping a tab moves
 * the pager, swiping the pager selects the tab, and both paths record currentTab. onCreate runs
 * initViews first because bindListeners and initTabs use the views it looks up.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.CustomFragmentPagerAdapter;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.mine.integral_mall.fragment.IntegralLogFragment;
import com.torrono.mobile.health.tool.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralLogActivity extends BaseActivity {
    private LinearLayout noNetLayout;
    private Toolbar toolbar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private int currentTab;
    /**
     * The title order must match the order in which initTabs adds fragments: index 0 goes to
     * "incr" and index 1 to "decr".
     */
    private String[] tabTitles = new String[] {"获取", "消耗"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public static void start(final Context context) {
        context.startActivity(new Intent(context, IntegralLogActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab);
        pageName = "mb_score_details_column";
        initViews();
        bindListeners();
        initTabs();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txt_title)).setText("积分明细");
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_content);

        noNetLayout = findViewById(R.id.layout_no_net);
        // When offline, both the tabs and the pager are hidden and the panel is shown instead.
        if (!networkConnected) {
            noNetLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both listeners update currentTab, so it stays correct whether the tab strip or
                // the pager started the change.
                currentTab = position;
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Mirrors a swipe onto the tab strip so the highlighted tab matches the visible
                // page.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabs() {
        // Starts from a fresh empty list, so the size check below passes and one entry is built
        // per title.
        tabEntities = new ArrayList<>(tabTitles.length);
        // The fragment list's order is the page order, and the tab titles rely on it.
        List<Fragment> fragmentList = new ArrayList<>(tabTitles.length);
        fragmentList.add(IntegralLogFragment.newInstance("incr"));
        fragmentList.add(IntegralLogFragment.newInstance("decr"));
        // Uses the framework FragmentManager because the fragments are android.app.Fragment, not
        // the androidx type.
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getFragmentManager(), fragmentList));
        if (tabEntities.size() == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
            }
        }
        // The 18 is converted through DensityUtil.toTextSize before being handed to the tab
        // layout.
        tabLayout.setTextsize(DensityUtil.toTextSize(this, 18));
        tabLayout.setTabData(tabEntities);
    }
}
