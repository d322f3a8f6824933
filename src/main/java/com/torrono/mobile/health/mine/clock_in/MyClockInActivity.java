/*
 * Shows the user's own clock-in screen with two tab pages, gym clock-in and training clock-in,
 * which an inner PagerAdapter builds as plain views. It also has buttons that open the ranking
 * screen and a lottery web page. The tab bar and the pager stay in step through listeners that
 * both write currentTab. The ranking button also reads currentTab to decide which clock-in code's
 * leaderboard to open.
 */
package com.torrono.mobile.health.mine.clock_in;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.WebActivity;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 我的签到页面
 */
public class MyClockInActivity extends BaseActivity {

    private Toolbar toolbar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;//滑界面
    private TextView othersButton;
    private TextView lotteryButton;
    /**
     * Title order must match adapter positions, where 0 is the gym view and 1 the training view.
     */
    private String[] titles = {"健身房打卡", "训练打卡"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Shared by both sync listeners and the ranking button; it is 0 until the user switches tabs.
     */
    private int currentTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clock_in);

        // Set before the listeners are bound, because the lottery click reports under this tag.
        pageTag = "mb_my_fitness_clock_column";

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

        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_content);
        othersButton = findViewById(R.id.btn_others);
        lotteryButton = findViewById(R.id.btn_lottery);
    }

    //绑定事件监听
    private void bindListeners() {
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

        othersButton.setOnClickListener(v -> {
            // Tab 0 opens the ranking for "jsf-dakaqiandao", which ClockInRankingActivity maps to
            // the gym-room tag; tab 1 uses "dakaqiandao".
            ClockInRankingActivity.start(this, currentTab == 0 ? "jsf-dakaqiandao" : "dakaqiandao");
        });

        lotteryButton.setOnClickListener(v -> {
            // The click is reported before the web page opens, using this screen's pageTag as the
            // source.
            reportColumnClick(pageTag, "mb_luck_draw_column");
            // The lottery URL carries the app code and the account UUID as query values, and the
            // button's current text becomes the page title.
            WebActivity.start(this,
                    AppConstants.luckDrawUrl + "?appCode=" + AppConstants.appCode + "&userId=" + AccountManager.getInstance(this).getUUID(),
                    lotteryButton.getText().toString());
        });
    }

    //设置页面滑动
    private void setupPages() {
        // A limit of 4 covers both pages, so once created they stay attached and are not rebuilt
        // on each tab switch.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new ClockInPagerAdapter());

        if (tabEntities.size() == 0) {
            for (int i = 0; i < titles.length; i++) {
                tabEntities.add(new TabEntity(titles[i], 0, 0));
            }
        }

        tabLayout.setTabData(tabEntities);
        viewPager.setCurrentItem(currentTab);
        tabLayout.setCurrentTab(currentTab);
    }

    class ClockInPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is fixed at 2 to match the titles and the two branches of instantiateItem.
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its root view, so a view matches only itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View tipsView = null;
            if (position == 0) {
                // Each call creates a new page object with the activity as context, and the
                // adapter keeps only its root view.
                tipsView = new TheGymClockInView(MyClockInActivity.this).getRootView();
            } else if (position == 1) {
                tipsView = new TheTrainingClockInView(MyClockInActivity.this).getRootView();
            }
            container.addView(tipsView);
            return tipsView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // PagerAdapter's default returns null here; the visible titles come from the tab
            // layout instead.
            return super.getPageTitle(position);
        }
    }
}
