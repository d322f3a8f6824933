/*
 * Shows the installed version name and checks a server for a newer build, then leads the user from
 * an upgrade prompt through a network-cost check to a download run by AppUpdater. On open and on
 * each button tap, checkUpgrade either reattaches the progress bar to a download already running
 * (the static AppUpdater.isDownloading flag) or sends a check request whose update strategy picks
 * the advise or force dialog. Confirming either dialog goes through confirmMobileDownload, which
 * may ask for consent and remembers a yes in shared preferences. startDownload then drives the
 * progress dialog and bar from the updater's callbacks, each posted to the UI thread.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ApkUpgradeProgressDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.AppUpdater;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;

public class ApkUpgradeActivity extends BaseActivity {

    private static final String TAG = ApkUpgradeActivity.class.getSimpleName();
    private TextView versionText;
    private TextView checkButton;
    private ProgressBar progressBar;
    /**
     * Built anew by the startDownload listener when a download starts, and dismissed on download
     * error, on completion and in onDestroy.
     */
    private ApkUpgradeProgressDialog progressDialog;


    /**
     * Used only when the screen reattaches to a download already under way; it moves and hides the
     * inline bar but ignores start, error and install events, so no progress dialog appears in
     * that case.
     */
    private final AppUpdater.UpdateListener downloadListener = new AppUpdater.UpdateListener() {
        @Override
        public void onInstallStart() {

        }

        @Override
        public void onDownloadError() {

        }

        @Override
        public void onDownloadComplete() {
            runOnUiThread(() -> {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onDownloadProgress(int totalProgress, int currentProgress, int maxProgress) {
            // Only the overall progress value is used here; the current and max counts are
            // ignored.
            if (progressBar != null)
                progressBar.setProgress(totalProgress);
        }

        @Override
        public void onDownloadStart() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_upgrade_layout);
        pageName = "mb_version_column";
        initView();
        bindClickListener();
        // initView has to run first, because checkUpgrade may touch progressBar at once when a
        // download is already running.
        checkUpgrade();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from being left attached to the window of a destroyed
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void checkUpgrade() {
        // The flag is static, so a download started from an earlier instance of this screen is
        // picked up too: the bar is shown, this screen's listener is handed to AppUpdater, and no
        // new check request is sent.
        if (AppUpdater.isDownloading) {
            progressBar.setVisibility(View.VISIBLE);
            AppUpdater.setListener(downloadListener);
            return;
        }

        GsgCheckUpgradeRequest upgradeRequest = new GsgCheckUpgradeRequest();
        // The version and code sent are fixed values; whether to update is decided below by
        // isUpdateRequired against the server's version.
        upgradeRequest.setApkVersion("2.18.10");
        upgradeRequest.setApkVersionCode(21810);
        upgradeRequest.setAppCode(AppConfig.appCode);
        upgradeRequest.setMac(AccountHelper.getInstance(this).getDeviceCode());
        upgradeRequest.setUpdateType("plugin");
        HealthApi2.getInstance().checkApkUpgrade(upgradeRequest, new HealthApi2.ResultCallback<GsgCheckApkUpgradeResponse>() {
            @Override
            public void success(GsgCheckApkUpgradeResponse upgradeResponse) {
                if (upgradeResponse.getData() != null) {

                    // Even when the server returns data, AppUpdater.isUpdateRequired compares that
                    // version with the installed app and has the final say.
                    String serverVersion = upgradeResponse.getData().getApkVersion();
                    //检查是否需要更新
                    if (!AppUpdater.isUpdateRequired(ApkUpgradeActivity.this, serverVersion)) {
                        showMessage2("已经是最新版本");
                        return;
                    }

                    // 可以升级的时候
                    String upgradeStrategy = upgradeResponse.getData().getUpdateStrategy();
                    // No return follows, but the two checks below compare against literals, so an
                    // empty or null strategy matches neither and only the up-to-date message
                    // shows.
                    if (TextUtils.isEmpty(upgradeStrategy)) {
                        showMessage2("已经是最新版本");
                    }

                    // The advise strategy gets a dialog with a Cancel button; force and user both
                    // get the dialog below, which offers only Upgrade.
                    if ("advise".equals(upgradeStrategy)) {
                        showAdviseUpgradeDialog(upgradeResponse.getData().getApkUrl(), upgradeResponse.getData().getDescription());
                    }

                    if ("force".equals(upgradeStrategy) || "user".equals(upgradeStrategy)) {
                        showForceUpgradeDialog(upgradeResponse.getData().getApkUrl(), upgradeResponse.getData().getDescription());
                    }

                } else {
                    // With no data, code 10005 is treated as already up to date, and any other
                    // code shows the server's own text.
                    if (upgradeResponse.getCode() == 10005) {
                        showMessage2("已经是最新版本");
                    } else {
                        showMessage2(upgradeResponse.getText());
                    }

                }
            }

            @Override
            public void failure(String error) {
                // A failed check is only logged; the user sees no dialog.
                Log.i(TAG, "检查更新失败");
            }
        });
    }

    private void initView() {
        setTitleRes(R.string.apk_upgrade_title);
        versionText = findViewById(R.id.tv_apk_version);
        versionText.setText(NetworkUtils.getVersionName(this));
        checkButton = findViewById(R.id.btn_check_update);
        progressBar = findViewById(R.id.pb_download_bar);
    }

    private void bindClickListener() {
        checkButton.setOnClickListener(this::onCheckClick);
    }

    private void onCheckClick(View view) {
        // While a download is running, a tap shows the bar again and tells the user an upgrade is
        // in progress instead of checking again.
        if (AppUpdater.isDownloading) {
            progressBar.setVisibility(View.VISIBLE);
            showMessage2("正在升级哦");
            return;
        }
        checkUpgrade();
    }

    private void showAdviseUpgradeDialog(String apkUrl, String description) {
        new MyAlertDialog.Builder(this)
                .setTitle("有新版本，需要更新吗？")
                .setMessage(description)
                .setNegativeButton("取消", ApkUpgradeActivity::cancelDialog)
                .setPositiveButton("升级", (dialog, view) -> onAdviseConfirm(apkUrl, dialog, view))
                .build()
                .show();
    }

    private void showForceUpgradeDialog(String apkUrl, String description) {
        // Unlike the advise dialog there is no negative button, though the builder is told the
        // dialog is cancelable.
        new MyAlertDialog.Builder(this)
                .setTitle("有新版本，需要更新吗？")
                .setCancelable(true)
                .setTextAlignment(2)
                .setMessage(description)
                .setPositiveButton("升级", (dialog, view) -> onForceConfirm(apkUrl, dialog, view))
                .build()
                .show();
    }

    private static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onAdviseConfirm(String apkUrl, Dialog dialog, View view) {
        dialog.dismiss();
        confirmMobileDownload(apkUrl);
    }

    private void onForceConfirm(String apkUrl, Dialog dialog, View view) {
        dialog.dismiss();
        confirmMobileDownload(apkUrl);
    }

    private void confirmMobileDownload(String apkUrl) {
        int networkType = NetworkUtils.getNetworkType(this);
        // Type 1 downloads at once; any other type downloads only if the user agreed before
        // (stored isUseMobile flag, default false) or agrees now in the prompt.
        if (1 == networkType) {
            startDownload(apkUrl);
        } else {
            boolean useMobile = SharedPrefsUtils.getBoolean2(this, "isUseMobile", false);
            if (useMobile) {
                startDownload(apkUrl);
            } else {
                new MyAlertDialog.Builder(this)
                        .setMessage("当前网络非wifi，可能会产生流量费，是否继续？")
                        .setNegativeButton("取消", ApkUpgradeActivity::onMobileCancel)
                        .setPositiveButton("继续", (dialog, view) -> onMobileContinue(apkUrl, dialog, view))
                        .build()
                        .show();
            }
        }
    }

    private static void onMobileCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onMobileContinue(String apkUrl, Dialog dialog, View view) {
        dialog.dismiss();
        // Storing true means this prompt is skipped on every later download.
        SharedPrefsUtils.putBoolean(this, "isUseMobile", true);
        startDownload(apkUrl);
    }

    private void startDownload(String apkUrl) {
        // A fresh listener is made for each download, and every UI change goes through
        // runOnUiThread so the callbacks can come from any thread.
        AppUpdater.startUpdate(this, apkUrl, new AppUpdater.UpdateListener() {
            @Override
            public void onInstallStart() {

            }

            @Override
            public void onDownloadError() {
                runOnUiThread(this::dismissProgressDialog);
            }

            @Override
            public void onDownloadComplete() {
                runOnUiThread(this::hideProgress);
            }

            @Override
            public void onDownloadProgress(int totalProgress, int currentProgress, int maxProgress) {
                runOnUiThread(() -> {
                    updateProgress(totalProgress, currentProgress, maxProgress);
                });
            }

            // Method references such as this::hideProgress point at this anonymous listener's
            // private helpers, which reach the activity's fields through the enclosing instance.
            private void hideProgress() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            private void updateProgress(int totalProgress, int currentProgress, int maxProgress) {
                if (progressDialog != null) {
                    // The dialog gets overall progress plus the current and max counts; the inline
                    // bar gets only the overall value.
                    progressDialog.setProgress(totalProgress);
                    progressDialog.setCurrent(currentProgress);
                    progressDialog.setTotal(maxProgress);
                }
                if (progressBar != null)
                    progressBar.setProgress(totalProgress);
            }

            @Override
            public void onDownloadStart() {
                runOnUiThread(this::showProgressDialog);
            }

            private void showProgressDialog() {
                // A dialog left over from an earlier download is dismissed and dropped before the
                // new one is built, so this path never leaves two showing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = new ApkUpgradeProgressDialog(ApkUpgradeActivity.this);
                progressDialog.setTitle(ApkUpgradeActivity.this.getResources().getString(R.string.downloading_title));
                progressDialog.setDescription(ApkUpgradeActivity.this.getResources().getString(R.string.downloading_info));
                progressDialog.show();
            }

            private void dismissProgressDialog() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private static void onOkClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Every status message goes through this single-button dialog, whose OK button only dismisses
     * it.
     */
    private void showMessage2(String message) {
        new MyAlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", ApkUpgradeActivity::onOkClick)
                .build()
                .show();
    }

}
