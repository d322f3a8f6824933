/*
 * Shows the account's Wi-Fi body-fat scales by placing one of two fragments into fl_wrapper. Each
 * time the screen resumes, the unbound fragment is shown at once and the device list is requested.
 * A successful reply with at least one device switches to the bound fragment. Every switch posts a
 * BindDeviceBean on the default EventBus with the has-device state. The bound fragment's refresh
 * callback switches the view back to the unbound fragment.
 */
package com.torrono.mobile.health.mine.device.bodyfat;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.BindDeviceBean;
import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class WifiDeviceListActivity extends BaseActivity {

    private BoundDeviceFragment boundFragment;
    private UnboundDeviceFragment unboundFragment;
    /**
     * Handed to the bound fragment when it is created; invoking it replaces the bound view with
     * the unbound one.
     */
    private BoundDeviceFragment.RefreshCallback refreshCallback = () -> {
        showFragment(false);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_device_list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is reloaded on every resume, so it is current after returning from binding or
        // unbinding screens.
        loadDevices();
    }

    private void loadDevices() {
        // The unbound fragment is shown before the request starts. A failed call, a non-zero code,
        // or an empty list leaves it in place.
        showFragment(false);

        showLoading();
        GetDeviceListRequestBean getDeviceListRequestBean = new GetDeviceListRequestBean();
        getDeviceListRequestBean.setAppCode(AppConstants.APP_CODE);
        getDeviceListRequestBean.setRole(AppConstants.ROLE);
        getDeviceListRequestBean.setType("wifibodyfat");
        String userId = AccountManager.getInstance(this).getUUID();
        getDeviceListRequestBean.setUserId(userId);
        ApiClient.getInstance().getDeviceList(getDeviceListRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object obj) {
                handleResponse((GetDeviceListResponseBean) obj);
            }

            public void handleResponse(GetDeviceListResponseBean getDeviceListResponseBean) {
                hideLoading();
                if(getDeviceListResponseBean.getCode() == 0) {
                    List<ScaleBean> scales = getDeviceListResponseBean.getData();
                    if(scales != null && scales.size() > 0) {
                        showFragment(true);
                    }
                }
            }

            @Override
            public void failure(String error) {
                hideLoading();
            }
        });
    }

    /**
     * Each fragment is created once and kept in a field, so later calls reuse the same instance.
     * The bound fragment is refreshed on every switch to it.
     */
    private void showFragment(boolean hasDevice) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if(hasDevice) {
            EventBus.getDefault().post(new BindDeviceBean(true));
            if(boundFragment == null) {
                boundFragment = BoundDeviceFragment.newInstance();
                boundFragment.setShowHeader(true);
                boundFragment.setRefreshCallback(refreshCallback);
            }
            boundFragment.refresh();
            boundFragment.setHasDevices(hasDevice);
            transaction.replace(R.id.fl_wrapper, boundFragment);
        } else {
            EventBus.getDefault().post(new BindDeviceBean(false));
            if(unboundFragment == null) {
                unboundFragment = UnboundDeviceFragment.newInstance();
                unboundFragment.setShowHeader(true);
            }
            unboundFragment.setHasDevices(hasDevice);
            transaction.replace(R.id.fl_wrapper, unboundFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even when the network reply
        // arrives after the activity state is saved, where commit would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

}
