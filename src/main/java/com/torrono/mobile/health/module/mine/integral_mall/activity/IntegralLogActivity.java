/*
 * Shows the points history as three swipeable pages, each an IntegralLogFragment created with its
 * own type key, under a tab bar labelled from titles. The tab bar and the ViewPager are kept in
 * step by two listeners. Choosing a tab moves the pager, and swiping the pager moves the tab.
 * currentIndex records the last position from either side. onCreate must find the views before it
 * attaches the listeners and tab data, because both use tabLayout and viewPager.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import integral.mall.IntegralLogFragment;

/**
 * 积分明细界面
 */
public class IntegralLogActivity extends BaseActivity {

    /**
     * Tab labels. Index i here must match the i-th fragment added in initTabData, so "获取" pairs
     * with "incr", "消耗" with "decr" and "已过期" with "expired".
     */
    private final String[] titles = {"获取", "消耗", "已过期"};

    private LinearLayout noNetLayout;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Last page index chosen by a tab tap or a swipe; both listeners write it.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_log);
        pageName = "mb_score_details_column";
        initView();
        initListeners();
        initTabData();
    }

    private void initView() {
        setTitle2("积分明细");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        noNetLayout = findViewById(R.id.no_net_layout);
        // networkAvailable is inherited from BaseActivity. When it is false, only the no-network
        // layout is visible, though onCreate still builds the tabs and pages afterwards.
        if (!networkAvailable) {
            noNetLayout.setVisibility(View.VISIBLE);

            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化标签数据
     */
    private void initTabData() {
        // Starts from an empty list sized to the three titles, which the loop below fills with one
        // entry per title.
        tabEntities = new ArrayList<>(titles.length);
        List<Fragment> fragments = new ArrayList<>(titles.length);

        fragments.add(IntegralLogFragment.newInstance("incr"));
        fragments.add(IntegralLogFragment.newInstance("decr"));
        fragments.add(IntegralLogFragment.newInstance("expired"));


        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        if (tabEntities.size() == 0) {
            for (int i = 0; i < titles.length; i++)
                tabEntities.add(new TabEntity(titles[i], 0, 0));
        }

        // Converts 18 sp to pixels for the current screen density before passing it to the tab
        // layout.
        tabLayout.setTextsize(SizeUtil.sp2px(this, 18));
        tabLayout.setTabData(tabEntities);
    }

    private void initListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentIndex = position;
                // setCurrentItem normally triggers onPageSelected below, which sets the same index
                // back on the tab layout.
                viewPager.setCurrentItem(currentIndex);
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
                currentIndex = position;
                tabLayout.setCurrentTab(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Opens this screen with no extras; the type key of each page is fixed in initTabData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralLogActivity.class);
        context.startActivity(starter);
    }

}
