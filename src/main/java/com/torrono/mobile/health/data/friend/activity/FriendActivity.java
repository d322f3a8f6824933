/*
 * Hosts the friends screen: a two-page pager with the friend list on page 0 and friend requests on
 * page 1, each with a custom tab view. onCreate must run initView before setListeners, because the
 * listeners read friendListFragment and requestFragment, which initView creates. Each onResume
 * asks the server for the unread request count and shows or hides the red dot on the request tab.
 * The "+" button and any AddFriendEvent open the same action menu (scan, search, my QR code). When
 * the camera permission is denied, a dialog offers the system app settings, and returning from
 * there requests the permission again.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.AddFriendEvent;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import app.editor.adapter.FragmentListPagerAdapter;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.data.friend.fragment.FriendListFragment;
import com.torrono.mobile.health.data.friend.fragment.FriendRequestFragment;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.mobile.health.tool.TrackingLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FriendActivity：亲友管理主页面（2 个 Tab：亲友成员 / 亲友请求）
 * 顶部有"+"按钮，点击弹出 ActionDialog（扫一扫/搜索添加/我的二维码）。
 * 接收 AddFriendEvent 后也触发弹窗。
 */
public class FriendActivity extends BaseButterKnifeActivity {

    /**
     * Filled by FriendActivity_ViewBinding from R.layout.activity_friend during
     * setContentViewAndBind; all four are null after unbind.
     */
    @BindView(R.id.tl_tab_bar) TabLayout tlTabBar;
    @BindView(R.id.vp_content) ViewPager vpContent;
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.btn_add) ImageView btnAdd;

    private List<String> tabTitles;
    private List<Fragment> fragments;
    private FriendListFragment friendListFragment;
    private FriendRequestFragment requestFragment;
    /**
     * Set only in initView, from the custom view of tab 1, so refreshRequestBadge depends on
     * initView having run first.
     */
    private View requestBadge; // 请求Tab上的红点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_friend);
        initView();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the red dot reflects
        // requests handled elsewhere.
        refreshData();
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // RxPermissions emits one Boolean for the camera permission, which
        // onCameraPermissionResult receives; its throws Exception clause fits RxJava's Consumer.
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(this::onCameraPermissionResult);
    }

    /**
     * 刷新请求Tab红点
     */
    private void refreshRequestBadge() {
        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        userRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().getUnreadFriendRequestNum(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> response) {
                // Only code 0 updates the dot; any other code or a failure callback leaves it as
                // it was. For example, data 3 shows the dot and data 0 hides it.
                if (response.getCode() == 0) {
                    if (response.getData() > 0) {
                        requestBadge.setVisibility(View.VISIBLE);
                    } else {
                        requestBadge.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void failure(String message) {}
        });
    }

    private void refreshData() {
        refreshRequestBadge();
    }

    private void setListeners() {
        btnBack.setOnClickListener(this::onBackClick);
        // The page-change listener added below reports only later page switches, so page 0 is
        // reported separately, 200 ms after the pager is posted.
        vpContent.postDelayed(() -> reportFriendListPage(), 200);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs a move from whatever page the tracker holds as current to the selected
                // fragment's tag, then stores that tag as current so the next switch starts from
                // it.
                if (position == 0) {
                    TrackingLogger.getInstance().uploadPageLog(FriendActivity.this,
                            TrackingLogger.getInstance().getCurrentPage(),
                            friendListFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(friendListFragment.getPageTag());
                } else if (position == 1) {

                    TrackingLogger.getInstance().uploadPageLog(FriendActivity.this,
                            TrackingLogger.getInstance().getCurrentPage(),
                            requestFragment.getPageTag());
                    TrackingLogger.getInstance().setCurrentPage(requestFragment.getPageTag());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Same logging pair as for page 0 in onPageSelected: report the move from the tracker's
     * current page to the friend list, then make the list current.
     */
    private void reportFriendListPage() {
        TrackingLogger.getInstance().uploadPageLog(FriendActivity.this,
                TrackingLogger.getInstance().getCurrentPage(),
                friendListFragment.getPageTag());
        TrackingLogger.getInstance().setCurrentPage(friendListFragment.getPageTag());
    }

    private void openCaptureActivity() {
        // Reached only after the camera permission is granted; passes the same "mine" source
        // string as the scanner action.
        CaptureActivity.start(this,"mine");
    }

    /**
     * 初始化TabLayout和ViewPager
     * Tab0：亲友成员（FriendListFragment）
     * Tab1：亲友请求（FriendRequestFragment）
     */
    private void initView() {
        // 关联ViewPager
        tlTabBar.setupWithViewPager(vpContent);
        // 添加Tab标题
        tabTitles = new ArrayList<>();
        // Titles are matched to pages by index, so this order must follow the order in which
        // fragments are added below.
        tabTitles.add("亲友成员");
        tabTitles.add("亲友请求");
        // 创建Fragment列表
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        // 亲友成员列表
        if (this.friendListFragment == null) {
            this.friendListFragment = FriendListFragment.newInstance();
            this.fragments.add(friendListFragment);
        }
        // 亲友请求列表

        if (this.requestFragment == null) {
            this.requestFragment = FriendRequestFragment.newInstance();
            this.fragments.add(this.requestFragment);
        }

        // 适配器绑定ViewPager
        vpContent.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // 设置Tab标题
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tlTabBar.getTabAt(i);
            // Inflating against tlTabBar with attachToRoot false gives the view the tab bar's
            // layout params without adding it twice.
            ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_tab_friend, tlTabBar, false);
            TextView tv = view.findViewById(R.id.tv_title);
            tv.setTextSize(18);
            tv.setText(tabTitles.get(i));
            tab.setCustomView(view);

            // Only the request tab keeps a reference to its badge; the badge view on tab 0 is
            // never touched.
            if(i == 1){
                requestBadge = view.findViewById(R.id.view_badge);
            }
        }
    }

    /**
     * "+"按钮：弹出选项菜单
     */
    @OnClick(R.id.btn_add)
    public void addFriend() {
        // Each action is handed the dialog and the clicked view, and each handler dismisses the
        // dialog itself before acting.
        ActionDialog actionDialog = new ActionDialog.Builder(this)
                .setAction("扫一扫", this::openScanner)
                .setAction("搜索添加", this::openSearchFriend)
                .setAction("我的二维码", this::openMyQrCode)
                .setCancelButton("取消", FriendActivity::dismissDialog)
                .build();
        actionDialog.show();
    }

    /**
     * EventBus calls this on the main thread, which the dialog shown by addFriend requires,
     * whenever an AddFriendEvent is posted to a bus this activity is registered on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFriendFromFragment(AddFriendEvent addFriendEvent) {
        addFriend();
    }

    private void openScanner(Dialog dialog, View actionView) {
        dialog.dismiss();
        CaptureActivity.start(this,"mine");
    }

    private void openSearchFriend(Dialog dialog, View actionView) {
        dialog.dismiss();
        startActivity(new Intent(this, SearchFriendActivity.class));
    }

    private void openMyQrCode(Dialog dialog, View actionView) {
        dialog.dismiss();
        startActivity(new Intent(this, MyQrCodeActivity.class));
    }

    private static void dismissDialog(Dialog dialog, View cancelButtonView) {
        dialog.dismiss();
    }

    private void onCameraPermissionResult(Boolean hasPermission) throws Exception {
        if (hasPermission) {
            openCaptureActivity();
        } else {
            // Not cancelable, so the user must choose: "取消" closes the dialog and the whole
            // activity, and "去设置" opens the app's system settings page.
            new MyAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("需要相机权限")
                    .setMessage("相机权限未开启，请前往系统设置中打开相机权限！")
                    .setNegativeButton("取消", (dialog, negativeButtonView) -> FriendActivity.this.dismissAndFinish(dialog, negativeButtonView))
                    .setPositiveButton("去设置", (dialog, positiveButtonView) -> FriendActivity.this.openAppSettings(dialog, positiveButtonView))
                    .build()
                    .show();
        }
    }

    private void dismissAndFinish(Dialog dialog, View negativeButtonView) {
        dialog.dismiss();
        finish();
    }

    private void openAppSettings(Dialog dialog, View positiveButtonView) {
        dialog.dismiss();
        Intent intentAppSetting = new Intent();
        intentAppSetting.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the details page for this app.
        intentAppSetting.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intentAppSetting, REQ_OPEN_APP_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored: any return from the settings page requests the permission again,
        // and a second denial shows the dialog again.
        if (requestCode == REQ_OPEN_APP_SETTING) {
            requestCameraPermission();
        }
    }

    /**
     * Used only to recognise the return from the app settings page in onActivityResult.
     */
    private static final int REQ_OPEN_APP_SETTING = 0x1001;
}
