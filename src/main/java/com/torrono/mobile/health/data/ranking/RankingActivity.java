/*
 * Shows a two-tab ranking screen whose mode depends on the "code" intent extra: with no code it
 * shows step rankings, otherwise check-in rankings for that code. onCreate reads the code first,
 * then initView picks the title and tab titles and finds the views, setListeners links the tab
 * strip and the pager, and setupViewPager attaches the fragments and tabs. The selectedTab field
 * is shared by both listeners and by setupViewPager, so a tap on a tab and a swipe of the pager
 * keep each other in step.
 */
package com.torrono.mobile.health.data.ranking;

import app.ranking.RankingFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankingActivity extends BaseActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles;

    /**
     * Filled only once; setupViewPager adds entries only while it is empty, so running setup again
     * does not duplicate the tabs.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Index of the current page. Both listeners update it, and setupViewPager applies it to the
     * pager and the tab strip. It starts at 0, the first tab.
     */
    private int selectedTab;

    /**
     * Read from the intent in onCreate; null or empty selects step mode through isStepMode.
     */
    private String code;

    /**
     * Builds two fragments whose order matches tabTitles, so tab i always shows fragment i. The
     * adapter is set before the tab data and the current item so that setCurrentItem has pages to
     * select.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>(2);
        // Step mode uses the total-instance factory with false then true; check-in mode uses the
        // code with true then false. Swapping either pair would pair each tab title with the wrong
        // list.
        if (isStepMode()) {
            fragments.add(RankingFragment.newTotalInstance(false));
            fragments.add(RankingFragment.newTotalInstance(true));
        } else {
            fragments.add(RankingFragment.newInstance(code, true));
            fragments.add(RankingFragment.newInstance(code, false));
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        if (tabEntities.size() == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
            }
        }
        tabLayout.setTabData(tabEntities);
        // Pager and tab strip both receive selectedTab, so neither shows a different page from the
        // other after setup.
        viewPager.setCurrentItem(selectedTab);
        tabLayout.setCurrentTab(selectedTab);
    }

    /**
     * Two-way sync: a tab tap moves the pager, and a page swipe moves the tab highlight. Both
     * views must already be found by initView before this runs.
     */
    private void setListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
    }

    // An empty code means the step ranking, otherwise a check-in ranking
    private boolean isStepMode() {
        return TextUtils.isEmpty(code);
    }

    /**
     * Passing a null code opens the screen in step mode.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String code) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    private void initView() {
        if (isStepMode()) {
            setTitle2("步数排行榜");
            tabTitles = new String[]{"日榜", "总榜"};
        } else {
            setTitle2("打卡排行榜");
            tabTitles = new String[]{"总榜单", "本月榜单"};
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_ranking_main);
        // The code must be read before isStepMode or initView run, because both branch on it.
        code = getIntent().getStringExtra("code");
        // Chooses the page tag the base activity keeps in pageName; any code other than the two
        // known values, including null, gets the step-list tag.
        if ("jsf-dakaqiandao".equals(code)) {
            pageName = "mb_gym_room_lists_column";
        } else if ("dakaqiandao".equals(code)) {
            pageName = "mb_fitness_lists_column";
        } else {
            pageName = "mb_step_list_column";
        }
        if (isStepMode()) {
            tabTitles = new String[]{"日榜", "总榜"};
        }
        // Order matters: initView assigns tabLayout, viewPager and tabTitles, which setListeners
        // and setupViewPager dereference.
        initView();
        setListeners();
        setupViewPager();
    }
}
