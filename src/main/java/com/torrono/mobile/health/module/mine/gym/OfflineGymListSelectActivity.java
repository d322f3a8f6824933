/*
 * Hosts a two-page pager of gym selection views, a list page and a map page, under a sliding tab
 * bar. The static start methods launch it with an optional sku code or type extra. initView reads
 * those extras and passes both to each page fragment, so a missing extra reaches them as null.
 * onCreate must set the content view before initView looks up views, and bindClicks runs last
 * because it uses the back button found there.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.module.mine.view.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.gym.list.GymListFragment;
import app.gym.list.OfflineGymMapFragment;

public class OfflineGymListSelectActivity extends BaseActivity {

    private ScrollViewPager viewPager;
    private ImageView backButton;
    private SlidingTabLayout tabLayout;
    private String[] titles;
    private List<Fragment> fragments;
    private GymListFragment listFragment;
    private OfflineGymMapFragment mapFragment;
    private String skuCode;
    private String type;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindClicks() {
        // The back button acts like the system back action.
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    public static void startWithSkuCode(Context context, String skuCode) {
        Intent intent = new Intent(context, OfflineGymListSelectActivity.class);
        intent.putExtra("sku_code", skuCode);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, String type) {
        Intent intent = new Intent(context, OfflineGymListSelectActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    private void initView() {
        tabLayout = this.findViewById(R.id.tab_offline_gym_list);
        backButton = this.findViewById(R.id.gym_select_back);
        viewPager = this.findViewById(R.id.viewpager_offline_gym_list);

        // The titles follow the order in which the fragments are added below: list first, then
        // map.
        titles = new String[]{"列表", "地图"};

        final Intent intent = getIntent();
        if (intent != null) {
            skuCode = intent.getStringExtra("sku_code");
            type = intent.getStringExtra("type");
        }
        swipeBackLayout.setSwipeEnabled(false);
        // The null checks create and add each fragment only once, keeping the list page at index 0
        // and the map page at index 1.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (listFragment == null) {
            listFragment = GymListFragment.newInstance(skuCode, type);
            fragments.add(listFragment);
        }
        if (mapFragment == null) {
            mapFragment = OfflineGymMapFragment.newInstance(skuCode, type);
            fragments.add(mapFragment);
        }
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both pages attached while the other one is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setHorizontalScrollBarEnabled(false);

        // Links the tabs to the pager with the titles above; the pager is then moved to page 0,
        // the list.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(1);

        viewPager.setCurrentItem(0);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, OfflineGymListSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_gym_list_select);
        setToolbarVisible(false);
        initView();
        bindClicks();
    }

}
