/*
 * Lets the user switch watch message notifications on or off as a whole and per item (phone, SMS
 * and two more switch items), reading current values from the watch over Bluetooth and writing
 * each change straight back. Loading is chained: loadSettings fetches the overall config into
 * settings, and only after that succeeds does loadPhoneSettings fetch the per-item config into the
 * shared static WatchState.noticeConfig. Only then are switch states applied and item listeners
 * registered, so item toggles start arriving once noticeConfig has been filled. Every write first
 * passes checkDeviceReady, and a switch changed while the device is not ready is flipped back. If
 * notifications are on but the app is not an enabled notification listener, a dialog can send the
 * user to system settings, and returning from there reloads everything in onResume.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Set;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.StartSMSObserveEvent;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.zhj.bluetooth.zhjbluetoothsdk.a.d_2;
import com.zhj.bluetooth.zhjbluetoothsdk.a.g;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.a.e_2;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.q;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.i;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 信息通知设置
 */
public class MessageSettingActivity extends BaseButterKnifeActivity implements WatchSettingSwitchItemView.OnItemCheckedListener {

    @BindView(R.id.item_phone)
    WatchSettingSwitchItemView mItemPhone;
    @BindView(R.id.item_sms)
    WatchSettingSwitchItemView mItemSms;
    @BindView(R.id.item_wx)
    WatchSettingSwitchItemView mItemWx;
    @BindView(R.id.item_qq)
    WatchSettingSwitchItemView mItemQq;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.sw)
    Switch mNoticeSwitcher;

    /**
     * Overall config read from the watch in loadSettings; it is null until that read succeeds, and
     * the master switch handler checks for null before writing its i field.
     */
    private g settings;
    /**
     * Mirror of settings.i == 1; it drives the enabled state of all four items and whether the
     * listener permission dialog may appear.
     */
    private boolean noticeEnabled;
    /**
     * Set only after a settings screen has been started from openNotificationSettings, so onResume
     * reloads the config once on return rather than on every resume.
     */
    private boolean returnFromSettings;
    /**
     * Used both to request runtime permissions when the phone or SMS item is turned on and to
     * check existing grants when switch states are restored.
     */
    RxPermissions rxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_watch_setting_notification_msg);
        // Titles and the master switch handler are set up before loadSettings starts, so they
        // exist before any device response updates the views.
        initItems();
        bindEvent();
        loadSettings();
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnFromSettings) {
            // The flag is cleared before reloading, so a later resume without a trip to settings
            // does not fetch again.
            returnFromSettings = false;
            loadSettings();
        }
    }

    private void initItems() {
        setToolbarTitle(R.string.watch_notification_msg);
        mItemPhone.setTitleText(R.string.watch_notification_msg_phone);
        mItemSms.setTitleText(R.string.watch_notification_msg_sms);
        mItemWx.setTitleText(R.string.watch_notification_msg_wx);
        mItemQq.setTitleText(R.string.watch_notification_msg_qq);

        mItemSms.setLineVisibility(View.GONE);
        mItemQq.setLineVisibility(View.GONE);
    }

    /**
     * 绑定按钮事件
     */
    private void bindEvent() {
        // 设置
        mTvSetting.setOnClickListener(v -> openNotificationSettings());

        // 总开关
        mNoticeSwitcher.setOnClickListener(v -> {
            // The switch has already toggled itself, so flip it back when the watch is
            // unreachable or its config has not loaded yet. The screen then keeps showing the
            // last state.
            if (!checkDeviceReady() || settings == null) {
                mNoticeSwitcher.setChecked(!mNoticeSwitcher.isChecked());
            } else {
                noticeEnabled = mNoticeSwitcher.isChecked();

                // Writes 1 or 0 into the fetched config object, which saveNoticeSettings then
                // sends back whole with its other fields as they were read.
                settings.i = noticeEnabled ? 1 : 0;
                // The items are enabled or greyed out at once, without waiting for the save
                // callback.
                updateItemsEnabled();
                // Turning the switch on can open the permission dialog while the save is already
                // under way.
                promptNotificationPermission();
                saveNoticeSettings();
            }
        });
    }

    /**
     * 加载设备配置
     */
    private void loadSettings() {
        // When the device is not ready only the toast from checkDeviceReady appears, and settings
        // keeps its previous value (null on first load).
        if (checkDeviceReady()) {
            // This loading indicator stays up through loadPhoneSettings; it is hidden by that
            // second request's callbacks or by this request's failure callback.
            showLoading();
            com.zhj.bluetooth.zhjbluetoothsdk.ble.e_2.e(new q() {

                @Override
                public void a(i response) {
                    // Only a response whose payload is a g is taken; any other payload is ignored.
                    if (response.a instanceof g) {
                        settings = (g) response.a;
                        // Only the value 1 counts as on; any other value leaves notifications off.
                        noticeEnabled = settings.i == 1;
                        mNoticeSwitcher.setChecked(noticeEnabled);
                        updateItemsEnabled();
                        promptNotificationPermission();
                        // Chained here so the per-item request starts only after the overall
                        // config has arrived.
                        loadPhoneSettings();
                    }
                }

                @Override
                public void a(e_2 error) {
                    hideLoading();
                    showToast("数据获取失败!");
                }
            });
        }
    }

    private void promptNotificationPermission() {
        // With notifications off the dialog never appears; with them on it appears whenever this
        // package is missing from the enabled listener packages.
        if (noticeEnabled && !isNotificationListenerEnabled()) {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        // Cancel finishes the whole activity as well as closing the dialog; confirm opens the
        // listener settings, after which onResume reloads the config.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true)
                .setTitle("通知栏权限未开启")
                .setMessage("开启通知栏权限，身材有道才可以正常进行通知")
                .setNegativeButton("取消", (dialog12, which) -> {
                    dialog12.dismiss();
                    finish();
                })
                .setPositiveButton("去开启", (dialog1, which) -> {
                    dialog1.dismiss();
                    openNotificationSettings();
                })
                .build();
        dialog.show();
    }

    private boolean isNotificationListenerEnabled() {
        // NotificationManagerCompat lists the packages that hold notification listener access, and
        // the check is by this app's package name.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
        return packageNames.contains(getPackageName());
    }

    private void openNotificationSettings() {
        try {
            // Standard action for the notification listener access screen; returnFromSettings is
            // set only once startActivity returns without throwing.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            returnFromSettings = true;
        } catch (ActivityNotFoundException e) {
            try {
                // If no activity handles that action, the Settings app's notification access
                // activity is targeted by component name, with an extra naming the fragment to
                // show.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(intent);
                returnFromSettings = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showToast("对不起，您的手机暂不支持");
            e.printStackTrace();
        }
    }

    private void updateItemsEnabled() {
        // All four items follow the master switch; their own on or off states are left as they
        // are.
        mItemPhone.setEnable(noticeEnabled);
        mItemSms.setEnable(noticeEnabled);
        mItemWx.setEnable(noticeEnabled);
        mItemQq.setEnable(noticeEnabled);
    }

    private void loadPhoneSettings() {
        if (checkDeviceReady()) {
            com.zhj.bluetooth.zhjbluetoothsdk.ble.e_2.h(new q() {

                @Override
                public void a(i response) {
                    // Only a d_2 payload is accepted; it is stored in the static
                    // WatchState.noticeConfig, which every per-item toggle and save then reads and
                    // writes.
                    if (response.a instanceof d_2) {
                        hideLoading();
                        WatchState.noticeConfig = (d_2) response.a;
                        // Listeners are registered only after the switches reflect the watch, so
                        // toggles from that point act on a loaded noticeConfig.
                        applySwitchStates();
                        registerItemListeners();
                    }
                }

                @Override
                public void a(e_2 error) {
                    hideLoading();
                    showToast("获取数据失败!");
                }
            });
        }
    }

    private void applySwitchStates() {
        // The phone item is turned on only when the stored flag is set and all three phone-related
        // permissions are granted; otherwise the switch is left as it was, not forced off. Turning
        // it on here also posts StartSMSObserveEvent.
        if (WatchState.noticeConfig.m
                && rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                && rxPermissions.isGranted(Manifest.permission.READ_CALL_LOG)
                && rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)
                ) {
            mItemPhone.setSwitchChecked(true);
            EventBus.getDefault().post(new StartSMSObserveEvent());
        }

        // The SMS item needs both READ_SMS and READ_CONTACTS besides its stored flag.
        if (WatchState.noticeConfig.l
                && rxPermissions.isGranted(Manifest.permission.READ_SMS)
                && rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
            mItemSms.setSwitchChecked(true);
        }

        // These two items need no permissions and mirror the stored flags directly, including
        // false.
        mItemWx.setSwitchChecked(WatchState.noticeConfig.c);
        mItemQq.setSwitchChecked(WatchState.noticeConfig.a);
    }

    private void registerItemListeners() {
        mItemPhone.setOnItemCheckedListener(this);
        mItemSms.setOnItemCheckedListener(this);
        mItemWx.setOnItemCheckedListener(this);
        mItemQq.setOnItemCheckedListener(this);
    }

    /**
     * Checks run in order: bound device, the SDK's d_2.a().b() state, then the connected flag; the
     * first failing check shows its own toast and returns false.
     */
    private boolean checkDeviceReady() {
        if (!WatchState.isDeviceBound()) {
            showToast("未绑定设备");
            return false;
        }
        if (!com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.d_2.a().b()) {
            showToast("蓝牙未开启");
            return false;
        }
        if (!WatchState.connected) {
            showToast("设备未连接");
            return false;
        }
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemChecked(int id, boolean checked) {
        // When isClickAllowed returns false the toggle is dropped, without reverting the switch or
        // saving.
        if (!isClickAllowed()) {
            return;
        }
        switch (id) {
            case R.id.item_phone: {
                // The view has already changed, so each case flips its own switch back when the
                // device is not ready.
                if (!checkDeviceReady()) {
                    mItemPhone.setSwitchChecked(!checked);
                    return;
                }

                if (checked) {
                    // All three permissions are requested together; RxPermissions emits true only
                    // when every one is granted, and a denial turns the switch back off without
                    // touching noticeConfig.
                    rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS
                    ).subscribe((Consumer<Boolean>) granted -> {
                        if (!granted) {
                            mItemPhone.setSwitchChecked(false);
                        } else {
                            WatchState.noticeConfig.m = true;
                            savePhoneSettings();
                        }
                    });
                } else {
                    // Turning the item off needs no permission and saves at once.
                    WatchState.noticeConfig.m = false;
                    savePhoneSettings();
                }
                break;
            }
            case R.id.item_sms: {
                if (!checkDeviceReady()) {
                    mItemSms.setSwitchChecked(!checked);
                    return;
                }

                if (checked) {
                    // On grant the full config is saved and StartSMSObserveEvent is posted; on
                    // denial the switch goes back off.
                    rxPermissions.request(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS).subscribe((Consumer<Boolean>) granted -> {
                        if (!granted) {
                            mItemSms.setSwitchChecked(false);
                        } else {
                            WatchState.noticeConfig.l = true;
                            savePhoneSettings();
                            EventBus.getDefault().post(new StartSMSObserveEvent());
                        }
                    });
                } else {
                    WatchState.noticeConfig.l = false;
                    savePhoneSettings();
                }
                break;
            }
            case R.id.item_wx: {
                if (!checkDeviceReady()) {
                    mItemWx.setSwitchChecked(!checked);
                    return;
                }
                // No permissions apply here, so the flag is set and the whole noticeConfig is sent
                // again.
                WatchState.noticeConfig.c = checked;
                savePhoneSettings();
                break;
            }
            case R.id.item_qq: {
                if (!checkDeviceReady()) {
                    mItemQq.setSwitchChecked(!checked);
                    return;
                }
                WatchState.noticeConfig.a = checked;
                savePhoneSettings();
                break;
            }
        }
    }

    /**
     * 保存设备消息通知设置
     */
    private void saveNoticeSettings() {
        // No readiness check here: the only caller, the master switch handler, has just passed
        // checkDeviceReady. The message stays up until either callback hides it.
        showLoadingMessage("正在保存设置...");
        com.zhj.bluetooth.zhjbluetoothsdk.ble.e_2.a(settings, new q() {

            @Override
            public void a(i response) {
                hideLoading();
            }

            @Override
            public void a(e_2 error) {
                hideLoading();
                showToast("保存设置失败!");
            }
        });
    }

    /**
     * 保存设备消息通知设置
     */
    private void savePhoneSettings() {
        // Readiness is checked again here, which also covers the permission callbacks that run
        // only after the user answers the prompt.
        if (checkDeviceReady()) {
            showLoadingMessage("正在保存设置...");

            com.zhj.bluetooth.zhjbluetoothsdk.ble.e_2.a(WatchState.noticeConfig, new q() {

                @Override
                public void a(i response) {
                    hideLoading();
                }

                @Override
                public void a(e_2 error) {
                    hideLoading();
                    showToast("保存设置失败!");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-applies switch states from noticeConfig, re-reading the current permission grants,
        // when a result with this request code arrives; other codes are ignored.
        if (requestCode == 0x1001) {
            applySwitchStates();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This also runs when the screen is covered by the system settings screen started from
        // openNotificationSettings.
        com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.d_2.a().f();
    }
}
