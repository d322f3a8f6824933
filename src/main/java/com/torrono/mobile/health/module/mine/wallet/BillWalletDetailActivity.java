/*
 * Shows the wallet bill history as two swipeable pages with a tab bar above them. onCreate looks
 * up the views, then attaches listeners, then fills the pager, and this order matters because the
 * listeners and the data setup both use the tab bar and pager found first. The currentTab field is
 * shared by both listeners so that the tab bar and the pager always point at the same page.
 */
package com.torrono.mobile.health.module.mine.wallet;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.goods.ExpendBillFragment;
import app.goods.IncomeBillFragment;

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
 * @ClassName BillWalletDetailActivity
 * @Description 账单界面
 */
public class BillWalletDetailActivity extends BaseActivity {

    /**
     * The order of these titles must match the order in which fragments are added in initData,
     * because tab index and page index are used interchangeably.
     */
    private final String[] tabTitles = new String[]{"\u5145\u503c", "\u652f\u51fa"};

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;

    /**
     * Index of the visible page; it starts at 0, so the first page is shown on open, and both
     * listeners keep it updated.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_wallet_layout);
        // Identifies this screen through a field inherited from BaseActivity.
        pageName = "mb_bills_column";
        initView();
        initListener();
        initData();
    }

    /**
     * Builds the two page fragments, attaches them to the pager, fills the tab bar and then
     * selects currentTab on both widgets.
     */
    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(IncomeBillFragment.newInstance());
        fragments.add(ExpendBillFragment.newInstance());

        viewPager.setOffscreenPageLimit(4);
        FragmentManager fm = getSupportFragmentManager();
        viewPager.setAdapter(new FragmentListPagerAdapter(fm, fragments));

        // Entries are added only while the list is empty, so calling initData again does not give
        // duplicate tabs.
        if (tabEntities.size() == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
            }
        }

        tabLayout.setTabData(tabEntities);

        viewPager.setCurrentItem(currentTab);
        tabLayout.setCurrentTab(currentTab);
    }

    /**
     * A tab tap moves the pager, and a swipe moves the tab indicator; each path also records the
     * new index in currentTab.
     */
    protected void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must run before initListener and initData, which both use the two widgets looked up here.
     */
    protected void initView() {
        setTitleRes(R.string.mine_vip_card_entrance);
        tabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }
}
