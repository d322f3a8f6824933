/*
 * Shows a two-tab leaderboard for one clock-in code, with an all-time list and a this-month list.
 * Each page is a ClockInRankingFragments built for that code. The tab bar and the ViewPager keep
 * each other in step through listeners that both write currentTab, and setupPages then opens both
 * on that tab.
 */
package com.torrono.mobile.health.mine.clock_in;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.CustomFragmentPagerAdapter;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到排行
 */
public class ClockInRankingActivity extends BaseActivity {

    private Toolbar toolbar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;//滑界面
    /**
     * Title order must match the fragment order in setupPages, so index 0 is the all-time list and
     * index 1 the monthly list.
     */
    private String[] titles = {"总榜单", "本月榜单"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private String code;

    /**
     * The code is passed under "code", the key onCreate reads; onCreate calls equals on it, so
     * callers must pass a non-null code.
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, ClockInRankingActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab);
        code = getIntent().getStringExtra("code");

        // "jsf-dakaqiandao" selects the gym-room page tag, and any other code selects the fitness
        // tag.
        pageTag = code.equals("jsf-dakaqiandao") ? "mb_gym_room_lists_column" : "mb_fitness_lists_column";

        initViews();
        bindListeners();
        setupPages();
    }

    //初始化UI元素
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txt_title)).setText("排行榜");
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_content);
    }

    //绑定事件监听
    private void bindListeners() {
        // A tab tap moves the pager and a swipe moves the tab, so either input leaves currentTab,
        // the tab and the page in agreement.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                currentTab = i;
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentTab = i;
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //设置页面滑动
    private void setupPages() {
        List<Fragment> fragments = new ArrayList<>(2);
        // Both fragments get the same code; the flag is false for the first tab and true for the
        // second, matching the title order.
        fragments.add(ClockInRankingFragments.newInstance(code, false));
        fragments.add(ClockInRankingFragments.newInstance(code, true));
        // The framework getFragmentManager is used because the list holds android.app.Fragment
        // instances.
        viewPager.setAdapter(new CustomFragmentPagerAdapter(getFragmentManager(), fragments));

        // Tab entries are added only while the list is empty, so running setupPages again would
        // not duplicate tabs.
        if (tabEntities.size() == 0) {
            for (int i = 0; i < titles.length; i++) {
                tabEntities.add(new TabEntity(titles[i], 0, 0));
            }
        }

        tabLayout.setTabData(tabEntities);
        // currentTab is 0 on a fresh instance, so the all-time list opens first.
        viewPager.setCurrentItem(currentTab);
        tabLayout.setCurrentTab(currentTab);
    }
}
