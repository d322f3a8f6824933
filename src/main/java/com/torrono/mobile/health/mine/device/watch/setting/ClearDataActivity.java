/*
 * Offers two destructive watch commands, clearing stored data and a factory reset, each behind a
 * confirmation dialog. Confirming dismisses the dialog, shows progress and sends the command.
 * Either callback then hides the progress and reports the outcome in a toast. The screen keeps no
 * state of its own.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleCommander;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.BleResponse;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BleCallback;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.BluetoothController;
import com.zhj.bluetooth.zhjbluetoothsdk.ble.bluetooth.error.BleError;

public class ClearDataActivity extends BaseButterKnifeActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_watch_setting_clear_data);
        setupViews();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    private void setupViews() {
        setNavigationIcon(R.drawable.ic_tool_bar_back_white);
        setToolbarColor(R.color.watch_primary);
        setToolbarTitleRes(R.string.watch_reset);
        setToolbarTitleColor(R.color.white);
    }

    @OnClick(R.id.rl_clear)
    public void clearData() {
        // The dialog is cancelable, so back or a tap outside closes it without sending anything.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("您确定要清除所有手环数据吗？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            showProgress("正在清除");
            // Success is reported whenever onSuccess runs; the response contents are not
            // inspected.
            BleCommander.clearData(new BleCallback() {
                @Override
                public void onSuccess(BleResponse response) {
                    hideLoading();
                    showToast("清除成功");
                }

                @Override
                public void onError(BleError error) {
                    hideLoading();
                    showToast("清除失败");
                }
            });
        }).build().show();
    }

    @OnClick(R.id.rl_reset)
    public void resetWatch() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("您确定将手环恢复至出厂设置吗？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            showProgress("正在恢复手环");
            // Same flow as clearData, but this sends the factory-reset command.
            BleCommander.factoryReset(new BleCallback() {
                @Override
                public void onSuccess(BleResponse response) {
                    hideLoading();
                    showToast("恢复成功");
                }

                @Override
                public void onError(BleError error) {
                    hideLoading();
                    showToast("恢复失败");
                }
            });
        }).build().show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared Bluetooth controller once the screen is no longer visible.
        BluetoothController.getInstance().release();
    }
}
