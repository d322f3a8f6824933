/*
 * Hosts five bottom-navigation tabs. Each tab's fragment is created on its first selection and is
 * afterwards only hidden and shown, so it keeps its state while the activity lives. onCreate shows
 * the home tab, starts the polling service, prepares the uploader, opens any target IntentRouter
 * left pending and, after a login, posts a login event. Navigation clicks and EventBus events all
 * go through selectTab, which also refreshes the discover or dynamic tab when it is selected
 * again. An SMS content observer is registered once on request and unregistered in onDestroy.
 */
package com.torrono.mobile.health;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.event.OnLoginEvent;
import com.torrono.mobile.health.bean.event.StartSMSObserveEvent;
import com.torrono.mobile.health.data.DataFragment;
import com.torrono.mobile.health.module.mine.MineFragment;
import com.torrono.mobile.health.service.LoopService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.discover.DiscoverFragment;
import app.dispatch.IntentRouter;
import app.dispatch.OssUploader;
import app.home.HomeFragment;
import dynamic.MoodHomeFragment;
import sms.SmsObserver;

/**
 * 主页：首页、数据、发现、动态、我的五个标签页
 */
public class MainActivity extends BaseButterKnifeActivity {
    /**
     * These indexes are also slots in the fragments array, so they must stay 0..4 and match the
     * array length.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_DATA = 1;
    private static final int TAB_DISCOVER = 2;
    private static final int TAB_DYNAMIC = 3;
    private static final int TAB_MINE = 4;

    /**
     * selectTab dereferences the navigation views, so they must be assigned before onCreate first
     * calls it.
     */
    ImageView mNavigationHomeHighlight;
    TextView mNavigationHome;
    TextView mNavigationData;
    ImageView mNavigationDataBadge;
    TextView mNavigationDiscover;
    TextView mNavigationDynamic;
    TextView mNavigationMine;
    ImageView mNavigationMineBadge;

    /**
     * One slot per tab; a slot stays null until its tab is first selected.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab is shown yet, so the first selectTab neither hides a fragment nor counts as
     * a reselect.
     */
    private int currentTab = -1;
    private SmsObserver smsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_main);
        // Runs after the content view is set, so the container and the navigation views exist.
        selectTab(TAB_HOME);
        // 登录后轮询登录状态，账号被禁用时由 BaseActivity 停止
        startService(new Intent(this, LoopService.class));
        // 上传凭证在登录后取好，发布、举报、头像等上传时对象存储已就绪
        OssUploader.getInstance().init(false);
        // 启动页留下的待跳转页面在主页打开
        if (!TextUtils.isEmpty(IntentRouter.pendingTarget)) {
            IntentRouter.open(this, IntentRouter.pendingTarget, IntentRouter.pendingExtra, false);
        }
        // 刚登录时，首页在加入后更新用户信息并检查更新
        if (getIntent().getBooleanExtra("fromLogin", false)) {
            // Posting puts the login event in the main-thread queue behind the pending fragment
            // commit, so it fires on a later loop turn, not during onCreate.
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new OnLoginEvent()));
        }
    }

    /**
     * Ids other than the five navigation items are ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.nav_home) {
            selectTab(TAB_HOME);
        } else if (id == R.id.nav_data) {
            selectTab(TAB_DATA);
        } else if (id == R.id.nav_discover) {
            selectTab(TAB_DISCOVER);
        } else if (id == R.id.nav_dynamic) {
            selectTab(TAB_DYNAMIC);
        } else if (id == R.id.nav_mine) {
            selectTab(TAB_MINE);
        }
    }

    /**
     * 切换标签页；再次点击当前的发现或动态页时刷新其当前子页
     */
    private void selectTab(int tab) {
        // Selecting the current discover or dynamic tab again refreshes its current child page;
        // doing so on the other tabs has no effect.
        if (tab == currentTab) {
            Fragment fragment = fragments[tab];
            if (fragment instanceof DiscoverFragment) {
                ((DiscoverFragment) fragment).refreshCurrentFragment();
            } else if (fragment instanceof MoodHomeFragment) {
                ((MoodHomeFragment) fragment).refreshCurrentFragment();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden, not removed, so its views and state survive.
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        // An index outside 0..4 throws ArrayIndexOutOfBoundsException here.
        if (fragments[tab] == null) {
            fragments[tab] = createFragment(tab);
            transaction.add(R.id.main_container, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        // commitAllowingStateLoss lets tab switches caused by events go through even after the
        // state is saved, though such a change may then not be restored. The commit runs later on
        // the main thread.
        transaction.commitAllowingStateLoss();
        currentTab = tab;

        mNavigationHome.setSelected(tab == TAB_HOME);
        mNavigationData.setSelected(tab == TAB_DATA);
        mNavigationDiscover.setSelected(tab == TAB_DISCOVER);
        mNavigationDynamic.setSelected(tab == TAB_DYNAMIC);
        mNavigationMine.setSelected(tab == TAB_MINE);
        // Only the home item has a separate highlight image; INVISIBLE keeps its layout space.
        mNavigationHomeHighlight.setVisibility(tab == TAB_HOME ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Any index other than 1..4, including 0, yields HomeFragment.
     */
    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_DATA:
                return DataFragment.newInstance();
            case TAB_DISCOVER:
                return DiscoverFragment.newInstance();
            case TAB_DYNAMIC:
                return MoodHomeFragment.newInstance();
            case TAB_MINE:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    /**
     * 其他页面要求切换到某个标签页（0 首页 ... 4 我的）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFragmentSwitchEvent(HomeFragmentSwitchEvent event) {
        // The index is passed unchecked; a value outside 0..4 throws inside selectTab.
        selectTab(event.getIndex());
    }

    /**
     * 跳转商城栏目时切到发现页，发现页自己翻到商城
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpEvent event) {
        // Events with other page codes are ignored here.
        if (TextUtils.equals("mb_discover_mall_column", event.pageCode)) {
            selectTab(TAB_DISCOVER);
        }
    }

    /**
     * 手表的短信提醒打开后开始监听短信，新短信由 SmsObserver 转发到手表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSmsObserve(StartSMSObserveEvent event) {
        // The observer is registered once per activity instance, so repeated events do nothing;
        // true also delivers changes under child URIs of the SMS provider.
        if (smsObserver == null) {
            smsObserver = new SmsObserver(this, new Handler(Looper.getMainLooper()));
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the resolver from keeping a reference to this activity after it
        // is destroyed.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onDestroy();
    }
}
