/*
 * Shows one friend's health data in three tabs: band, body fat and jump rope. The tabs reuse the
 * watch, body-fat and rope fragments, each created with the friend's user id. start() passes the
 * name and id as intent extras. onCreate reads them before initView, because initView uses the
 * name in the title and the id when creating the fragments. loadData and setupListeners run after
 * initView.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.data.watch.WatchFragment;

import app.rope.ui.RopeFragment;

import java.util.ArrayList;
import java.util.List;

import app.bodyfat2.BodyFatListFragment;

/**
 * FriendDataActivity：亲友健康数据页。
 * 展示该亲友的 手环/体脂/跳绳 三个 Tab 数据。
 * 复用 WatchFragment、BodyFatListFragment、RopeFragment，并传入亲友 userId。
 */
public class FriendDataActivity extends BaseButterKnifeActivity {

  @BindView(R.id.tl_tab_bar) TabLayout tlTabBar;
  @BindView(R.id.vp_content) ViewPager vpContent;

  private List<Fragment> fragments;
  private List<String> tabTitles;

  private WatchFragment watchFragment;
  private BodyFatListFragment bodyFatFragment;
  private RopeFragment ropeSkipFragment;

  private String friendId;
  private String friendName;

  /**
   * 静态工厂方法启动本 Activity
   * @param context  调用方 Context
   * @param friendName 亲友名称（显示在标题栏）
   * @param friendId 亲友 userId
   */
  public static void start(Context context, String friendName, String friendId) {
    // These extra keys must match the ones read in onCreate; otherwise the screen gets a null id
    // and name.
    Intent intent = new Intent(context, FriendDataActivity.class);
    intent.putExtra("friend_name", friendName);
    intent.putExtra("friend_id", friendId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndBind(R.layout.activity_friend_data);
    // If an extra is absent, getStringExtra returns null, and the title becomes "null的健康数据"
    // through string concatenation.
    friendName = getIntent().getStringExtra("friend_name");
    friendId = getIntent().getStringExtra("friend_id");
    initView();
    setupListeners();
    loadData();
  }

  private void loadData() {
  }

  private void setupListeners() {
  }



  private void initView() {
    setToolbarVisible(true);
    // Unlike FriendActivity, this screen shows the base toolbar and sets its title from the
    // friend's name.
    setTitle2(friendName+"的健康数据");

    // 关联ViewPager
    tlTabBar.setupWithViewPager(vpContent);
    // 添加Tab标题
    tabTitles = new ArrayList<>();
    tabTitles.add("手环");
    tabTitles.add("体脂");
    tabTitles.add("跳绳");
    // 创建Fragment列表
    if (this.fragments == null) {
      this.fragments = new ArrayList<>();
    }
    if (this.watchFragment == null) {
      this.watchFragment = WatchFragment.newInstanceForUser(friendId);
      this.fragments.add(this.watchFragment);
    }
    if (this.bodyFatFragment == null) {
      this.bodyFatFragment = BodyFatListFragment.newInstance(friendId);
      this.fragments.add(this.bodyFatFragment);
    }
    if (this.ropeSkipFragment == null) {
      this.ropeSkipFragment = RopeFragment.newFriendInstance(friendId);
      this.fragments.add(this.ropeSkipFragment);
    }
    // 适配器绑定ViewPager
    vpContent.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
    // 设置Tab标题
    for (int i = 0; i < tabTitles.size(); i++) {
      TabLayout.Tab tab = tlTabBar.getTabAt(i);
      ViewGroup view = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.item_tab_friend, tlTabBar, false);
      TextView tv = view.findViewById(R.id.tv_title);
      tv.setTextSize(18);
      tv.setText(tabTitles.get(i));
      tab.setCustomView(view);


    }
  }
}
