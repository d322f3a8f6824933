/*
 * Shows a tabbed, swipeable set of goods lists whose tabs come from the server. onCreate reads an
 * optional preferred tab title and page code from the launch intent, then asks for the page's
 * details once. On success the first group of the first page entry becomes the tabs: each of its
 * materials yields one tab labelled with its name and one goods fragment built from its text. The
 * tab bar and the pager are kept on the same position by two listeners that each move the other,
 * and the preferred tab is selected when a tab title matches it.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.tablayout.CommonTabLayout;
import com.torrono.mobile.health.component.tablayout.bean.TabEntity;
import com.torrono.mobile.health.component.tablayout.listener.CustomTabEntity;
import com.torrono.mobile.health.component.tablayout.listener.OnTabSelectListener;
import com.torrono.mobile.health.net.HealthApi2;

import integral.mall.IntegralGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class IntegralCommodityClassifyListActivity extends BaseActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Stays empty unless the intent supplies it; it is matched against tab titles, not codes, in
     * findDefaultTabIndex.
     */
    private String defaultType = "";

    /**
     * Tracks the last position picked by a tab click, a swipe or the default choice; this class
     * writes it but never reads it.
     */
    private int selectedIndex;

    /**
     * Filled in setupTabs in the same loop as the fragment list, so index i in both lists refers
     * to the same material.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Only the preferred tab title is passed; with no column_code extra, onCreate keeps its fixed
     * page code.
     */
    public static void start(Context context, String defaultType) {
        Intent i = new Intent(context, IntegralCommodityClassifyListActivity.class);
        i.putExtra("default_fragment_type", defaultType);
        context.startActivity(i);
    }

    private void initView() {
        setTitle2("积分商品");
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_commodity_classify_list);
        // Fixed page code, replaced by the column_code extra when one is present; it is sent as
        // the request code in loadCommodityGroups.
        pageName = "mb_all_gifts_column";
        if (getIntent() != null) {
            if (getIntent().getStringExtra("default_fragment_type") != null) {
                defaultType = getIntent().getStringExtra("default_fragment_type");
            }
            if (getIntent().getStringExtra("column_code") != null) {
                pageName = getIntent().getStringExtra("column_code");
            }
        }
        // The views must be looked up before listeners are attached and before the server callback
        // fills them.
        initView();
        bindListeners();
        loadData();
    }

    private void loadData() {
        loadCommodityGroups();
    }

    private void bindListeners() {
        // A tab click moves the pager, and the pager listener below moves the tab bar, so both
        // stay on the same position whichever one the user touches.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedIndex = position;
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Linear search by title in which the first match wins. For example, titles [A, B, C] with
     * defaultType "B" give 1. It returns -1 when nothing matches, and the caller then leaves the
     * pager on its first page.
     */
    private int findDefaultTabIndex() {
        for (int i = 0; i < tabEntities.size(); i++) {
            if (defaultType.equals(tabEntities.get(i).getTabTitle())) {
                return i;
            }
        }
        return -1;
    }

    private void loadCommodityGroups() {
        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setAppCode(AppConfig.appCode);
        pageRequestBean.setCode(pageName);
        HealthApi2.getInstance().getPageDetailList(pageRequestBean,
                new HealthApi2.ResponseCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> response) {
                // A non-zero code, or null or empty data, leaves the screen with no tabs and shows
                // no message. Only the first page entry is used.
                if (response.getCode() == 0 && response.getData() != null && !response.getData().isEmpty()) {
                    List<GroupBean> groupBeanList = response.getData().get(0).getGroups();
                    if (groupBeanList != null && groupBeanList.size() > 0) {
                        setupTabs(groupBeanList);
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                // This request runs once from onCreate, so after a failure the tabs stay empty
                // until the screen is opened again.
                showToastMessage("数据获取失败！");
            }
        });
    }

    private void setupTabs(List<GroupBean> groupBeanList) {
        // Only the first group's materials are used; any other groups are ignored.
        List<MaterialBean> materialBeanList = groupBeanList.get(0).getMaterials();
        List<Fragment> fragments = new ArrayList<>();
        for (MaterialBean materialBean : materialBeanList) {
            fragments.add(IntegralGoodsFragment.newInstance(materialBean.getText()));
            tabEntities.add(new TabEntity(materialBean.getName(), 0, 0));
        }
        // The adapter and tab data are set before a default is chosen, so setCurrentItem and
        // setCurrentTab have positions to move to.
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setTabData(tabEntities);
        //为viewPager设置默认显示的Fragment
        int index = findDefaultTabIndex();
        // Both widgets are set explicitly so the pager and the tab bar agree from the first frame.
        if (index >= 0) {
            selectedIndex = index;
            viewPager.setCurrentItem(index);
            tabLayout.setCurrentTab(index);
        }
    }

    /**
     * Pager adapter that serves a fixed list built in setupTabs: getItem returns the prebuilt
     * fragment at a position and getCount returns the list size.
     */
    public class FragmentListAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
