/*
 * Builds the data tab as a ViewPager of three child pages under a TabLayout, each tab given its
 * own inflated title view. The three page fragments are created once in initView and kept in
 * fields, so the page-change listener can later tell the body-fat and rope pages whether they are
 * the selected one. The watch page is handled differently: it is marked ready once, up front.
 */
package com.torrono.mobile.health.data;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.data.watch.WatchFragment;

import java.util.ArrayList;
import java.util.List;

import app.bodyfat2.BodyFatListFragment;
import app.editor.adapter.FragmentListPagerAdapter;
import app.rope.ui.RopeFragment;

/**
 * The data tab: the user's own watch, body-fat and rope-skipping pages, in the order that
 * FriendDataActivity shows a friend's (0 watch, 1 body fat, 2 rope skipping).
 */
public class DataFragment extends BaseButterKnifeFragment {
    private WatchFragment watchFragment;
    private BodyFatListFragment bodyFatFragment;
    private RopeFragment ropeFragment;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the friend data screen's layout, so that layout must keep the tl_tab_bar and
        // vp_content ids looked up in initView.
        return R.layout.activity_friend_data;
    }

    @Override
    protected void initView() {
        TabLayout tabBar = rootView.findViewById(R.id.tl_tab_bar);
        ViewPager pager = rootView.findViewById(R.id.vp_content);
        watchFragment = WatchFragment.newInstance();
        // The watch page refreshes its device state only once its host has marked it ready.
        watchFragment.setReady(true);
        bodyFatFragment = BodyFatListFragment.newInstance();
        ropeFragment = RopeFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(watchFragment);
        fragments.add(bodyFatFragment);
        fragments.add(ropeFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        pager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // setupWithViewPager creates one tab per adapter page. The titles loop below therefore
        // depends on titles being no longer than the fragments list: a title without a page makes
        // getTabAt return null.
        tabBar.setupWithViewPager(pager);
        String[] titles = {"手环", "体脂", "跳绳"};
        for (int i = 0; i < titles.length; i++) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_tab_friend, tabBar, false);
            TextView title = view.findViewById(R.id.tv_title);
            // The single-argument setTextSize is in sp.
            title.setTextSize(18);
            title.setText(titles[i]);
            tabBar.getTabAt(i).setCustomView(view);
        }
        // This fires only when the page changes, not for the page shown first. Pages 1 and 2 are
        // told nothing until the user first switches.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bodyFatFragment.setUserVisible(position == 1);
                ropeFragment.setVisibleToUser(position == 2);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }
}
