/*
 * Shows today's jump-rope statistics from HealthApi2 and manages the user's rope connection
 * through DeviceManager and BleService. A non-empty friend_id argument turns on friend mode. In
 * friend mode the friend's data is loaded, the device controls are hidden, no BLE callback is
 * registered and connection refreshes are skipped. initView binds views and registers for
 * EventBus, initEvent wires the click handlers and the single BLE callback, and initData loads the
 * data and refreshes the bind hint. Reconnecting runs action button → fetchScale →
 * checkBindAndConnect → checkBluetoothAndConnect → permission request → connectBle. BLE callbacks
 * then update the bound flag and the hint.
 */
package app.rope.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device2.DeviceManager;
import app.device2.BleService;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.RopeDataBean;
import com.torrono.mobile.health.bean.RopeTodayDataBean;
import com.torrono.mobile.health.bean.event.RefreshRopeDataEvent;
import com.torrono.mobile.health.bean.event.WatchNeedSyncDataEvent;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.ProgressView;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.data.rope.activity.RopeHistoryDataActivity;
import com.torrono.mobile.health.data.rope.activity.RopeJumpActivity;
import com.torrono.mobile.health.device.rope.RopeSettingActivity;
import com.torrono.mobile.health.device.rope.ScanRopeDeviceActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BluetoothUtils;
import com.torrono.mobile.health.tool.LocationUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.view.widget.DataIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RopeFragment extends BaseLazyFragment {

    SmartRefreshLayout refreshLayout;
    TextView historyButton;
    TextView settingButton;
    TextView hintText;
    TextView actionButton;

    ProgressView progressView;

    DataIndexView ropeCountView;
    DataIndexView totalCountView;
    DataIndexView ropeDurationView;
    DataIndexView calorieView;
    DataIndexView fastestCountView;
    DataIndexView avgCountView;
    DataIndexView tripCountView;
    DataIndexView serialCountView;

    ImageView jumpImageView;

    /**
     * Empty string for the user's own page, because onCreate falls back to "" when the argument is
     * missing or null; only a non-empty value enables friend mode.
     */
    private String friendId;
    /**
     * True between onResume and onPause; connection toasts are shown only while the page is in the
     * foreground.
     */
    private boolean resumed;

    public static RopeFragment newInstance() {
        // Stores a null friend id, which onCreate turns into "" and so the page shows the user's
        // own data.
        return newFriendInstance(null);
    }

    public static RopeFragment newFriendInstance(String friendId) {
        Bundle args = new Bundle();
        args.putString("friend_id", friendId);
        RopeFragment fragment = new RopeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isFriendMode() {
        return !TextUtils.isEmpty(friendId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        historyButton = rootView.findViewById(R.id.tv_history);
        settingButton = rootView.findViewById(R.id.tv_setting);
        hintText = rootView.findViewById(R.id.tv_bind_hint);
        actionButton = rootView.findViewById(R.id.tv_action);

        progressView = rootView.findViewById(R.id.progressView);

        ropeCountView = rootView.findViewById(R.id.countIndexView);
        // Placeholder text shown until loadTodayData fills in a value.
        ropeCountView.updateDataText("暂无数据");
        ropeCountView.setDataStyle(null, R.color.color_primary,
                SizeUtil.dp2px(getContext(), 20.0F),
                SizeUtil.dp2px(getContext(), 20.0F)
        );
        totalCountView = rootView.findViewById(R.id.totalCountIndexView);
        ropeDurationView = rootView.findViewById(R.id.durationIndexView);

        calorieView = rootView.findViewById(R.id.calorieIndexView);

        fastestCountView = rootView.findViewById(R.id.fastestIndexView);
        avgCountView = rootView.findViewById(R.id.avgIndexView);
        tripCountView = rootView.findViewById(R.id.tripIndexView);
        serialCountView = rootView.findViewById(R.id.serialCountView);

        jumpImageView = rootView.findViewById(R.id.iv_jump);

        // A friend's page is read-only: device settings, the jump screen and the bind/reconnect
        // prompt are hidden.
        if (isFriendMode()) {
            settingButton.setVisibility(View.GONE);
            jumpImageView.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Created at most once and kept so onDestroy can remove this exact instance from BleService.
     */
    private BleService.RopeCallback connectListener;

    @Override
    protected void initEvent() {
        // Pull-to-refresh reloads the statistics and re-checks the device state together.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadTodayData();
            refreshConnection();
        });

        historyButton.setOnClickListener(view -> {
            if (!allowClick()) {
                return;
            }
            // Passes friendId through, which is "" for the user's own history.
            RopeHistoryDataActivity.start(getContext(), friendId);
        });

        settingButton.setOnClickListener(view -> {
            if (!allowClick()) {
                return;
            }
            RopeSettingActivity.start(getContext());
        });

        actionButton.setOnClickListener(view -> {
            if (!allowClick()) {
                return;
            }
            // Three cases: with no device (hasScale false) the user info is loaded and scanning
            // starts only if the callback reports true. With a device that is not bound, the
            // device is re-fetched before trying to connect. With a device that is bound, the tap
            // does nothing.
            if (!DeviceManager.getInstance().hasScale()) {
                UserInfoHelper.loadUserInfo(getContext(), "rope", (granted) -> {
                    if (granted) {
                        ScanRopeDeviceActivity.start(getContext());
                    }
                });
            } else if (!DeviceManager.getInstance().isBound()) {
                DeviceManager.getInstance().fetchScale(() -> checkBindAndConnect());
            }
        });

        jumpImageView.setOnClickListener(view -> {
            if (!allowClick()) {
                return;
            }
            RopeJumpActivity.start(getActivity());
        });

        // Only the user's own page listens to the rope connection; friend mode never registers, so
        // onDestroy has nothing to remove.
        if (!isFriendMode()) {
            if (connectListener == null) {
                connectListener = new BleService.RopeCallback() {
                    @Override
                    public void onRopeData(RopeDataBean ropeData, int lastId) {

                    }

                    @Override
                    public void onRealTimeData(int state) {

                    }

                    @Override
                    public void onConnected() {
                        Log.e("devlog", "rope fragment onConnectSuccess");
                        // Each connection outcome closes the "连接中" loading shown by
                        // checkBluetoothAndConnect, then refreshes the hint from the updated bound
                        // flag.
                        postDismissLoading();
                        // The bound flag in DeviceManager mirrors the live connection, and
                        // updateBindHint reads it to choose which prompt to show.
                        DeviceManager.getInstance().setBound(true);
                        if (resumed) {
                            showSpannableToast("连接成功", R.drawable.img_tip_rope, 5);
                        }
                        refreshConnection();
                    }

                    @Override
                    public void onBatteryUpdated() {

                    }

                    @Override
                    public void onModeChanged(String message) {

                    }

                    @Override
                    public void onDisconnect() {
                        postDismissLoading();
                        Log.e("devlog", "rope fragment onDisconnect");
                        DeviceManager.getInstance().setBound(false);
                        refreshConnection();
                    }

                    @Override
                    public void onConnectFailed() {
                        postDismissLoading();
                        Log.e("devlog", "rope fragment onConnectFail");
                        DeviceManager.getInstance().setBound(false);
                        // The toast is shown only while resumed, so a failed background reconnect
                        // does not pop up over other screens.
                        if (resumed) {
                            showToast("跳绳未连接\n短按开机键唤醒屏幕进行连接");
                        }
                        refreshConnection();
                    }
                };
                BleService.getInstance().addCallback(connectListener);
            }
        }
    }

    @Override
    protected void initData() {
        loadTodayData();
        refreshConnection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code used when the app settings page is opened from
        // showPermissionSettingDialog. The re-check passes false so a still-denied permission ends
        // quietly instead of reopening the same dialog.
        if (requestCode == 4097) {
            checkBluetoothAndConnect(false);
        }
    }

    @SuppressLint("CheckResult")
    private void checkBluetoothAndConnect(boolean showDialog) {
        // Bluetooth must be on before any permission request; otherwise the method only shows a
        // toast and stops.
        if (!BluetoothUtils.isBluetoothEnabled(getContext())) {
            showToast("蓝牙未开启");
            return;
        }
        // Android 12+ also needs the nearby-devices permissions
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // With several permissions, RxPermissions emits one combined result, which is true only
        // when every requested permission is granted.
        new RxPermissions(getActivity())
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // After the permissions pass, the system location switch must also be on
                        // before connecting; otherwise the user is offered the location settings
                        // page.
                        if (LocationUtil.isLocationEnabled(getActivity())) {
                            showLoadingWithMessage("连接中");
                            // Connects to the MAC held by DeviceManager; the loading text stays
                            // until one of the connectListener callbacks dismisses it.
                            BleService.getInstance().connectBle(DeviceManager.getInstance().getMac(), true);
                        } else {
                            showLocationEnableDialog();
                        }
                    } else {
                        // showDialog is true only when the user started the connection from
                        // checkBindAndConnect, so the settings prompt is not shown after returning
                        // from settings.
                        if (showDialog) {
                            showPermissionSettingDialog();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always set by the static factories, and the "" default covers a null
        // friend id.
        friendId = getArguments().getString("friend_id", "");
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initView and initEvent so EventBus and BleService no
        // longer call into a destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (connectListener != null) {
            BleService.getInstance().removeCallback(connectListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    private boolean visibleToUser;

    public void setVisibleToUser(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
    }

    private void showLocationEnableDialog() {
        MyAlertDialog dialog = new MyAlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle("需要打开系统定位服务开关")
                .setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog1, which) ->
                        dialog1.dismiss())
                .setPositiveButton("去设置", (dialog1, which) -> {
                    dialog1.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // These extras ask the settings screen to show a button bar with "完成" and "返回"
                    // labels; devices that do not support them ignore them.
                    intent.putExtra("extra_prefs_show_button_bar", true);
                    intent.putExtra("extra_prefs_set_next_text", "完成");
                    intent.putExtra("extra_prefs_set_back_text", "返回");
                    startActivityForResult(intent, 4098);
                })
                .build();
        dialog.show();
    }

    private void showPermissionSettingDialog() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        Log.i("RopeFragment", "go2OpenPermission: " + rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION));
        Log.i("RopeFragment", "go2OpenPermission: " + rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION));
        Log.i("RopeFragment", "go2OpenPermission: " + rxPermissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT));
        Log.i("RopeFragment", "go2OpenPermission: " + rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN));
        // Location needs both the coarse and fine permissions. The nearby-devices pair is checked
        // only on Android 12+, and nearbyGranted stays true below that.
        boolean locationGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean nearbyGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (!rxPermissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT) || !rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN))) {
            nearbyGranted = false;
        }
        String message = "定位权限和附近设备权限未开启，请前往系统设置中打开！";
        String title = "需要定位权限和附近设备权限";
        // Picks the text for whichever group is missing. For example, on Android 11 with location
        // denied, nearbyGranted stays true, so the title becomes "需要定位权限". If both groups are
        // missing, or both are granted, the combined text is kept.
        if (locationGranted || nearbyGranted) {
            if (!locationGranted) {
                title = "需要定位权限";
                message = "定位权限未开启，请前往系统设置中打开！";
            } else if (!nearbyGranted) {
                title = "需要附近设备权限";
                message = "附近设备权限未开启，请前往系统设置中打开！";
            }
        }
        MyAlertDialog dialog = new MyAlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton("去设置", (dialog1, which) -> {
                    dialog1.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's own details page, where the user can grant the permissions
                    // by hand.
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 4097);
                })
                .build();
        dialog.show();
    }

    private void loadTodayData() {
        // Shows the refresh indicator. Both the success and failure paths call finishRefresh so it
        // stops again.
        refreshLayout.autoRefresh();
        UserRequest request = new UserRequest();
        request.setAppCode(AppConfig.appCode);
        // A friend's data is requested under the friend's id; otherwise the logged-in user's id is
        // used.
        request.setUserId(isFriendMode() ? friendId : AppConfig.userId);
        HealthApi2.getInstance().getRopeTodayData(request, new HealthApi2.ResultCallback<BaseResponseBean<RopeTodayDataBean>>() {
            @Override
            public void success(BaseResponseBean<RopeTodayDataBean> response) {
                refreshLayout.finishRefresh();
                // Code 0 with data fills every view. Code 0 with null data, or any code other than
                // 50001, shows a failure toast and leaves the old values on screen. Code 50001
                // resets every view to "-".
                if (response.getCode() == 0 && response.getData() != null) {
                    RopeTodayDataBean dataBean = response.getData();
                    // The total count and the full progress ring are set only when the total is
                    // positive, so a zero total keeps whatever was shown before.
                    if (dataBean.getTotalCount() > 0) {
                        totalCountView.updateDataText(dataBean.getTotalCount());
                        progressView.setProgress(100, false);
                    }
                    ropeCountView.updateDataText(dataBean.getRopeCount());
                    // The extra true argument makes the view format this value as a duration
                    // instead of a plain number.
                    ropeDurationView.updateDataText(dataBean.getRopeDuration(), true);
                    calorieView.updateDataText(dataBean.getConsumeCalorie());
                    fastestCountView.updateDataText(dataBean.getFastestCount());
                    avgCountView.updateDataText(dataBean.getAvgCount());
                    tripCountView.updateDataText(dataBean.getTripCount());
                    serialCountView.updateDataText(dataBean.getSerialCount());
                } else if (response.getCode() != 50001) {
                    showToast("数据获取失败");
                } else {
                    // 重置
                    totalCountView.updateDataText("-");
                    progressView.setProgress(0, false);
                    ropeCountView.updateDataText("-");
                    ropeDurationView.updateDataText("-");
                    calorieView.updateDataText("-");
                    fastestCountView.updateDataText("-");
                    avgCountView.updateDataText("-");
                    tripCountView.updateDataText("-");
                    serialCountView.updateDataText("-");
                }
            }

            @Override
            public void failure(String message) {
                showToast("数据获取失败");
                refreshLayout.finishRefresh();
            }
        });
    }

    private void refreshConnection() {
        if (isFriendMode()) {
            return;
        }
        // The device lookup is asynchronous, so the hint is updated only if the fragment is still
        // attached when it returns.
        DeviceManager.getInstance().fetchScale(() -> {
            if (getActivity() == null) {
                return;
            }
            updateBindHint();
        });
    }

    private void updateBindHint() {
        // Views are assigned in initView; connection callbacks that arrive before that just
        // return.
        if (hintText == null || actionButton == null) {
            return;
        }
        // Three states decide the prompt. A device that is bound hides the prompt. A device that
        // is not bound shows the reconnect text. No device shows the bind text.
        if (DeviceManager.getInstance().hasScale()) {
            if (DeviceManager.getInstance().isBound()) {
                hintText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            } else {
                hintText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                if (DeviceManager.getInstance().hasScale()) {
                    hintText.setText("跳绳未连接，短按开机键唤醒屏幕进行连接~");
                    actionButton.setText("立即重连");
                } else {
                    hintText.setText("哎呀，您还没绑定智能跳绳呢~");
                    actionButton.setText("立即绑定");
                }
            }
        } else {
            hintText.setText("哎呀，您还没绑定智能跳绳呢~");
            actionButton.setText("立即绑定");
            hintText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    private void checkBindAndConnect() {
        if (getActivity() == null) {
            return;
        }
        // With a device on record, the connection attempt may show the settings dialog if
        // permissions are denied. Without one, the user is offered the scan screen to bind a rope.
        if (DeviceManager.getInstance().hasScale()) {
            checkBluetoothAndConnect(true);
        } else {
            new MyAlertDialog.Builder(getActivity())
                    .setMessage("设备未绑定")
                    .setCancelable(false)
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("立即绑定", (dialog, which) -> {
                        if (!allowClick()) {
                            return;
                        }
                        dialog.dismiss();
                        ScanRopeDeviceActivity.start(getActivity());
                    })
                    .build()
                    .show();
        }
        // Updates the hint right away from the current DeviceManager state, without waiting for
        // the connection result.
        updateBindHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchNeedSyncDataEvent(WatchNeedSyncDataEvent event) {
        // Acts only on the user's own page when the event says the sync screen is not open and the
        // rope is connected. The rope is then disconnected, any loading is closed and the hint is
        // refreshed.
        if (!isFriendMode() && !event.isOpen() && event.isBleRopeConnected()) {
            BleService.getInstance().disconnectBle();
            postDismissLoading();
            refreshConnection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshRopeDataEvent event) {
        // Runs the same reload as the first data load: the statistics and the bind hint.
        initData();
    }

}
