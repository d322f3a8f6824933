/*
 * Turns the system's close-system-dialogs broadcast and a set of vendor home-key broadcasts into
 * one callback. A lazily created singleton takes the application context from AppContext.
 * register() fills the action set and subscribes one receiver to all of those actions. The
 * receiver checks each broadcast's action and "reason" extra and calls the callback set through
 * setOnHomeCallback. The callback may be set before or after register(); broadcasts that arrive
 * while it is null are only logged. unregister() detaches the same receiver instance.
 */
package com.torrono.tv.lib.utils.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.component.player.AppContext;

import java.util.HashSet;

public class HomeWatcherUtil {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String LU_TONG_NET_PRESS_HOME = "com.torrono.action.PRESS_HOME";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private Context mContext;

    private IOnHomePressedCallback mOnHomePressedCallback;

    /**
     * The receiver reads this on every close-system-dialogs broadcast, so changing it through
     * setExitAppOfEmptyReason takes effect without registering again.
     */
    private boolean mExitAppOfEmptyReason = true;//默认原因为空时也触发回调
    /**
     * Entries are only ever added and never removed, so actions passed to earlier register() calls
     * stay matched; the HashSet collapses duplicates.
     */
    private HashSet<String> mRegisteredSet = new HashSet<>();//注册过的HomeCode

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("wtf", "HomeReceiver:action-->" + action);
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Log.i("wtf", "HomeReceiver:reason-->" + reason);
            // With no callback, the broadcast is logged and then dropped whatever its action.
            if (mOnHomePressedCallback == null) {
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    mOnHomePressedCallback.onHomePressed();
                }
                // Separate from the "homekey" check, but "homekey" is not empty, so at most one of
                // these two calls fires per broadcast.
                if (mExitAppOfEmptyReason && TextUtils.isEmpty(reason)) {
                    mOnHomePressedCallback.onHomePressed();
                }
            }
            //其他品牌的Home广播
            for (String homeAction : mRegisteredSet) {
                if (homeAction.equals(action)) {
                    mOnHomePressedCallback.onHomePressed();
                    break;
                }
            }
        }
    };

    private static HomeWatcherUtil INSTANCE;

    /**
     * Checks null outside and again inside the class lock, so concurrent first calls still build
     * only one instance.
     */
    public static HomeWatcherUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeWatcherUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeWatcherUtil();
                }
            }
        }
        return INSTANCE;
    }

    private HomeWatcherUtil() {
        // If AppContext has no context yet, this stays null and both register() and unregister()
        // silently do nothing.
        mContext = AppContext.getContext();
    }

    /**
     * Two built-in actions are always added, then the caller's; for example register("x.HOME", "",
     * null) adds only "x.HOME", because TextUtils.isEmpty skips empty and null entries.
     */
    private void initRegisteredSet(String... registeredHomeAction) {
        mRegisteredSet.add("com.unionman.action.PRESS_HOME");
        mRegisteredSet.add("com.huawei.stb.fjyd.KEY_HOME");
        if (registeredHomeAction == null) {
            return;
        }
        for (String homeAction : registeredHomeAction) {
            if (TextUtils.isEmpty(homeAction)) continue;
            mRegisteredSet.add(homeAction);
        }
    }

    public void register(String... registeredHomeAction) {
        if (mContext == null) {
            return;
        }
        // The set must be filled before the filter is built, because the filter copies the set's
        // current contents.
        initRegisteredSet(registeredHomeAction);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        for (String action : mRegisteredSet) {
            filter.addAction(action);
        }
        mContext.registerReceiver(mReceiver, filter);
    }

    public void setExitAppOfEmptyReason(boolean exitAppOfEmptyReason) {
        mExitAppOfEmptyReason = exitAppOfEmptyReason;
    }

    public void setOnHomeCallback(IOnHomePressedCallback onHomePressedCallback) {
        mOnHomePressedCallback = onHomePressedCallback;
    }

    public void unregister() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    public interface IOnHomePressedCallback {
        void onHomePressed();
    }
}
