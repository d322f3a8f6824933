/*
 * Shows the user's saved items as swipeable tabs, one fragment per tab. initView builds the title
 * array and the fragment list side by side and gives both to the tab strip, which pairs them by
 * index. AppConfig.gymBusinessHidden decides whether the store tab appears between the other two.
 */
package com.torrono.mobile.health.module.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.common.AppConfig;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.collect.CollectArticleFragment;
import app.collect.CollectDynamicFragment;
import app.collect.CollectGymFragment;

public class MyCollectionActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles;
    private List<Fragment> fragments;

    /**
     * Launcher that adds no extras, so the screen needs nothing from the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        setTitle2("我的收藏");
        tabLayout = findViewById(R.id.my_collection_stl_tab);
        viewPager = findViewById(R.id.my_collection_vp_content);
        // pageName is a field inherited from BaseActivity; this screen sets its own key here.
        pageName = "mb_my_collection_column";
        // Reusing and clearing the list means a repeated initView rebuilds the tabs instead of
        // appending duplicate fragments.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // Titles and fragments must keep the same order and count, because tab i shows fragment i.
        // Each branch sets an offscreen limit equal to its tab count, so every page stays loaded
        // rather than being recreated while swiping.
        if(AppConfig.gymBusinessHidden){
            tabTitles = new String[]{"动态", "文章"};
            fragments.add(CollectDynamicFragment.newInstance());
            fragments.add(CollectArticleFragment.newInstance());
            viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
            viewPager.setOffscreenPageLimit(2);
        }else {
            tabTitles = new String[]{"动态", "门店", "文章"};
            fragments.add(CollectDynamicFragment.newInstance());
            fragments.add(CollectGymFragment.newInstance());
            fragments.add(CollectArticleFragment.newInstance());
            viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
            viewPager.setOffscreenPageLimit(3);
        }
        // Called last, after the pager has its adapter, because the tab strip binds to the pager's
        // pages.
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    private void initData() {

    }

    private void initListeners() {

    }
}
