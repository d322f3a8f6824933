/*
 * Watch settings hub: it shows the bound watch's name, MAC, connection state and battery, lists
 * the setting entries, and handles binding, unbinding, connecting and factory reset. Readiness and
 * status come from the static WatchState flags, which this screen both reads and writes during
 * reset, unbind and connect. Each resume re-reads the battery, checks readiness quietly, tries an
 * automatic connect and redraws the bind header, and connection-change events on EventBus repeat
 * that refresh. Item clicks open sub-screens or send BLE commands only when the watch is ready.
 * Reset chains three BLE commands, and unbind goes through the server before disconnecting.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.WebActivity;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.WatchConnectStateChangedEvent;
import com.torrono.mobile.health.bean.event.WatchNeedSyncDataEvent;
import com.torrono.mobile.health.bean.event.WatchSyncDataNextTimeEvent;
import com.torrono.mobile.health.bean.request.UnbindDeviceRequestBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.mine.device.watch.OneKeyMeasureActivity;
import com.torrono.mobile.health.mine.device.watch.ScanWatchActivity;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.torrono.mobile.health.mine.device.watch.setting.adapter.WatchSettingAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.zhj.bluetooth.zhjbluetoothsdk.util.DeviceSdk;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommands;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchSettingActivity extends BaseButterKnifeActivity {

  @BindView(R.id.rv_list)
  RecyclerView mList;

  @BindView(R.id.txt_name)
  TextView mTxtName;

  @BindView(R.id.txt_mac)
  TextView mTxtMac;

  @BindView(R.id.btn_bind)
  TextView mBtnBind;

  @BindView(R.id.txt_state)
  TextView mTxtState;

  @BindView(R.id.pb_battery)
  ProgressBar mPbBattery;

  /**
   * The pending 30-second connection timeout posted on handler, kept so onStop can cancel it.
   */
  Runnable timeoutRunnable;

  private WatchSettingAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_watch_setting);
    initView();
    setupItemClicks();
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateBatteryView();
    // false means an unbound watch produces a toast instead of a dialog on every resume.
    checkWatchReady(false);
    autoConnectWatch();
    // Called again after initView's call so the header shows any WatchState changes made while
    // another screen was on top.
    refreshBindState();
  }

  private void initView() {
    setToolbarTitle(R.string.watch_setting);
    refreshBindState();
    adapter = new WatchSettingAdapter(this);
    mList.setAdapter(adapter);
    mList.setLayoutManager(new LinearLayoutManager(this));
  }

  private void setupItemClicks() {
    adapter.setOnItemClickListener(
        (view, group, position) -> {
          if (canHandleClick()) {
            // Group 0, position 2 (the background-run page) needs no watch. Every other item must
            // first pass checkWatchReady(true), which shows a dialog when nothing is bound.
            if ((group == 0 && position == 2) || checkWatchReady(true)) {
              // Stays null for items that act in place (find device, web page, reset dialog), so
              // nothing is started below for them.
              Intent intent = null;
              if (group == 0) {
                switch (position) {
                  case 0:
                    intent = new Intent(this, OneKeyMeasureActivity.class);
                    break;
                  case 1:
                    // Failures are ignored; only success gives feedback.
                    BleCommands.findDevice(new BleCallback() {
                      @Override
                      public void onSuccess(BleResponse response) {
                        showToast("手环已找到");
                      }

                      @Override
                      public void onFailed(BleError error) {
                      }
                    });
                    break;
                  case 2:
                    WebActivity.start(this, AppConstants.BACKGROUND_RUN_URL, "后台运行权限");
                }
              } else {
                switch (position) {
                  case 0:
                    intent = new Intent(this, NotificationSettingActivity.class);
                    break;
                  case 1:
                    intent = new Intent(this, AutoScreenOnSettingActivity.class);
                    break;
                  case 2:
                    intent = new Intent(this, TimingMeasureSettingActivity.class);
                    break;
                  case 3:
                    intent = new Intent(this, TargetStepSettingActivity.class);
                    break;
                  case 4:
                    showResetDialog();
                    break;
                  default:
                    break;
                }
              }
              if (intent != null) {
                startActivity(intent);
              }
            }
          }
        });
  }

  private void showResetDialog() {
    new AlertDialog.Builder(this)
        .setCancelable(true)
        .setMessage("确定恢复出厂设置吗？")
        .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
        .setPositiveButton("确定", (dialog, view) -> {
          dialog.dismiss();
          // Readiness is checked again because the connection may drop while the dialog is open.
          if (checkWatchReady(true)) {
            showLoadingMessage("正在设置...");
            clearDeviceData();
          }
        })
        .build()
        .show();
  }

  private void clearDeviceData() {
    // Reset is a chain: send an empty item list, then resetSettings, then rebootDevice. Each step
    // starts only after the previous one succeeds, and any failure hides loading and ends the
    // chain.
    BleCommands.setItemList(new ArrayList<>(), new BleCallback() {
      @Override
      public void onSuccess(BleResponse response) {
        requestReset();
      }

      @Override
      public void onFailed(BleError error) {
        hideLoading();
        showToast("设置失败");
      }
    });
  }

  private void requestReset() {
    BleCommands.resetSettings(new BleCallback() {
      @Override
      public void onSuccess(BleResponse response) {
        finishReset();
      }

      @Override
      public void onFailed(BleError error) {
        hideLoading();
        showToast("设置失败");
      }
    });
  }

  private void finishReset() {
    BleCommands.rebootDevice(new BleCallback() {
      @Override
      public void onSuccess(BleResponse response) {
        hideLoading();
        showToast("设置成功");
        // After the reboot command succeeds, the watch is marked disconnected and reset here.
        // updateBatteryView then hides the bar because isConnected is now false.
        WatchState.isConnected = false;
        WatchState.isReset = true;
        updateBatteryView();
        refreshBindState();
      }

      @Override
      public void onFailed(BleError error) {
        hideLoading();
        showToast("设置失败");
      }
    });
  }

  private void updateBatteryView() {
    if (WatchState.isConnected) {
      queryBattery();
    } else {
      mPbBattery.setVisibility(View.GONE);
    }
  }

  private void autoConnectWatch() {
    // Connects only when a watch is bound, Bluetooth is on, and the watch is neither connected nor
    // marked as connecting.
    if (WatchState.isBound() && BluetoothController.getInstance().isBluetoothEnabled() && !WatchState.isConnected && !WatchState.isConnecting) {
      connectWatch();
    }
  }

  private void refreshBindState() {
    if (WatchState.isBound()) {
      mBtnBind.setActivated(false);
      mBtnBind.setText("解除绑定");
      mTxtName.setText(WatchState.deviceName);
      mTxtMac.setText("MAC:" + WatchState.mac);
      mTxtMac.setVisibility(View.VISIBLE);
      mTxtState.setVisibility(View.VISIBLE);
    } else {
      mBtnBind.setActivated(true);
      mBtnBind.setText("立即绑定");
      mTxtName.setText("您还未绑定手环");
      mTxtMac.setVisibility(View.GONE);
      mTxtState.setVisibility(View.GONE);
    }
    // The connection text is set even when unbound, though mTxtState is hidden in that case.
    if (WatchState.isConnected) {
      mTxtState.setText("(已连接)");
    } else {
      mTxtState.setText("(未连接)");
    }
  }

  private boolean checkWatchReady(boolean showDialog) {
    // Only the first unmet condition is reported. showDialog matters only in the unbound case,
    // where it chooses a dialog over a toast.
    boolean ready = false;
    if (!WatchState.isBound()) {
      if (showDialog) {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("请先绑定手环")
                .setPositiveButton("好的", (dialog, view) -> dialog.dismiss())
                .build()
                .show();
      } else {
        showToast("未绑定设备");
      }
    } else if (!BluetoothController.getInstance().isBluetoothEnabled()) {
      showToast("蓝牙未开启");
    } else if (!WatchState.isConnected) {
      showToast("设备未连接");
    } else {
      ready = true;
    }
    return ready;
  }

  private void queryBattery() {
    BleCommands.getPower(new BleCallback() {
      @Override
      public void onSuccess(BleResponse response) {
        if (response.data instanceof Integer) {
          int battery = (int) response.data;
          // mPbBattery is null once the binding's unbind has run, and this callback can arrive
          // after that, so it is checked before use.
          if (mPbBattery != null) {
            mPbBattery.setVisibility(View.VISIBLE);
            mPbBattery.setProgress(battery);
          }
        }
      }

      @Override
      public void onFailed(BleError error) {
        Log.e("dev", "getPower onFailed:" + error.toString());
      }
    });
  }

  @OnClick(R.id.btn_bind)
  public void bindOrUnbindWatch() {
    // A non-empty saved MAC means a watch is bound, so the button offers to unbind. Otherwise it
    // opens scanning only when WatchState.canBind is set, and does nothing else.
    if (!TextUtils.isEmpty(WatchState.mac)) {
      new AlertDialog.Builder(this)
              .setCancelable(true)
              .setMessage("确定要解除绑定？")
              .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
              .setPositiveButton("确定", (dialog, view) -> {
                dialog.dismiss();
                unbindWatch(WatchState.mac);
              })
              .build()
              .show();
    } else if (WatchState.canBind) {
      startActivity(new Intent(this, ScanWatchActivity.class));
    }
  }

  private void unbindWatch(String mac) {
    // The server is told first. Only a success code drops the BLE link, clears WatchState and
    // posts WatchConnectStateChangedEvent, which onWatchConnectStateChangedEvent handles to redraw
    // this screen.
    showLoadingMessage("正在解除绑定...");
    UnbindDeviceRequestBean bean = new UnbindDeviceRequestBean();
    bean.setAppCode(AppConstants.APP_CODE);
    bean.setUserId(AppConstants.userId);
    bean.setMac(mac);
    bean.setRole(AppConstants.role);
    bean.setType("wristband");
    ApiClient.getInstance()
            .unbindDevice(
                    bean,
            new ApiClient.ApiCallback() {
              @Override
              public void success(Object oObj) {
                Response bean = (Response) oObj;
                hideLoading();
                // 返回码 50801 也按解绑成功处理
                if (bean.getCode() == 0 || 50801 == bean.getCode()) {
                  BluetoothController.getInstance().disconnect(WatchSettingActivity.this);
                  WatchState.clear();
                  EventBus.getDefault().post(new WatchConnectStateChangedEvent());
                }
              }

              @Override
              public void failure(String error) {
                hideLoading();
                showToast("解除绑定失败!");
              }
            });
  }

  private void connectWatch() {
    if (BluetoothController.getInstance().isBluetoothEnabled()) {
      // With a saved device the auto-connect path is used and isConnecting is set; otherwise a
      // direct connect to WatchState.mac is made without setting isConnecting.
      if (DeviceSdk.getSavedDevice(this) != null) {
        BluetoothController.getInstance().autoConnect(this);
        WatchState.isConnecting = true;
      } else {
        BluetoothController.getInstance().connect(WatchState.mac);
      }
      showLoadingMessage("正在连接...");
      // 30 秒后仍未连接则提示
      timeoutRunnable =
        () -> {
          hideLoading();
          if (!WatchState.isConnected) {
            showToast("设备未连接");
          }
        };
      // The timeout only hides loading and reports the state; it does not cancel the attempt.
      // onStop removes it if it has not run yet.
      handler.postDelayed(timeoutRunnable, 30 * 1000);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBluetoothOpen(WatchNeedSyncDataEvent event) {
    // Events that arrive while the screen is destroyed or inactive are dropped.
    if (isDestroyed() || !isActive) {
      return;
    }
    // A WatchNeedSyncDataEvent starts a connect attempt under the same conditions as on resume.
    autoConnectWatch();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWatchConnectStateChangedEvent(WatchConnectStateChangedEvent event) {
    if (isDestroyed() || !isActive) {
      return;
    }
    hideLoading();
    refreshBindState();
    updateBatteryView();
    // A disconnect event while still bound, with Bluetooth on, starts a new connect attempt at
    // once.
    autoConnectWatch();
    if (!WatchState.isConnected) {
      showToast("设备未连接");
    } else {
      EventBus.getDefault().post(new WatchSyncDataNextTimeEvent());
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (timeoutRunnable != null) {
      handler.removeCallbacks(timeoutRunnable);
    }
    // The scan is stopped only when isLeavingPage is set, so a stop without leaving the page keeps
    // it running.
    if (isLeavingPage) {
      BluetoothController.getInstance().stopScan();
    }
  }
}
