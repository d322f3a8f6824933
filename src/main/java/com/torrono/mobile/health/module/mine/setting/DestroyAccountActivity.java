/*
 * Walks the user through closing their account with two taps on one button, then logs them out.
 * initData fetches the profile into userInfo. The first tap on btn_next works only once userInfo
 * has arrived; it swaps the text to a confirmation showing the role name and user id and sets
 * isConfirmed. The second tap sends the close request. A successful reply tears down the watch
 * link and the saved device and login data, and a dialog that cannot be dismissed then sends the
 * user to the login page.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.DestroyAccountRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.DestroyAccountResponse;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.ActivityStack;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import account.AccountHelper;
import ble.BleManager;
import util.ConfigStore;

/**
 * 注销账号页面
 */
public class DestroyAccountActivity extends AbsBaseNormalActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.txt_account_info)
    TextView txtAccountInfo;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.txt_confirm_tips)
    TextView txtConfirmTips;

    /**
     * Null until loadUserInfo gets a reply with code 0. While it is null the first tap on the
     * button does nothing, so after a failed load the button stays on its first step.
     */
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * False while the explanation step is shown. It is set when the confirmation text goes on
     * screen, and from then on every tap sends the close request.
     */
    private boolean isConfirmed;

    /**
     * 注销账号
     */
    public void destroyAccount() {
        // Sends the close request with the current user, app and device ids and the fixed device
        // type "mobile". Only a reply with code 0 clears local state. Any other code, or a network
        // failure, just hides the loading view and leaves the user on the confirmation step with
        // isConfirmed still true.
        showDefaultLoading();
        DestroyAccountRequest request = new DestroyAccountRequest();
        request.setUserId(AppConfig.userId);
        request.setAppCode(AppConfig.appCode);
        request.setDeviceCode(AccountHelper.getInstance(DestroyAccountActivity.this).getDeviceCode());
        request.setDeviceType("mobile");
        HealthApi2.getInstance().destroyAccount(request, new HealthApi2.ResultCallback<BaseResponseBean<DestroyAccountResponse>>() {
            @Override
            public void success(BaseResponseBean<DestroyAccountResponse> responseBean) {
                hideLoading();
                if (responseBean.getCode() == 0) {
                    // The Bluetooth link is dropped only while a watch sync is marked as running.
                    // The watch state is cleared in every success case.
                    if (WatchStatus.isSyncing) {
                        BleManager.getInstance().disconnect();
                        BleManager.getInstance().release();
                    }
                    WatchStatus.clearState();
                    // The device config is saved as null, then the cached profile, membership,
                    // refresh-time and login-type keys are removed, so none of this account's
                    // cached data is left for the next login.
                    ConfigStore.saveDeviceConfig(DestroyAccountActivity.this, null);
                    SharedPrefsUtils.remove(DestroyAccountActivity.this, "user_info");
                    SharedPrefsUtils.remove(DestroyAccountActivity.this, "vip");
                    SharedPrefsUtils.remove(DestroyAccountActivity.this, "refreshVipTime");
                    SharedPrefsUtils.remove(DestroyAccountActivity.this, "login_type");
                    // The dialog is shown only after the cleanup above, so the way to the login
                    // page opens only once local data has been cleared.
                    clearLoginAndGoToLogin();
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }


    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        showDefaultLoading();
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AppConfig.userId);
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean responseBean) {
                hideLoading();
                if (responseBean.getCode() == 0) {
                    userInfo = responseBean.getData();
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }

    private void clearLoginAndGoToLogin() {
        // Not cancelable, so the back key or an outside tap cannot close it. Its single button is
        // the only way off this page.
        new MyAlertDialog.Builder(this)
                .setTitle("注销成功")
                .setCancelable(false)
                .setPositiveButton("去登录", (dialog, which) -> {
                    onLoginConfirm(dialog, which);
                })
                .build().show();
    }

    /**
     * The order matters: the open activities are finished first, then the login page is started,
     * and this page finishes itself last.
     */
    private void onLoginConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        ActivityStack.getInstance().finishAll();
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DestroyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_destroy_account;
    }

    @Override
    protected void initView() {
        setTitle2("注销账号");
    }

    @Override
    protected void initData() {
        loadUserInfo();
    }

    @Override
    protected void initEvent() {
    }

    @OnClick(R.id.btn_next)
    public void onNextEvent(View view) {
        // The first tap never sends anything. It fills in the confirmation text and relabels the
        // button: for example, 当前账户：<role name>, then 账户ID：<user id> on a second line.
        if (!isConfirmed) {
            if (userInfo != null) {
                isConfirmed = true;
                txtTitle.setText("确定要注销该账号么？");
                txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                txtDetail.setVisibility(View.GONE);
                txtAccountInfo.setVisibility(View.VISIBLE);
                txtAccountInfo.setText(String.format("当前账户：%s\n账户ID：%s", userInfo.getRoleName(), AppConfig.userId));
                txtConfirmTips.setText("账号注销后不可恢复");
                btnNext.setText("注销");
            }
        } else {
            destroyAccount();
        }
    }

}
