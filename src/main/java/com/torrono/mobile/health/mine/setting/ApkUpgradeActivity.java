/*
 * Shows the installed version and asks a remote service whether a newer APK exists, then offers or
 * forces a download of it. Opening the screen and tapping the check button both run checkUpgrade.
 * If ApkDownloader already reports a download in progress, checkUpgrade only reattaches the inline
 * progress bar through a listener and sends no query. Otherwise the server's version string is
 * compared part by part with the installed version name, and the update strategy picks the advise
 * or force dialog. Accepting goes through a network check and possibly a mobile-data confirmation
 * remembered in preferences, and ends in ApkDownloader.download, whose callbacks drive a progress
 * dialog and the progress bar.
 */
package com.torrono.mobile.health.mine.setting;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.b.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.ApkUpgradeProgressDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.tool.ApkDownloader;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.PreferenceUtils;

/**
 * 检测更新
 */

public class ApkUpgradeActivity extends BaseActivity {

	private static final String TAG = ApkUpgradeActivity.class.getSimpleName();

	private Toolbar toolbar;
	private TextView versionText;
	private TextView checkButton;
	private ProgressBar progressBar;

	/**
	 * Created anew by each download's onStart and null until then; onDestroy dismisses it so it is
	 * not left showing after the activity is gone.
	 */
	private ApkUpgradeProgressDialog upgradeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_upgrade);
		columnCode = "mb_version_column";

		initViews();
		setListeners();
		// Runs a check as soon as the screen opens, so the user gets a result without tapping.
		checkUpgrade();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
	}

	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setText(NetworkUtils.getVersionName(this));
		checkButton = (TextView) findViewById(R.id.btn_check);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

	}

	private void setListeners() {
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// isDownloading is a static flag, so it also covers a download started by an
				// earlier instance of this screen; in that case a message is shown and no new
				// check is sent.
				if (ApkDownloader.isDownloading) {
					progressBar.setVisibility(View.VISIBLE);
					showMessage("\u6b63\u5728\u5347\u7ea7\u54e6");
				} else {
					checkUpgrade();
				}

			}
		});
	}

	/**
	 * Attached only when a download was already running at check time; it updates and hides the
	 * inline progress bar and does not touch the progress dialog.
	 */
	private ApkDownloader.DownloadListener downloadListener = new ApkDownloader.DownloadListener() {

		@Override
		public void onCancel() {
		}

		@Override
		public void onFailure() {
		}

		@Override
		public void onSuccess() {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}

		}

		@Override
		public void onProgress(int progress, int current, int total) {
			if (progressBar != null) {
				progressBar.setProgress(progress);
			}
		}

		@Override
		public void onStart() {

		}
	};

	/**
	 * The request carries the installed version name and code, the app code, the device code and a
	 * fixed update type.
	 */
	private void checkUpgrade() {

		if (ApkDownloader.isDownloading) {
			progressBar.setVisibility(View.VISIBLE);
			ApkDownloader.setListener(downloadListener);
		} else {
			final int versionCode = NetworkUtils.getVersionCode(this);
			final String versionName = NetworkUtils.getVersionName(this);

			GsgCheckUpgradeRequest request = new GsgCheckUpgradeRequest();
			request.setApkVersion(versionName);
			request.setApkVersionCode(versionCode);
			request.setAppCode(AppConstants.APP_CODE);
			request.setMac(AccountManager.getInstance(this).getDeviceCode());
			request.setUpdateType("plugin");
			ApiClient.getInstance().checkApkUpgrade(request, new ApiClient.ApiCallback() {
				@Override
				public void success(Object result) {
					handleResponse((GsgCheckApkUpgradeResponse) result);
				}

				public void handleResponse(GsgCheckApkUpgradeResponse response) {
					// A response without data is judged by its code: one particular code is
					// treated like an up-to-date result, and any other code shows the server's own
					// text.
					if (response.getData() != null) {
						if (TextUtils.isEmpty(response.getData().getApkVersion())) {
							showMessage("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
						} else {
							// Example: server 1.10.0 against installed 1.9 compares 1 with 1, then
							// 10 with 9, and returns 1, so an update is offered; 2.0 against 2.0.0
							// pads the missing part with 0, returns 0, and counts as up to date.
							if (compareVersions(response.getData().getApkVersion(), versionName) <= 0) {
								showMessage("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
							} else {
								// Only the strategies advise and force open a dialog; the advise
								// dialog has a cancel button, the force dialog only an upgrade
								// button.
								String updateStrategy = response.getData().getUpdateStrategy();
								if (TextUtils.isEmpty(updateStrategy)) {
									showMessage("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
								}
								if ("advise".equals(updateStrategy)) {
									showUpgradeDialog(response.getData().getApkUrl(),
											response.getData().getDescription());
								}
								if ("force".equals(updateStrategy)) {
									showForceUpgradeDialog(response.getData().getApkUrl(),
											response.getData().getDescription());
								}
							}
						}
					} else {

						if (response.getCode() == 10005) {
							showMessage("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
						} else {
							showMessage(response.getText());
						}

					}
				}

				@Override
				public void failure(String error) {
					Log.i(TAG, "\u68c0\u67e5\u66f4\u65b0\u5931\u8d25");
				}
			});
		}
	}

	/**
	 * Returns -1, 0 or 1 as a is lower than, equal to or higher than b. Dot-separated parts are
	 * compared as numbers, so 10 ranks above 9, unlike a plain string compare. The shorter version
	 * is padded with zero parts, and both arguments must be non-null because split is called on
	 * them directly.
	 */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? versionPart(x[i]) : 0;
			int q = i < y.length ? versionPart(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int versionPart(String part) {
		// Keeps only the leading digits after trimming: "3-beta" gives 3, and "rc1" gives an empty
		// string and so 0. A digit run beyond int range makes parseInt throw
		// NumberFormatException.
		String digits = part.trim().replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private void showMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("\u786e\u5b9a", new OnDialogButtonClickListener() {
					@Override
					public void onClick(Dialog dialog, View which) {
						dialog.dismiss();
					}
				}).build().show();
	}

	private void showUpgradeDialog(final String apkUrl, String description) {
		new AlertDialog.Builder(this).setTitle("\u6709\u65b0\u7248\u672c\uff0c\u9700\u8981\u66f4\u65b0\u5417\uff1f").setMessage(description)
				.setNegativeButton("\u53d6\u6d88", new OnDialogButtonClickListener() {
					@Override
					public void onClick(Dialog dialog, View which) {
						dialog.dismiss();
					}
				}).setPositiveButton("\u5347\u7ea7", new OnDialogButtonClickListener() {
					@Override
					public void onClick(Dialog dialog, View which) {
						dialog.dismiss();
						checkNetworkAndDownload(apkUrl);
					}
				}).build().show();
	}

	private void showForceUpgradeDialog(final String apkUrl, String description) {
		new AlertDialog.Builder(this).setTitle("\u6709\u65b0\u7248\u672c\uff0c\u9700\u8981\u66f4\u65b0\u5417\uff1f").setCancelable(true).setTextAlignment(2).setMessage(description)
				.setPositiveButton("\u5347\u7ea7", new OnDialogButtonClickListener() {
					@Override
					public void onClick(Dialog dialog, View which) {
						dialog.dismiss();
						checkNetworkAndDownload(apkUrl);
					}
				}).build().show();
	}

	/**
	 * Downloads at once when getNetworkType returns 1. For any other value it downloads only if
	 * the isUseMobile preference is already set, and otherwise asks first.
	 */
	private void checkNetworkAndDownload(final String apkUrl) {
		// 检查网络
		if (1 != NetworkUtils.getNetworkType(this)) {
			boolean isUseMobile = PreferenceUtils.getBoolean(this, "isUseMobile", false);
			if (isUseMobile) {
				downloadApk(apkUrl);
			} else {
				new AlertDialog.Builder(this).setMessage("\u5f53\u524d\u7f51\u7edc\u975ewifi\uff0c\u53ef\u80fd\u4f1a\u4ea7\u751f\u6d41\u91cf\u8d39\uff0c\u662f\u5426\u7ee7\u7eed\uff1f")
						.setNegativeButton("\u53d6\u6d88", new OnDialogButtonClickListener() {
							@Override
							public void onClick(Dialog dialog, View which) {
								dialog.dismiss();
							}
						}).setPositiveButton("\u7ee7\u7eed", new OnDialogButtonClickListener() {
							@Override
							public void onClick(Dialog dialog, View which) {
								dialog.dismiss();
								// Stores consent so later downloads on such a network skip this
								// confirmation; nothing in this class clears it.
								PreferenceUtils.putBoolean(ApkUpgradeActivity.this, "isUseMobile", true);
								downloadApk(apkUrl);
							}
						}).build().show();
			}
		} else {
			downloadApk(apkUrl);
		}
	}

	/**
	 * Each callback posts its view work through runOnUiThread, because Android views may only be
	 * changed on the UI thread.
	 */
	private void downloadApk(final String apkUrl) {
		ApkDownloader.download(this, apkUrl, new ApkDownloader.DownloadListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onFailure() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (upgradeDialog != null) {
							upgradeDialog.dismiss();
						}
					}
				});
			}

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (upgradeDialog != null) {
							upgradeDialog.dismiss();
						}
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}
				});
			}

			@Override
			public void onProgress(final int progress, final int current, final int total) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (upgradeDialog != null) {
							// Progress goes to both the dialog and the inline bar, while current
							// and total go only to the dialog.
							upgradeDialog.setProgress(progress);
							upgradeDialog.setCurrent(current);
							upgradeDialog.setTotal(total);
						}
						if (progressBar != null) {
							progressBar.setProgress(progress);
						}
					}
				});
			}

			@Override
			public void onStart() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any earlier dialog is dismissed and replaced, so a restarted download
						// shows a single progress dialog.
						if (upgradeDialog != null) {
							upgradeDialog.dismiss();
							upgradeDialog = null;
						}
						upgradeDialog = new ApkUpgradeProgressDialog(ApkUpgradeActivity.this);
						upgradeDialog.setTitle(getResources().getString(R.string.upgrade_title));
						upgradeDialog.setDescription(getResources().getString(R.string.upgrade_descr));
						upgradeDialog.show();
					}
				});
			}
		});
	}
}
