/*
 * Shows a wallet bill history screen with two tabs, recharge and expenditure, each backed by a
 * fragment in a ViewPager. onCreate binds the views, then attaches listeners, then builds the
 * pages and tab data, so the views must be found before either later step runs. Tab clicks and
 * page swipes feed each other: selecting a tab moves the pager and swiping the pager highlights
 * the tab, and both paths record the index in currentTab.
 */
package com.torrono.mobile.health.mine.wallet;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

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
 * 消费明细
 */
public class BillWalletDetailActivity extends BaseActivity {

    /**
     * Pages in tab order; index 0 must stay the recharge page to match titles[0] and index 1 the
     * expense page to match titles[1].
     */
    private List<Fragment> fragments;
    /**
     * Index of the selected tab, written by both listeners and read by initData to pick the
     * starting page; it starts at 0, the recharge tab.
     */
    private int currentTab;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Tab labels for recharge and expenditure, in the same order as the fragments list.
     */
    private String[] titles = new String[]{"充值", "支出"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_wallet_detail);
        columnCode = "mb_bills_column";
        initViews();
        setListeners();
        initData();
    }

    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_content);
    }

    protected void setListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the pager is moved here; the pager's onPageSelected then sets the same
                // index on the tab layout and currentTab again.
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

    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(RechargeFragment.newInstance());
        fragments.add(ExpenseFragment.newInstance());

        viewPager.setOffscreenPageLimit(4);
        FragmentManager fm = getFragmentManager();
        viewPager.setAdapter(new CustomFragmentPagerAdapter(fm, fragments));
        // The size check keeps tab entries from being added twice if initData runs again on this
        // instance.
        if (tabEntities.size() == 0) {
            for (int i = 0; i < titles.length; i++) {
                tabEntities.add(new TabEntity(titles[i], 0, 0));
            }
        }
        tabLayout.setTabData(tabEntities);
        // Both views are set to currentTab so they agree on the first page shown, which is 0
        // unless a listener changed it earlier.
        viewPager.setCurrentItem(currentTab);
        tabLayout.setCurrentTab(currentTab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // Returns true for every item, so any menu item counts as handled, but only the home arrow
        // closes the screen.
        return true;
    }
}
