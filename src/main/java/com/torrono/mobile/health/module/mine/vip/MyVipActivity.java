/*
 * Shows the user's memberships in two tabs, one VipFragment per type ("EXPIRES_VIP" and
 * "PERIOD_VIP"), paged by a ViewPager kept in step with a CommonTabLayout. Selecting a tab and
 * swiping a page each update the other and record the index in currentTab. If the network is
 * unavailable at creation, a placeholder replaces the tabs and pager. The menu opens
 * ManageMonthAutoActivity with request code 4098, and an OK result from it makes every fragment
 * reload its list.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import com.torrono.mobile.health.tool.TrackingLogger;

import vip.VipFragment;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends BaseActivity {
    /**
     * The number of titles sets the size of the fragment list, the number of tab entities and the
     * pager's offscreen limit.
     */
    private final String[] titles = {"期限会员", "时段会员"};

    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout placeholderLayout;
    private int currentTab;
    private final List<Fragment> fragments = new ArrayList<>(titles.length);

    private String userId;

    private void initView() {
        userId = TrackingLogger.getInstance().getCurrentPage();
        setTitleRes(R.string.my_vip_text);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        placeholderLayout = findViewById(R.id.ll_no_network);
        tabLayout.setBackgroundColor(Color.WHITE);
        // networkAvailable is checked only here. The views are hidden, not removed, so the
        // listener and pager setup still run on them.
        if (!networkAvailable) {
            placeholderLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        // Selecting a tab moves the pager; the page listener below does the reverse, keeping both
        // in step.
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

    private void setupViewPager() {
        tabEntities = new ArrayList<>(titles.length);
        // Fragment order must match titles: index 0 pairs with the first title and index 1 with
        // the second.
        fragments.add(VipFragment.newInstance("EXPIRES_VIP"));
        fragments.add(VipFragment.newInstance("PERIOD_VIP"));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the tab count keeps both pages attached while switching tabs, so
        // neither is rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(titles.length);
        // tabEntities was just replaced with an empty list, so this fill always runs and yields
        // one entry per title.
        if (tabEntities.size() == 0) {
            for (String title : titles) {
                tabEntities.add(new TabEntity(title, 0, 0));
            }
        }
        tabLayout.setTabData(tabEntities);
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sign_vip, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        pageName = "mb_my_vip_column";
        // The order matters: initView looks up the views that setupListeners and setupViewPager
        // then use.
        initView();
        setupListeners();
        setupViewPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (R.id.action_sign_vip == id) {
            // 4098 is the request code that onActivityResult checks for when this screen returns.
            startActivityForResult(new Intent(this, ManageMonthAutoActivity.class), 4098);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4098) {
            if (resultCode == Activity.RESULT_OK) {
                // The cast holds because setupViewPager adds only VipFragment instances to
                // fragments.
                for (Fragment fragment : fragments) {
                    ((VipFragment) fragment).loadVipList();
                }
            }
        }
    }
}
