/*
 * Controls which phone events the watch is notified about. onCreate binds the views and listeners,
 * then loadSettings reads an AutoScreenOnSetting holding the master switch. It renders that
 * switch, asks for notification-listener access when the switch is on but access is missing, and
 * then chains fetchMessageSettings. fetchMessageSettings reads the DeviceInfo that replaces
 * WatchStatus.boundDevice, and only after that are the item listeners attached. From then on, item
 * toggles edit the shared boundDevice and send it through saveWatchSettings, while the master
 * switch goes through saveNoticeSettings. The phone and SMS items are turned on only after their
 * runtime permissions are granted.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.StartSMSObserveEvent;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import org.greenrobot.eventbus.EventBus;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;
import ble.BleManager;

import error.ApiError;

import model.AutoScreenOnSetting;
import model.DeviceInfo;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Screen for watch message notifications. The master switch is stored as noticeState in an
 * AutoScreenOnSetting. The per-item switches map to the callNotify, smsNotify, wechatNotify and
 * qqNotify flags on WatchStatus.boundDevice.
 */
public class MessageSettingActivity extends BaseButterKnifeActivity implements WatchSettingSwitchItemView.ItemCheckedListener {
    /**
     * Null until loadSettings succeeds; while it is null, onNoticeSwitchClick reverts any tap on
     * the master switch.
     */
    private AutoScreenOnSetting messageSetting;

    @BindView(R.id.item_phone)
    WatchSettingSwitchItemView mItemPhone;

    @BindView(R.id.item_qq)
    WatchSettingSwitchItemView mItemQq;

    @BindView(R.id.item_sms)
    WatchSettingSwitchItemView mItemSms;

    @BindView(R.id.item_wx)
    WatchSettingSwitchItemView mItemWx;

    @BindView(R.id.sw)
    Switch mNoticeSwitcher;

    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    /**
     * Kept equal to messageSetting.noticeState == 1; it drives the items' enabled state and the
     * permission prompt.
     */
    private boolean noticeEnabled;
    RxPermissions permissionHelper;
    /**
     * Set once a settings screen has been launched, so that onResume reloads when the user comes
     * back.
     */
    private boolean waitingNotificationAccess;

    /**
     * Prompts only when the master switch is on and this package is not among the enabled
     * notification listeners.
     */
    private void checkNotificationPermission() {
        if (this.noticeEnabled && !isNotificationListenerEnabled()) {
            showPermissionDialog();
        }
    }

    /**
     * Runs only as the second step after loadSettings, and hides the loading indicator that
     * loadSettings showed. The items are rendered from the new boundDevice before their listeners
     * are attached.
     */
    private void fetchMessageSettings() {
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        PrinterCommands.sendCommandN(new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                MessageSettingActivity.this.hideLoading();
                MessageSettingActivity.this.showToastMessage("获取数据失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                if (result.data instanceof DeviceInfo) {
                    MessageSettingActivity.this.hideLoading();
                    WatchStatus.boundDevice = (DeviceInfo) result.data;
                    MessageSettingActivity.this.refreshItemStates();
                    MessageSettingActivity.this.bindItemListeners();
                }
            }
        });
    }

    /**
     * First tries the standard notification-listener settings action, then falls back to an
     * explicit settings component. The toast is shown whenever the first action is not found,
     * whether or not the fallback starts.
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Set only after startActivity returns without throwing, so onResume reloads only when
            // a settings screen really opened.
            this.waitingNotificationAccess = true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent fallbackIntent = new Intent();
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fallbackIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                fallbackIntent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(fallbackIntent);
                this.waitingNotificationAccess = true;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            showToastMessage("对不起，您的手机暂不支持");
            e.printStackTrace();
        }
    }

    /**
     * Any noticeState other than 1 counts as off. On success the chain continues into
     * fetchMessageSettings, so the item flags are read only after the master setting has arrived.
     */
    private void loadSettings() {
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        showDefaultLoading();
        PrinterCommands.sendCommandG(new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                MessageSettingActivity.this.hideLoading();
                MessageSettingActivity.this.showToastMessage("数据获取失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                Object data = result.data;
                if (data instanceof AutoScreenOnSetting) {
                    MessageSettingActivity.this.messageSetting = (AutoScreenOnSetting) data;
                    MessageSettingActivity messageSettingActivity = MessageSettingActivity.this;
                    messageSettingActivity.noticeEnabled = messageSettingActivity.messageSetting.noticeState == 1;
                    MessageSettingActivity.this.mNoticeSwitcher.setChecked(MessageSettingActivity.this.noticeEnabled);
                    MessageSettingActivity.this.updateItemsEnable();
                    // Runs after noticeEnabled is updated, because the prompt depends on it.
                    MessageSettingActivity.this.checkNotificationPermission();
                    MessageSettingActivity.this.fetchMessageSettings();
                }
            }
        });
    }

    /**
     * The master switch uses a click listener, not a checked-change listener, so only taps by the
     * user save; the setChecked call in loadSettings does not.
     */
    private void bindListeners() {
        this.mTvSetting.setOnClickListener(view -> onSettingClick(view));
        this.mNoticeSwitcher.setOnClickListener(view -> onNoticeSwitchClick(view));
    }

    /**
     * The activity itself handles all four items and tells them apart by view id in onItemChecked.
     */
    private void bindItemListeners() {
        this.mItemPhone.setOnItemCheckedListener(this);
        this.mItemSms.setOnItemCheckedListener(this);
        this.mItemWx.setOnItemCheckedListener(this);
        this.mItemQq.setOnItemCheckedListener(this);
    }

    private boolean isNotificationListenerEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
    }

    private void onSettingClick(View v) {
        openNotificationSettings();
    }

    private void onNoticeSwitchClick(View v) {
        if (!WatchStatus.checkReady(this) || this.messageSetting == null) {
            // Not connected, or the watch's config not loaded yet: undo the toggle the user just made
            this.mNoticeSwitcher.setChecked(!this.mNoticeSwitcher.isChecked());
            return;
        }
        // A Switch toggles itself before its click listener runs, so isChecked is already the
        // state the user chose.
        boolean isChecked = this.mNoticeSwitcher.isChecked();
        this.noticeEnabled = isChecked;
        this.messageSetting.noticeState = isChecked ? 1 : 0;
        updateItemsEnable();
        checkNotificationPermission();
        // Saves through saveNoticeSettings, which has no readiness check of its own; the check at
        // the top of this method covers it.
        saveNoticeSettings();
    }

    /**
     * If permission is denied, the phone item is switched back off and nothing is sent. If it is
     * granted, the flag is set and the whole boundDevice is saved.
     */
    private void onPhonePermissionResult(Boolean granted) throws Exception {
        if (!granted.booleanValue()) {
            this.mItemPhone.setSwitchChecked(false);
        } else {
            WatchStatus.boundDevice.callNotify = true;
            saveWatchSettings();
        }
    }

    /**
     * Same as the phone case, except that a grant also posts StartSMSObserveEvent after the save
     * is started.
     */
    private void onSmsPermissionResult(Boolean granted) throws Exception {
        if (!granted.booleanValue()) {
            this.mItemSms.setSwitchChecked(false);
        } else {
            WatchStatus.boundDevice.smsNotify = true;
            saveWatchSettings();
            EventBus.getDefault().post(new StartSMSObserveEvent());
        }
    }

    /**
     * Declining the access prompt closes the whole screen, not just the dialog.
     */
    private void onPermissionDialogCancel(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void onPermissionDialogConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        openNotificationSettings();
    }

    private void initView() {
        setToolbarVisible(true);
        setTitleRes(R.string.watch_notification_msg);
        this.mItemPhone.setTitleText(R.string.watch_notification_msg_phone);
        this.mItemSms.setTitleText(R.string.watch_notification_msg_sms);
        this.mItemWx.setTitleText(R.string.watch_notification_msg_wx);
        this.mItemQq.setTitleText(R.string.watch_notification_msg_qq);
        this.mItemSms.setLineVisibility(View.GONE);
        this.mItemQq.setLineVisibility(View.GONE);
    }

    /**
     * Sends the whole boundDevice, so all four item flags go in one request. On failure only a
     * toast appears, and the changed flag and switch stay as they are.
     */
    private void saveWatchSettings() {
        if (!WatchStatus.checkReady(this)) {
            return;
        }
        showLoadingOnUi("正在保存设置...", false);
        PrinterCommands.sendStatusQuery(WatchStatus.boundDevice, new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                MessageSettingActivity.this.hideLoading();
                MessageSettingActivity.this.showToastMessage("保存设置失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                MessageSettingActivity.this.hideLoading();
            }
        });
    }

    /**
     * Sends messageSetting with the noticeState that onNoticeSwitchClick just wrote.
     */
    private void saveNoticeSettings() {
        showLoadingOnUi("正在保存设置...", false);
        PrinterCommands.sendConfig(this.messageSetting, new ApiCallback2() {
            @Override
            public void onError(ApiError error) {
                MessageSettingActivity.this.hideLoading();
                MessageSettingActivity.this.showToastMessage("保存设置失败!");
            }

            @Override
            public void onSuccess(ParseResult result) {
                MessageSettingActivity.this.hideLoading();
            }
        });
    }

    /**
     * Items are greyed out while the master switch is off, but their flags are kept.
     */
    private void updateItemsEnable() {
        this.mItemPhone.setEnable(this.noticeEnabled);
        this.mItemSms.setEnable(this.noticeEnabled);
        this.mItemWx.setEnable(this.noticeEnabled);
        this.mItemQq.setEnable(this.noticeEnabled);
    }

    /**
     * The phone and SMS switches are turned on only when their flag is set and every permission
     * they need is granted; nothing here turns them off. For example, smsNotify true without
     * READ_SMS leaves the SMS switch unchanged. The WeChat and QQ switches follow their flags
     * directly.
     */
    private void refreshItemStates() {
        if (WatchStatus.boundDevice.callNotify) {
            if (this.permissionHelper.isGranted("android.permission.READ_PHONE_STATE") && this.permissionHelper.isGranted("android.permission.READ_CALL_LOG") && this.permissionHelper.isGranted("android.permission.READ_CONTACTS")) {
                this.mItemPhone.setSwitchChecked(true);
                // Turning the phone item on here also posts the same StartSMSObserveEvent that the
                // SMS grant path posts.
                EventBus.getDefault().post(new StartSMSObserveEvent());
            }
        }
        if (WatchStatus.boundDevice.smsNotify && this.permissionHelper.isGranted("android.permission.READ_SMS") && this.permissionHelper.isGranted("android.permission.READ_CONTACTS")) {
            this.mItemSms.setSwitchChecked(true);
        }
        this.mItemWx.setSwitchChecked(WatchStatus.boundDevice.wechatNotify);
        this.mItemQq.setSwitchChecked(WatchStatus.boundDevice.qqNotify);
    }

    private void showPermissionDialog() {
        new MyAlertDialog.Builder(this).setCancelable(true).setTitle("通知栏权限未开启").setMessage("开启通知栏权限，健康助手才可以正常进行通知").setNegativeButton("取消", (dialog, view) -> onPermissionDialogCancel(dialog, view)).setPositiveButton("去开启", (dialog, view) -> onPermissionDialogConfirm(dialog, view)).build().show();
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onItemChecked(int itemId, boolean isChecked) {
        // When isDebounceAllowed returns false the toggle is ignored: nothing is saved and the
        // item is not reverted.
        if (!isDebounceAllowed()) {
            return;
        }
        // The cases are the item views' ids. When the watch is not ready, the toggle is undone.
        // Turning phone or SMS on waits for the permission result. Turning them off saves
        // immediately.
        switch (itemId) {
            case R.id.item_phone:
                if (!WatchStatus.checkReady(this)) {
                    this.mItemPhone.setSwitchChecked(!isChecked);
                    return;
                } else if (isChecked) {
                    // RxPermissions emits a single Boolean that is true only if all three
                    // permissions are granted; callNotify is set only in that case.
                    this.permissionHelper.request("android.permission.READ_PHONE_STATE", "android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS").subscribe(granted -> onPhonePermissionResult(granted));
                    return;
                } else {
                    WatchStatus.boundDevice.callNotify = false;
                    saveWatchSettings();
                    return;
                }
            case R.id.item_qq:
                if (!WatchStatus.checkReady(this)) {
                    this.mItemQq.setSwitchChecked(!isChecked);
                    return;
                } else {
                    WatchStatus.boundDevice.qqNotify = isChecked;
                    saveWatchSettings();
                    return;
                }
            case R.id.item_sms:
                if (!WatchStatus.checkReady(this)) {
                    this.mItemSms.setSwitchChecked(!isChecked);
                    return;
                } else if (isChecked) {
                    this.permissionHelper.request("android.permission.READ_CONTACTS", "android.permission.READ_SMS").subscribe(granted -> onSmsPermissionResult(granted));
                    return;
                } else {
                    WatchStatus.boundDevice.smsNotify = false;
                    saveWatchSettings();
                    return;
                }
            case R.id.item_wx:
                if (!WatchStatus.checkReady(this)) {
                    this.mItemWx.setSwitchChecked(!isChecked);
                    return;
                } else {
                    WatchStatus.boundDevice.wechatNotify = isChecked;
                    saveWatchSettings();
                    return;
                }
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 4113 re-renders the items from boundDevice.
        if (requestCode == 4113) {
            refreshItemStates();
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_setting_message);
        initView();
        bindListeners();
        loadSettings();
        // refreshItemStates and onItemChecked both read this helper, so it has to exist before
        // either of them runs.
        this.permissionHelper = new RxPermissions(this);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Reload once the user comes back from the notification access screen
        if (this.waitingNotificationAccess) {
            // Cleared first, so that later resumes without a new settings launch do not reload
            // again.
            this.waitingNotificationAccess = false;
            loadSettings();
        }
    }

    @Override // android.app.Activity
    protected void onStop() {
        // Leaving the screen stops a sync that WatchStatus reports as running.
        super.onStop();
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
    }
}
