/*
 * Loads the groups of one fixed column from the server and shows each as a tab page. loadGroups
 * sends the column code, and a successful reply fills tabTitles and fragments from the groups of
 * the first data entry. It then attaches a new GroupPagerAdapter and the SlidingTabLayout to the
 * ViewPager. When the network is down at creation, a retry layout replaces the tabs, and tapping
 * it reloads the groups once the network is back.
 */
package com.torrono.mobile.health.training.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.training.ui.TopCourseFragment;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.ArrayList;
import java.util.List;

public class EverybodyTrainingActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Rebuilt together with tabTitles on each successful load, index for index. It stays null
     * until the first reply that has data, and the adapter reads it directly.
     */
    private List<Fragment> fragments;
    private String columnCode;
    private String[] tabTitles;
    private LinearLayout retryLayout;

    private void loadGroups() {
        // 从服务端获取组信息
        MBPageDetailRequest request = new MBPageDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCode(columnCode);
        // A failed request is ignored, so the tabs and pager keep whatever they showed before.
        HealthApi2.getInstance().getPageDetail(request, new HealthApi2.ResultCallback<MBPageDetailResponse>() {
            @Override
            public void success(MBPageDetailResponse bean) {
                // Only code 0 with at least one data entry is handled, and only the first entry's
                // groups are used. Zero groups give an adapter with no pages.
                if (bean.getCode() == 0) {
                    if (bean.getData().size() > 0) {
                        tabTitles = new String[bean.getData().get(0).getGroups().size()];
                        fragments = new ArrayList<>();
                        for (int i = 0; i < bean.getData().get(0).getGroups().size(); i++) {
                            tabTitles[i] = bean.getData().get(0).getGroups().get(i).getName();
                            // Each fragment gets the group name with every "课程" removed.
                            fragments.add(TopCourseFragment.newInstance(false, tabTitles[i].replace("课程", "")));
                        }
                        // Each load installs a fresh adapter, so a retry replaces the pages
                        // instead of adding to them.
                        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
                        tabLayout.setViewPager(viewPager, tabTitles);
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
            }
        });
    }

    private void setupListeners() {
        retryLayout.setOnClickListener(view -> {
            // networkAvailable is read at click time, so a tap only restores the tabs and reloads
            // once the network has come back.
            if (this.networkAvailable) {
                retryLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                loadGroups();
            } else {
                showToastMessage("请先连接网络哦");
            }
        });
    }

    private void initViews() {

        setTitle2("大家都在练");

        tabLayout = findViewById(R.id.sliding_tab_layout);
        viewPager = findViewById(R.id.vp_everybody_training);

        retryLayout = findViewById(R.id.ll_network_error);
        if (!networkAvailable) {
            retryLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // Called even when the retry layout is shown. A failed request changes nothing on screen.
        loadGroups();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_everybody_training);

        // Must be set before initViews, because initViews calls loadGroups, which sends this code.
        // pageName is given the same value.
        columnCode = "mb_everyone_training_column";
        pageName = columnCode;
        initViews();
        setupListeners();
    }

    private class GroupPagerAdapter extends FragmentPagerAdapter {
        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Left empty, so the base class never detaches a page's fragment when it scrolls away, and
         * each page's fragment stays attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
