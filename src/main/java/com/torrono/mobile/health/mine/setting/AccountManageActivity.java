/*
 * Shows whether the signed-in account has a WeChat id and a phone number bound, and lets the user
 * bind or unbind WeChat or open phone binding. refreshBindInfo fetches the account's third-party
 * ids and fills isWxBound, wxId and phone, which onClick and unbindWechat then read. Binding runs
 * startWechatLogin, then checkWechatBindStatus, then bindWechatAccount; unbinding runs
 * showUnbindConfirmDialog, then unbindWechat. A successful bind, a successful unbind and any
 * RefreshBindInfoBean event each end in refreshBindInfo, so the screen is reloaded from the server
 * after a change.
 */
package com.torrono.mobile.health.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RefreshBindInfoBean;
import com.torrono.mobile.health.bean.WXUserInfoBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUnbindRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.ThridUnbindResponseBean;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.LoadingDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.share.AppConfig;
import com.torrono.mobile.health.tool.PreferenceUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 账号管理
 */

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = AccountManageActivity.class.getSimpleName();
    private Toolbar toolbar;
    private View wechatLayout;
    private View mobileLayout;
    private View segmentationLine;
    private TextView wechatTitle;
    private TextView mobileTitle;
    private TextView wechatDescr;
    private TextView mobileDescr;
    /**
     * Set when the last successful refresh, or a bind just confirmed, found a WeChat id; decides
     * whether tapping the WeChat row binds or unbinds.
     */
    private boolean isWxBound;
    /**
     * WeChat third id from the last refresh; sent as the id to remove in unbindWechat.
     */
    private String wxId;
    /**
     * Bound phone number, or null when none; null blocks WeChat unbinding so the account keeps at
     * least one binding.
     */
    private String phone;
    /**
     * Current loading dialog; showLoading replaces it, while hideLoading only dismisses it and
     * keeps the reference.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_manage);

        // Column key stored in the pageColumn field inherited from BaseActivity.
        this.pageColumn = "mb_account_management_column";

        initViews();

        setListeners();

        // Views must exist before loadData, since the response handler writes into wechatDescr and
        // mobileDescr.
        loadData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wechatLayout = findViewById(R.id.layout_wechat);
        mobileLayout = findViewById(R.id.layout_mobile);

        // Both rows inflate the same item layout, so title and description are looked up inside
        // each row rather than by an activity-wide id.
        wechatTitle = wechatLayout.findViewById(R.id.tv_title);
        mobileTitle = mobileLayout.findViewById(R.id.tv_title);

        wechatDescr = wechatLayout.findViewById(R.id.tv_descr);
        mobileDescr = mobileLayout.findViewById(R.id.tv_descr);

        segmentationLine = mobileLayout.findViewById(R.id.segmentation_line);

        // Hides the divider only on the phone row; the WeChat row keeps its own.
        segmentationLine.setVisibility(View.GONE);

        wechatTitle.setText("微信帐号");
        // Both rows start as "not bound" until a server reply replaces them.
        wechatDescr.setText("未绑定");

        mobileTitle.setText("手机号");
        mobileDescr.setText("未绑定");
    }

    private void setListeners() {
        wechatLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
    }

    private void loadData() {
        refreshBindInfo();
    }

    /**
     * Each call shows the loading dialog and asks for the current uid's third-party ids; on
     * failure the dialog is hidden and the previous fields and labels stay as they were.
     */
    private void refreshBindInfo() {
        showLoading();

        GetUserUidInfoRequestBean requestBean = new GetUserUidInfoRequestBean();
        // Uid of the signed-in account; the device type is fixed to "mobile", as in
        // bindWechatAccount.
        requestBean.setUid(AccountManager.getInstance(this).getUUID());
        requestBean.setDeviceType("mobile");

        ApiClient.getInstance().getUserUidInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleUserInfoResponse((GetUserUidInfoResponseBean)object);
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }

            public void handleUserInfoResponse(GetUserUidInfoResponseBean responseBean) {
                hideLoading();
                // A non-zero code or missing user info leaves fields and labels untouched; only a
                // full answer resets them.
                if(responseBean.getCode() == 0 && responseBean.getUserInfo() != null) {
                    // Resetting first makes an id removed on the server disappear here, because
                    // the loop below only sets values for keys it finds.
                    wechatDescr.setText("未绑定");
                    mobileDescr.setText("未绑定");
                    phone = null;
                    wxId = null;
                    isWxBound = false;
                    // Keys other than "phone" and "wx" are ignored; a map holding only a phone
                    // entry leaves WeChat shown as not bound, with wxId null.
                    for(Map.Entry<String, String> entry : responseBean.getUserInfo().getThridIds().entrySet()) {
                        if(entry.getKey().equals("phone")) {
                            phone = entry.getValue();
                            mobileDescr.setText(entry.getValue());
                        } else if(entry.getKey().equals("wx")) {
                            // This path only ever sets the flag to true. It is reset to false
                            // above on each successful refresh and after a successful unbind.
                            isWxBound = true;
                            wxId = entry.getValue();
                            wechatDescr.setText("已绑定");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // For the WeChat row: bound with a phone asks to confirm unbinding, bound without a phone
        // shows the keep-one-binding notice, and unbound starts WeChat login.
        if(v.getId() == R.id.layout_wechat) {
            if(isWxBound) {
                if(phone == null) {
                    showBindRequiredDialog();
                } else {
                    showUnbindConfirmDialog();
                }
            } else {
                startWechatLogin();
            }
        } else if(v.getId() == R.id.layout_mobile) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            // Both extras are null when nothing is bound.
            intent.putExtra("phone" , phone);
            intent.putExtra("wx" , wxId);
            startActivity(intent);
        }
    }

    /**
     * 开始微信登录
     */
    private void startWechatLogin() {
        // Without WeChat installed, the only result is a toast saying it is not installed.
        if (AppConfig.getInstance().isWechatInstalled()) {
            AppConfig.getInstance().loginWechat(new AppConfig.WechatLoginListener() {
                @Override
                public void onLoginSuccess(String userInfo) {
                    Log.i(TAG,"微信授权登录成功");
                    Gson gson = new Gson();
                    // The login result arrives as a JSON string; its unionid drives the bind check
                    // and the bind request below.
                    WXUserInfoBean wxUserInfo = gson.fromJson(userInfo, WXUserInfoBean.class);

                    checkWechatBindStatus(wxUserInfo);
                }

                @Override
                public void onLoginFailure(String errMsg) {
                    Log.i(TAG,"微信授权登录失败");
                    showToast("微信授权失败");
                }
            });
        } else {
            showToast("你还未安装微信哦");
        }
    }

    /**
     * 检查微信绑定状态
     * 根据微信登录的用户信息去查询该第三方id有没有绑定过
     */
    private void checkWechatBindStatus(WXUserInfoBean wxUserInfo) {
        GetBindedUidByThirdIdRequestBean mRequestBean = new GetBindedUidByThirdIdRequestBean();
        // Asks the server which uids already own this WeChat unionid.
        mRequestBean.setThirdId(wxUserInfo.getUnionid());
        mRequestBean.setThirdType("wx");

        ApiClient.getInstance().getBindedUidByThirdId(mRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                GetBindedUidByThirdIdResponseBean responseBean = (GetBindedUidByThirdIdResponseBean)object;
                handleBindedUidResponse(responseBean);

            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "根据第三方id获取已绑定的uid 请求失败:" + msg);
            }

            public void handleBindedUidResponse(GetBindedUidByThirdIdResponseBean bean) {
                if (bean.getCode() == 0) {
                    Log.i(TAG, "第三方id已绑定列表" + String.valueOf(bean.getBindList()));
                    // Only a null or empty list counts as unused, and the WeChat info is saved
                    // under "wx_user_info" before binding. A non-zero code or a network failure
                    // shows nothing to the user.
                    if (bean.getBindList() == null || bean.getBindList().size() < 1) {//没有绑定过
                        PreferenceUtils.put(AccountManageActivity.this, "wx_user_info", (new Gson()).toJson(wxUserInfo));
                        bindWechatAccount(wxUserInfo);
                    } else {
                        showToast("此微信已绑定过");
                    }
                }
            }
        });
    }

    /**
     * Binds by sending a login request that carries both the current uid and the WeChat unionid.
     */
    private void bindWechatAccount(WXUserInfoBean wxUserInfo) {
        UserLoginRequestBean requestBean = new UserLoginRequestBean();
        requestBean.setUid(AccountManager.getInstance(this).getUUID());
        requestBean.setThirdId(wxUserInfo.getUnionid());
        requestBean.setThirdType("wx");
        requestBean.setDeviceType("mobile");
        requestBean.setDeviceCode(AccountManager.getInstance(this).getDeviceCode());
        requestBean.setUnionid(wxUserInfo.getUnionid());

        ApiClient.getInstance().login(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleUserLoginResponse((UserLoginResponseBean)object);
            }

            @Override
            public void failure(String msg) {
                showToast("绑定失败");
                Log.i(TAG,"绑定失败");
            }

            public void handleUserLoginResponse(UserLoginResponseBean bean) {
                if (bean.getCode() == 0) {
                    // Success is judged by the server returning the current uid as bindUid; any
                    // other uid means this WeChat belongs to another account.
                    if (AccountManager.getInstance(AccountManageActivity.this).getUUID().equals(bean.getBindUid())) {
                        showToast("绑定成功");
                        isWxBound = true;
                        // The refresh reloads all state from the server, overwriting the flag just
                        // set.
                        refreshBindInfo();
                    } else {
                        showToast("此微信号已绑定过");
                    }
                } else {
                    showToast("绑定失败");
                }
            }
        });
    }

    /**
     * 显示"至少留一个绑定"的弹窗
     */
    private void showBindRequiredDialog() {
        // Single-button notice that at least one binding must remain; dismissing it changes no
        // state.
        new AlertDialog.Builder(this)
                .setMessage("至少有一种以上绑定关系才能解绑")
                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 显示"解绑"确认弹窗
     */
    private void showUnbindConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage("您确定要解绑吗？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // The dialog closes before the request starts; unbinding runs only from
                        // this button.
                        dialog.dismiss();
                        unbindWechat();
                    }
                })
                .build()
                .show();
    }

    private void unbindWechat() {
        ThirdUnbindRequestBean requestBean = new ThirdUnbindRequestBean();
        requestBean.setUid(AccountManager.getInstance(this).getUUID());
        // Uses wxId from the last refresh, so it relies on refreshBindInfo having found a "wx"
        // entry.
        requestBean.setThirdId(wxId);
        requestBean.setThirdType("wx");

        ApiClient.getInstance().thirdUnbind(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object object) {
                handleUnbindResponse((ThridUnbindResponseBean)object);
            }

            // A failed unbind request changes no state and shows nothing.
            @Override
            public void failure(String msg) {

            }

            public void handleUnbindResponse(ThridUnbindResponseBean responseBean) {
                // Only code 0 clears the flag and reloads; other codes leave the state as it was.
                if (responseBean.getCode() == 0) {
                    showToast("解绑成功");
                    isWxBound = false;
                    refreshBindInfo();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it can be called from network callbacks; any previous dialog
        // is dismissed first so repeated refreshes do not stack dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = new LoadingDialog.Builder(AccountManageActivity.this)
                        .setCancelable(true)
                        .setMessage("正在加载...")
                        .build();
                loadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a hide before any show; the reference is kept and is
                // dismissed again by the next showLoading.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Delivered on the main thread whenever a RefreshBindInfoBean is posted while this instance is
     * registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshBindInfoBean bindInfoBean) {
        refreshBindInfo();
    }
}
