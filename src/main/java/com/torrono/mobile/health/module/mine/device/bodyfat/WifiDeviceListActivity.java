/*
 * Shows the user's Wi-Fi body-fat scales, or an add-device prompt when there are none.
 * showFragment uses hasBoundDevice to pick the fragment. The flag starts false, so the prompt
 * shows first, and loadDeviceList on every onResume sets it true once the server returns at least
 * one device. Only the list fragment's onEmpty callback sets it back to false. The menu offers
 * network setup, gated by UserInfoHelper, and a QR scan that is refused while a device is bound.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.BindDeviceBean;
import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.mobile.health.tool.UserInfoHelper;

import device.add.AddDeviceFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class WifiDeviceListActivity extends BaseActivity {

    /**
     * Request code handed to the QR capture screen.
     */
    private static final int REQUEST_CODE_WIFI_BODYFAT = 8193;

    private BodyFatDeviceListFragment bodyFatFragment;
    private AddDeviceFragment bindPromptFragment;//未绑定设备时显示
    /**
     * loadDeviceList never sets this false, so an empty or failed response keeps whichever
     * fragment is already shown.
     */
    protected boolean hasBoundDevice = false;

    private void loadDeviceList() {
        showDefaultLoading();

        GetDeviceListRequestBean requestBean = new GetDeviceListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("wifibodyfat");
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().getDeviceList(requestBean, new HealthApi2.ResultCallback<GetDeviceListResponseBean>() {
            @Override
            public void success(GetDeviceListResponseBean data) {
                // Loading is hidden on success and on failure; a non-zero code changes nothing
                // else.
                hideLoading();
                if (data.getCode() == 0) {
                    List<ScaleBean> deviceList = data.getData();
                    if (deviceList != null && deviceList.size() > 0) {
                        hasBoundDevice = true;
                        showFragment();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Called by the list fragment when it finds no devices, and switches the container back to the
     * add prompt.
     */
    private final BodyFatDeviceListFragment.OnEmptyListener refreshListener = new BodyFatDeviceListFragment.OnEmptyListener() {
        @Override
        public void onEmpty() {
            hasBoundDevice = false;
            showFragment();
        }
    };

    private void onConfigNetworkClicked(Dialog dialog, View view) {
        dialog.dismiss();
        // UserInfoHelper decides whether setup may go on. onAddDeviceResult opens
        // NetworkConfigActivity only when it reports a phone number.
        UserInfoHelper.loadUserInfo(this, "addDevice", hasPhoneNumber -> onAddDeviceResult(hasPhoneNumber));
    }

    private void onScanClicked(Dialog dialog, View view) {
        dialog.dismiss();
        //判断是否绑定了设备？有1个即不能扫了
        if (hasBoundDevice) {
            showMessageDialog("请先解绑再绑定其它设备哦");
            return;
        }
        CaptureActivity.start(WifiDeviceListActivity.this, REQUEST_CODE_WIFI_BODYFAT, "device");
    }

    private static void dismissActionDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including items not matched here.
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.device_list_more == item.getItemId()) {
            ActionDialog selector = new ActionDialog.Builder(this)
                    .setAction("配置网络", (dialog, view) -> onConfigNetworkClicked(dialog, view))
                    .setAction("扫一扫", (dialog, view) -> onScanClicked(dialog, view))
                    .setCancelButton("取消", (dialog, view) -> dismissActionDialog(dialog, view))
                    .build();
            selector.show();
        }
        return true;
    }

    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (hasBoundDevice) {
            // Posted as sticky, so a subscriber that registers later still receives the latest
            // bound state.
            EventBus.getDefault().postSticky(new BindDeviceBean(true));
            // The fragment is created once and reused. reload refreshes it each time it is shown,
            // which includes every onResume that finds devices.
            if (bodyFatFragment == null) {
                bodyFatFragment = BodyFatDeviceListFragment.newInstance();
                bodyFatFragment.setOnEmptyListener(refreshListener);
            }
            bodyFatFragment.reload();
            transaction.replace(R.id.device_list_container, bodyFatFragment);
        } else {
            EventBus.getDefault().postSticky(new BindDeviceBean(false));
            if (bindPromptFragment == null) {
                bindPromptFragment = AddDeviceFragment.newInstance();
            }
            transaction.replace(R.id.device_list_container, bindPromptFragment);
        }
        // Allows the commit after state is saved, because this runs from network callbacks that
        // can arrive after that point.
        transaction.commitAllowingStateLoss();
    }

    private void onAddDeviceResult(boolean hasPhoneNumber) {
        if (hasPhoneNumber) {
            Intent intent = new Intent(WifiDeviceListActivity.this, NetworkConfigActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void initView() {
        setTitleRes(R.string.informed_scale);
        // hasBoundDevice is still false here, so the prompt shows until the first response
        // arrives.
        showFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_device_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDeviceList();
    }
}
