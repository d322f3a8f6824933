/*
 * Opens the target of a system notification tapped through the push SDK's popup activity. It takes
 * openType and openValue from the extra map and turns any value that StringUtil.isNullString flags
 * into an empty string. With no stored login_type, it stores both on IntentRouter and starts the
 * phone login screen; otherwise it calls IntentRouter.open. Both branches call finish, so this
 * activity does not stay on screen.
 */
package com.torrono.mobile.health.alicloud;

import android.content.Intent;
import app.dispatch.IntentRouter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import java.util.Map;

/**
 * 通知打开弹框
 */
public class ThirdPushPopupActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {

        Log.d("PopupPushActivity", " title: " + title + ", content: " + content + ", extMap: " + extMap);

        String type = extMap.get("openType");
        String value = extMap.get("openValue");
        // Replacing flagged values with empty strings gives IntentRouter and the login extras a
        // non-null type and value.
        if (StringUtil.isNullString(type))
            type = "";

        if (StringUtil.isNullString(value))
            value = "";

        String userInfo = SharedPrefsUtils.getString2(this, "login_type", "");
        // As in the push service, the target is kept on IntentRouter for the main screen after the
        // login, and also passed to the login screen as extras.
        if (TextUtils.isEmpty(userInfo)) {
            IntentRouter.pendingTarget = type;
            IntentRouter.pendingExtra = value;
            Intent it = new Intent();
            it.setClass(this, PhoneLoginActivity.class);
            it.putExtra("openType", type);
            it.putExtra("openValue", value);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();
        } else {
                // Unlike the push service, this path does not check AppConfig.loggedIn, and it
                // passes false as the last argument.
                IntentRouter.open(this, type, value, false);
                finish();
        }
    }
}
