/*
 * Screen that shows and toggles the watch's timed-measurement setting over BLE. On create it
 * checks that a watch is bound, Bluetooth is on and the watch is connected. It then reads two
 * flags in order, primary then secondary, and treats the feature as on only when both are true.
 * The switch and row listeners are attached only after that read succeeds, so the user cannot
 * toggle before the state is known. A toggle writes both flags in the same order, and a failure or
 * missing connection flips the stored state back and redraws the switch.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.dialog.HourSelectDialog;
import com.torrono.mobile.health.mine.device.watch.WatchState;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommands;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

public class TimingMeasureSettingActivity extends BaseButterKnifeActivity {

  @BindView(R.id.sw)
  Switch mSwitcher;

  @BindView(R.id.tv_switcher_text)
  TextView mSwitcherText;

  @BindView(R.id.tv_interval_text)
  TextView mTvIntervalText;

  @BindView(R.id.tv_interval_time)
  TextView mTvIntervalTime;

  @BindView(R.id.iv_arrow)
  ImageView mIvArrow;

  @BindView(R.id.rl_interval_time)
  RelativeLayout mRlIntervalTime;

  /**
   * The single value behind the switch: updateSwitchUi copies it to the views, and revertSwitch
   * inverts it after a failed write.
   */
  private boolean timingEnabled;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_watch_setting_timing_measure);
    initToolbar();
    loadSwitchState();
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  private void initToolbar() {
    int primaryColor = R.color.watch_primary;
    setNavigationIcon(R.drawable.ic_tool_bar_back_white);
    setToolbarColor(primaryColor);
    setToolbarTitle(R.string.watch_auto_measure);
    setToolbarTitleColor(R.color.white);
  }

  private void loadSwitchState() {
    if (checkConnection()) {
      showLoading();
      BleCommands.getPrimaryTimingMeasure(new BleCallback() {
        @Override
        public void onSuccess(BleResponse response) {
          if (response.data instanceof Boolean) {
            final boolean deviceEnabled = (boolean) response.data;
            // The secondary read starts only after the primary one succeeds, and the primary value
            // travels into it through deviceEnabled.
            BleCommands.getSecondaryTimingMeasure(new BleCallback() {
              @Override
              public void onSuccess(BleResponse response) {
                if (response.data instanceof Boolean) {
                  hideLoading();
                  boolean sdkEnabled = (boolean) response.data;
                  // Both must be true: primary true with secondary false gives false, so the
                  // switch shows off.
                  timingEnabled = deviceEnabled && sdkEnabled;
                  updateSwitchUi();
                  // Listeners are attached only here, after both reads succeed; if either read
                  // fails, the switch and interval row get no listeners.
                  bindListeners();
                }
              }

              @Override
              public void onFailed(BleError error) {
                hideLoading();
                showToast("数据获取失败!");
              }
            });
          }
        }

        @Override
        public void onFailed(BleError error) {
          hideLoading();
          showToast("数据获取失败!");
        }
      });
    }
  }

  private void revertSwitch() {
    timingEnabled = !timingEnabled;
    // The listener is removed before updateSwitchUi calls setChecked, so drawing the reverted
    // state does not fire applyIntervalSetting and start another write; bindListeners then
    // attaches it again.
    mSwitcher.setOnCheckedChangeListener(null);
    updateSwitchUi();
    bindListeners();
  }

  private void updateSwitchUi() {
    mSwitcherText.setText(timingEnabled ? "已开启" : "已关闭");
    mSwitcherText.setEnabled(timingEnabled);
    // The switch reports a change only when the checked value differs. After a successful write
    // the value already matches what the user set, so no new write starts here.
    mSwitcher.setChecked(timingEnabled);
    mTvIntervalText.setEnabled(timingEnabled);
    mTvIntervalTime.setEnabled(timingEnabled);
  }

  private void bindListeners() {
    mSwitcher.setOnCheckedChangeListener(
        (button, isChecked) -> {
          // The state changes before the device confirms the write; a failure undoes it through
          // revertSwitch.
          timingEnabled = isChecked;
          applyIntervalSetting();
        });

    mRlIntervalTime.setOnClickListener(
        view ->
            new HourSelectDialog.Builder(this)
                .setSelectedHour(1.5f)
                .setTitleText("时间设置")
                .setOnTimeSelectedListener(hour -> Log.e("dev", "" + hour))
                .build()
                .show());
  }

  /**
   * Checks run in order: bound, then Bluetooth enabled, then connected. Only the first unmet one
   * shows a toast, and true is returned only when all three hold.
   */
  private boolean checkConnection() {
    if (!WatchState.isBound()) {
      showToast("未绑定设备");
    } else if (!BluetoothController.getInstance().isBluetoothEnabled()) {
      showToast("蓝牙未开启");
    } else if (!WatchState.isConnected) {
      showToast("设备未连接");
    } else {
      return true;
    }
    return false;
  }

  private void applyIntervalSetting() {
    if (checkConnection()) {
      showLoadingMessage("正在设置...");
      // Both flags get the same enabled value and the same second argument 1, and the secondary
      // write is sent only after the primary one succeeds.
      BleCommands.setPrimaryTimingMeasure(timingEnabled, 1, new BleCallback() {
        @Override
        public void onSuccess(BleResponse response) {
          BleCommands.setSecondaryTimingMeasure(timingEnabled, 1, new BleCallback() {
            @Override
            public void onSuccess(BleResponse response) {
              hideLoading();
              updateSwitchUi();
            }

            @Override
            public void onFailed(BleError error) {
              hideLoading();
              showToast("设置失败!");
              revertSwitch();
            }
          });
        }

        @Override
        public void onFailed(BleError error) {
          hideLoading();
          showToast("设置失败!");
          revertSwitch();
        }
      });
    } else {
      // Without a connection no write is attempted, so the switch goes straight back to its state
      // before the tap.
      revertSwitch();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Any BLE scan is stopped whenever this screen stops.
    BluetoothController.getInstance().stopScan();
  }
}
