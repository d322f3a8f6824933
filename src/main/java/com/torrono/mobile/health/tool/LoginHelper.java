/*
 * Runs a two-step login against the health service. checkAccountStatus asks the scydUserLogin
 * endpoint for the account state. Codes 20406 and 20405 show non-cancelable dialogs, and any other
 * code, a null result or a failed call falls through to scydLogin. scydLogin sends the full device
 * and user profile to userLogin and, on code 0, reports the LOGIN task through executeLoginTask.
 * Every dialog and activity start uses the Context kept by the shared instance.
 */
package com.torrono.mobile.health.tool;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.bean.response.ScydUserLoginResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.module.mine.setting.AccountAppealActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import account.AccountHelper;

/**
 * 登录操作帮助类
 */
public class LoginHelper {

    /**
     * One instance at a time; the Context passed on the latest call with a new Context is kept and
     * used for every dialog and activity start afterwards.
     */
    private static LoginHelper instance;
    private final Context context;

    private LoginHelper(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance when they pass the same Context, and replace it
     * otherwise.
     */
    public static LoginHelper getInstance(Context context) {
        // Contexts are compared by reference, so an equal but distinct Context object also
        // replaces the instance.
        if (instance == null || instance.context != context) {
            synchronized (LoginHelper.class) {
                if (instance == null || instance.context != context) {
                    instance = new LoginHelper(context);
                }
            }
        }
        return instance;
    }

    // 分为几个步骤
    // 1、请求健康管理的账号状态接口, 判断是否正常
    public void checkAccountStatus() {
        // 调用健康管理的登录接口
        ScydLoginRequest scydLoginRequest = new ScydLoginRequest();
        // Only app code and user id are sent for the status check; scydLogin adds the rest of the
        // profile.
        scydLoginRequest.setAppCode(AppConfig.appCode);
        scydLoginRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().scydUserLogin(scydLoginRequest, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> result) {
                if (result == null) {
                    scydLogin();
                    return;
                }
                int code = result.getCode();
                String text = result.getText();
                // For 20406 the only button closes the dialog, opens phone login and finishes the
                // current activity when it is a BaseActivity.
                if (code == 20406) {
                    new MyAlertDialog.Builder(context).setCancelable(false)
                            .setMessage(text)
                            .setNegativeButton("确定", (dialog, which) -> goToPhoneLogin(dialog, which)).build().show();
                } else if (code == 20405) {
                    SpannableString spannableString = new SpannableString(text);
                    // The last occurrence of the six-character agreement title becomes a link in
                    // the main app colour, and index + 6 covers exactly that title. Text without
                    // the title is shown plain.
                    if (!TextUtils.isEmpty(text) && text.contains("《社区公约》")) {
                        int index = text.lastIndexOf("《社区公约》");
                        int linkColor = ContextCompat.getColor(context, R.color.app_color_main);
                        spannableString.setSpan(new ClickableTextSpan(linkColor, url -> {
                            // The span's url is ignored; a fixed page code is opened instead.
                            openAgreement(url);
                        }), index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The positive button only dismisses. The negative button opens the appeal
                    // screen without dismissing, so the dialog stays under it.
                    new MyAlertDialog.Builder(context).setCancelable(false)
                            .setMessageSS(spannableString)
                            .setPositiveButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                            .setNegativeButton("账号申诉", (dialog, which) -> openAccountAppeal(dialog, which))
                            .build().show();
                } else {
                    scydLogin();
                }
            }

            @Override
            public void failure(String errorMsg) {
                scydLogin();
            }

            private void goToPhoneLogin(Dialog dialog, View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, PhoneLoginActivity.class);
                context.startActivity(intent);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }

            private static void dismissDialog(Dialog dialog, View view) {
                dialog.dismiss();
            }


            private void openAccountAppeal(Dialog dialog, View view) {
                AccountAppealActivity.start(context);
            }

            private void openAgreement(String url) {
                WebActivity.startWithCode(context, "R8TsFPjT");
            }
        });
    }

    // 2、请求登录接口
    public void scydLogin() {
        // 调用健康管理的登录接口
        ScydLoginRequest scydLoginRequest = new ScydLoginRequest();
        scydLoginRequest.setAppCode(AppConfig.appCode);
        scydLoginRequest.setUserId(AppConfig.userId);
        scydLoginRequest.setRole(AppConfig.userType);
        scydLoginRequest.setApkVersion(NetworkUtils.getVersionName(context));
        // The area code is fixed rather than read from settings or config.
        scydLoginRequest.setAreaCode(440300);
        scydLoginRequest.setDeviceCode(AccountHelper.getInstance(context).getDeviceCode());
        scydLoginRequest.setEntry(AppConfig.appPortal);
        // IP and login type come from shared preferences, defaulting to an empty string and
        // "phone".
        scydLoginRequest.setIp(SharedPrefsUtils.getString2(context, "ip_address", ""));
        scydLoginRequest.setLoginType(SharedPrefsUtils.getString2(context, "login_type", "phone"));
        scydLoginRequest.setMacAddress(NetworkUtils.getMacAddress());
        scydLoginRequest.setOrderCode("");
        // VIP users are reported with order type "month" and all others with "free".
        scydLoginRequest.setOrderType(AppConfig.isVip() ? "month" : "free");
        scydLoginRequest.setDeviceType(AppConfig.clientPlatform);
        scydLoginRequest.setOsVersion("Android " + Build.VERSION.RELEASE);
        scydLoginRequest.setPlatform(AppConfig.osName);
        scydLoginRequest.setUserAgent(DeviceInfoUtil.getUserAgent(context));
        HealthApi2.getInstance().userLogin(scydLoginRequest, new HealthApi2.ResultCallback<ScydUserLoginResponse>() {
            @Override
            public void success(ScydUserLoginResponse result) {
                // Codes other than 0, 20405 and 20406 are neither shown nor logged.
                int code = result.getCode();
                String message = result.getText();
                if (code == 0) {
                    executeLoginTask();
                    // The first-login flags are only logged here and are not acted on.
                    Log.i("LoginHelper", "--身材有道登录返回--  " + "firstLogin=" + result.getData().isFirstLogin() + " firstWxLogin=" + result.getData().isFirstWxLogin());
                    Log.i("LoginHelper", "登录操作完成 " + code);
                } else if (code == 20405) {
                    // The button roles are swapped from the status-check dialog: here the positive
                    // button dismisses and opens the appeal screen, and the negative one only
                    // dismisses.
                    new MyAlertDialog.Builder(context).setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("账号申诉", (dialog, which) -> dismissAndOpenAppeal(dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which)) // 对话框消失
                            .build().show();
                } else if (code == 20406) {
                    // Unlike the status check, 20406 here only closes the dialog and does not
                    // navigate to phone login.
                    new MyAlertDialog.Builder(context).setCancelable(false)
                            .setMessage(message)
                            .setNegativeButton("确定", (dialog, which) -> confirmDismiss(dialog, which))
                            .build().show();
                }
            }

            private void dismissAndOpenAppeal(Dialog dialog, View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AccountAppealActivity.start(context);
            }

            private static void dismissDialog(Dialog dialog, View view) {
                dialog.dismiss();
            }

            private static void confirmDismiss(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void failure(String errorMsg) {
                Log.i("LoginHelper", "登录操作失败 " + errorMsg);
            }
        });
    }

    private void executeLoginTask() {
        // The task result and any failure are ignored; the call only reports the login.
        TaskHelper.executeUserTask(context, TaskHelper.TaskType.LOGIN, new HealthApi2.ResultCallback<BaseResponseBean<ExecuteUserTaskResponseBean>>() {
            @Override
            public void success(BaseResponseBean<ExecuteUserTaskResponseBean> result) {

            }

            @Override
            public void failure(String msg) {
            }
        });
    }

}
