/*
 * Offers two destructive watch actions, each behind a cancelable confirmation dialog. Confirming
 * clearData sends sendSelect1, and confirming resetWatch sends sendSelect2. In both cases the
 * dialog closes, a loading indicator shows until the callback, and a toast reports the outcome.
 * The activity keeps no fields, so the two taps share no state.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import android.os.Bundle;

import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;

import app.ble.ParseResult;
import app.ble.PrinterCommands;
import callback.ApiCallback2;
import ble.BleManager;
import error.ApiError;

public class ClearDataActivity extends BaseButterKnifeActivity {


    /**
     * Nothing is sent to the watch unless the positive button is pressed. Cancel and outside taps
     * only close the dialog.
     */
    @OnClick({R.id.layout_clear_data})
    public void clearData() {
        new MyAlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("您确定要清除所有手环数据吗？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    showLoading("正在清除");
                    PrinterCommands.sendSelect1(new ApiCallback2() {
                        @Override
                        public void onError(ApiError apiError) {
                            hideLoading();
                            showToastMessage("清除失败");
                        }

                        @Override
                        public void onSuccess(ParseResult parseResult) {
                            // Any onSuccess counts as success: the result's complete flag and data
                            // are not read.
                            hideLoading();
                            showToastMessage("清除成功");
                        }
                    });
                })
                .build()
                .show();
    }

    @OnClick({R.id.layout_reset})
    public void resetWatch() {
        new MyAlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage("您确定将手环恢复至出厂设置吗？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Reset uses showLoadingOnUi, while clearing uses showLoading.
                    showLoadingOnUi("正在恢复手环", false);
                    PrinterCommands.sendSelect2(new ApiCallback2() {
                        @Override
                        public void onError(ApiError apiError) {
                            hideLoading();
                            showToastMessage("恢复失败");
                        }

                        @Override
                        public void onSuccess(ParseResult parseResult) {
                            // As with clearing, any onSuccess is reported as success without
                            // looking at the result.
                            hideLoading();
                            showToastMessage("恢复成功");
                        }
                    });

                })
                .build()
                .show();
    }

    private void initView() {

        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_arrow_back);
        setToolbarColorRes(R.color.color_1CC695);
        setTitleRes(R.string.data_clean);
        setTitleColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_watch_clear_data);

        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // WatchStatus.isSyncing is a static flag shared with the other watch screens.
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
        }
    }
}
