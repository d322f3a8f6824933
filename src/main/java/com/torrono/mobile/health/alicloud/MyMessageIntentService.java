/*
 * Handles callbacks from the Aliyun push SDK, and only the open callback acts on a notification's
 * payload. When a notification is opened, it parses the third string as JSON and reads openType
 * and openValue from it. With no stored login_type, it stores both on IntentRouter and starts
 * PhoneLoginActivity. With a stored login_type and AppConfig.loggedIn set, it calls
 * IntentRouter.open straight away. With a stored login_type but AppConfig.loggedIn false, it only
 * sets the pending fields.
 */
package com.torrono.mobile.health.alicloud;

import android.content.Context;
import app.dispatch.IntentRouter;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageIntentService extends AliyunMessageIntentService {
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("MyMessageIntentService", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        Log.i("MyMessageIntentService", "onNotificationOpened ：  : " + s  + " : " + s1 + " : " + s2);
        try {
            // A payload that is not valid JSON throws JSONException, which is caught below, so
            // nothing is opened or stored.
            JSONObject jsonObject = new JSONObject(s2);
            // optString returns an empty string for a missing key, so type and value are never
            // null here; a payload without these keys yields two empty strings.
            String type = jsonObject.optString("openType");
            String value = jsonObject.optString("openValue");

            // An empty login_type means no stored login. The target is kept on IntentRouter
            // and also passed to the login screen as extras.
            String userInfo = SharedPrefsUtils.getString2(context, "login_type", "");
            if (TextUtils.isEmpty(userInfo)){
                IntentRouter.pendingTarget = type;
                IntentRouter.pendingExtra = value;
                Intent it = new Intent();
                it.setClass(context, PhoneLoginActivity.class);
                it.putExtra("openType", type);
                it.putExtra("openValue", value);
                // FLAG_ACTIVITY_NEW_TASK is required because this context is a service, not an
                // activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }else {
                if(AppConfig.loggedIn) {
                    IntentRouter.open(context, type, value, true);
                }else {
                    // A stored login_type with AppConfig.loggedIn false only records the target;
                    // no screen is started from this branch.
                    IntentRouter.pendingTarget = type;
                    IntentRouter.pendingExtra = value;
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        // Only logs, so a click without an action never reaches IntentRouter.
        Log.i("MyMessageIntentService", "onNotificationClickedWithNoAction ：  : " + s  + " : " + s1 + " : " + s2);
    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {
        Log.i("MyMessageIntentService", "onNotificationRemoved ： " + s);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("MyMessageIntentService", "onNotificationReceivedInApp ：  : " + title + " : " + summary  + "  " + extraMap+ " : " + openType + " : " + openActivity + " : " + openUrl);
    }
}
