/*
 * Shows the user's clock-in pages in a tab strip above a ViewPager. When
 * AppConfig.gymBusinessHidden is set, the header and tabs are hidden and the pager holds a single
 * training page. Otherwise it holds two pages: the gym page at position 0 and the training page at
 * position 1. A tab tap and a page swipe both update selectedTab and move the other widget to
 * match. selectedTab then decides which ranking code the rank button opens. onCreate must call
 * initView before the other setup methods, because they dereference the views it finds.
 */
package com.torrono.mobile.health.module.mine.clock_in;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.data.ranking.RankingActivity;
import com.torrono.mobile.health.web.WebActivity;

import account.AccountHelper;

import java.util.ArrayList;

public class MyClockInActivity extends BaseActivity {

    /**
     * Index order matches the pager positions, so title 0 labels the gym page and title 1 the
     * training page.
     */
    private final String[] tabTitles = {"\u5065\u8eab\u623f\u6253\u5361", "\u8bad\u7ec3\u6253\u5361"};
    /**
     * Filled lazily in initTabsAndPager; the size check there keeps a repeated call from adding
     * duplicate tabs.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private View headerView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView rankButton;
    private TextView luckDrawButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_clock_in);

        // pageName is an inherited field; openLuckDrawPage passes it as the source page of its
        // statistics event.
        pageName = "mb_my_fitness_clock_column";

        initView();

        bindListeners();

        initTabsAndPager();
    }

    /**
     * Each instantiateItem builds a new clock-in helper and uses its inflated root as the page
     * object, so isViewFromObject is an identity test and destroyItem just removes that view.
     */
    class ClockInPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the flag on each call, so the page count follows the same branch that
            // initTabsAndPager takes.
            return AppConfig.gymBusinessHidden ? 1 : 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With the gym hidden, the only position is 0 and it gets the training page; otherwise
            // 0 is gym and 1 is training.
            View pageView = null;
            if (AppConfig.gymBusinessHidden) {
                // getRootView is overridden by the helper to return its inflated layout, and that
                // layout is what enters the pager.
                pageView = new TheTrainingClockInView(MyClockInActivity.this).getRootView();
            } else if (position == 0) {
                pageView = new TheGymClockInView(MyClockInActivity.this).getRootView();
            } else if (position == 1) {
                pageView = new TheTrainingClockInView(MyClockInActivity.this).getRootView();
            }

            container.addView(pageView);

            return pageView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    /**
     * Current page and tab index, 0 by default; openRankingPage reads it and initTabsAndPager
     * restores it.
     */
    private int selectedTab;

    private void initTabsAndPager() {
        if (AppConfig.gymBusinessHidden) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
            tabLayout.setVisibility(View.GONE);

            // A single page needs no neighbours kept.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new ClockInPagerAdapter());

        } else {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
            tabLayout.setVisibility(View.VISIBLE);

            // With only two pages, a limit of 4 keeps both alive once created, so swiping never
            // destroys and rebuilds a page and reruns its requests.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(new ClockInPagerAdapter());
            if (tabEntities.size() == 0) {
                for (int i = 0; i < tabTitles.length; i++) {
                    tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
                }
            }
            tabLayout.setTabData(tabEntities);

            // Both widgets are set from the same index so they start in step.
            viewPager.setCurrentItem(selectedTab);
            tabLayout.setCurrentTab(selectedTab);
        }
    }

    private void bindListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both listeners write selectedTab and push the position to the other widget, so
                // either input keeps tab and page aligned.
                selectedTab = position;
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
                selectedTab = position;
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rankButton.setOnClickListener((View v) -> openRankingPage(v));

        luckDrawButton.setOnClickListener((View v) -> openLuckDrawPage(v));

    }

    private void openRankingPage(View v) {
        // Gym shown and tab 0 gives "jsf-dakaqiandao", the code the gym page also uses for its
        // calendar; tab 1, or a hidden gym, gives "dakaqiandao".
        boolean isGymRank = !AppConfig.gymBusinessHidden && selectedTab == 0;
        RankingActivity.start(this, isGymRank ? "jsf-dakaqiandao" : "dakaqiandao");
    }

    private void openLuckDrawPage(View v) {
        // Records the statistics event before the web page opens.
        startPageStatistics(pageName, "mb_luck_draw_column");
        // The query string is built by concatenation as wheelUrl?appCode=…&userId=…, and the
        // button's own label becomes the web page title.
        WebActivity.startWithUrlAndTitle(this, AppConfig.wheelUrl + "?appCode=" + AppConfig.appCode +
                "&userId=" + AccountHelper.getInstance(this).getUUID(), luckDrawButton.getText().toString());
    }

    private void initView() {
        setTitleRes(R.string.clock_in_my);

        // Only headerView is null-checked later, so the layout may leave it out; the other four
        // ids must exist.
        headerView = findViewById(R.id.header_view);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_content);
        rankButton = findViewById(R.id.btn_rank);
        luckDrawButton = findViewById(R.id.btn_luck_draw);

    }
}
