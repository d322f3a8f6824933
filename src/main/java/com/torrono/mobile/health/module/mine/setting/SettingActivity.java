/*
 * Builds the main settings menu as a grouped RecyclerView with five sections and routes each
 * tapped row to its screen, web page or action. SettingAdapter decides row text, counts and
 * layouts by section and item index, and the click listener in initView relies on the same
 * indices, so both must change together. At creation the screen asks the server for an upgrade. If
 * a newer version exists, it sets hasNewVersion and rebinds the rows so the upgrade row shows a
 * red dot. The last section logs out: a confirm dialog leads to requestLogout, and a zero response
 * code leads to clearLoginAndGoToLogin.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GsgCheckUpgradeRequest;
import com.torrono.mobile.health.bean.request.UserLogoutRequestBean;
import com.torrono.mobile.health.bean.response.GsgCheckApkUpgradeResponse;
import com.torrono.mobile.health.bean.response.UserLogoutResponseBean;
import com.torrono.mobile.health.common.ActivityStack;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;
import com.torrono.mobile.health.login.PhoneLoginActivity;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.AppUpdater;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.web.WebActivity;
import ble.BleManager;
import util.ConfigStore;
import app.device2.DeviceManager;
import app.device2.BleService;
import account.AccountHelper;

public class SettingActivity extends BaseActivity {

    private static final String TAG = SettingActivity.class.getSimpleName();

    private RecyclerView recyclerView;


    private SettingAdapter adapter;
    /**
     * checkUpgrade's callback sets this to true, and nothing here resets it. onBindView reads it
     * to show the red dot on the upgrade row.
     */
    private boolean hasNewVersion = false;


    private void requestLogout() {
        // The loading view is hidden on both callback paths, success and failure.
        showLoading("请稍等...");
        UserLogoutRequestBean request = new UserLogoutRequestBean();
        request.setUid(AccountHelper.getInstance(this).getUUID());
        request.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        request.setDeviceType("mobile");
        HealthApi2.getInstance().logout(request, new HealthApi2.ResultCallback<UserLogoutResponseBean>() {
            @Override
            public void success(UserLogoutResponseBean response) {
                hideLoading();
                // Only code 0 clears the local login state. Any other code shows a toast and
                // leaves the user logged in.
                if (response.getCode() == 0) {
                    clearLoginAndGoToLogin();
                } else {
                    showToastMessage("退出登录失败");
                }
            }

            @Override
            public void failure(String errorResponse) {
                // A network failure is only logged; the user sees no message and the session stays
                // as it was.
                Log.i(TAG, "退出登录失败");
                hideLoading();
            }
        });
    }

    private void checkUpgrade() {
        GsgCheckUpgradeRequest request = new GsgCheckUpgradeRequest();
        request.setApkVersion("2.18.10");
        request.setApkVersionCode(21810);
        request.setAppCode(AppConfig.appCode);
        request.setMac(AccountHelper.getInstance(this).getDeviceCode());
        request.setUpdateType("plugin");
        HealthApi2.getInstance().checkApkUpgrade(request, new HealthApi2.ResultCallback<GsgCheckApkUpgradeResponse>() {
            @Override
            public void success(GsgCheckApkUpgradeResponse response) {
                Log.i(TAG, "检查更新成功");
                if (response.getData() != null) {
                    // A response with no data or an empty version name leaves hasNewVersion and
                    // the list unchanged.
                    if (TextUtils.isEmpty(response.getData().getApkVersion())) {
                        return;
                    }
                    // Compared part by part with the installed version name, as the upgrade page
                    // does: for example "3.0.0" is newer than "2.18.10".
                    if (AppUpdater.isUpdateRequired(SettingActivity.this, response.getData().getApkVersion())) {
                        hasNewVersion = true;
                        // Rebinding every row lets onBindView show the red dot on the upgrade row.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(String errorResponse) {
                Log.i(TAG, "检查更新失败");
            }
        });
    }

    private void initData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        pageName = "mb_setup_page_column";
        // initView runs before checkUpgrade so the adapter already exists when the upgrade
        // callback calls notifyDataSetChanged on it.
        initView();
        initData();
        checkUpgrade();
    }


    private void initView() {
        setTitleRes(R.string.mine_setting);

        recyclerView = findViewById(R.id.grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        adapter = new SettingAdapter(this);
        // The indices follow SettingAdapter. Section 0 holds account and feedback; section 1 holds
        // privacy, user policy and invoice; section 2 holds about and upgrade; section 3 holds the
        // rating page. Every other section index falls through to the logout branch. A row added
        // to a section without a new branch here lands in that section's else case; for example, a
        // fourth row in section 1 would open the invoice page.
        adapter.setOnItemClickListener((view, sectionIndex, itemIndex) -> {
            if (0 == sectionIndex) {
                if (0 == itemIndex) {
                    startActivity(new Intent(SettingActivity.this, AccountManageActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                }
            } else if (1 == sectionIndex) {
                if (0 == itemIndex) {
                    startActivity(new Intent(this, UserPrivacyActivity.class));
                } else if (1 == itemIndex) {
                    startActivity(new Intent(this, UserPolicyActivity.class));
                } else {
                    WebActivity.startWithUrlAndShowTitle(this, AppConfig.getInvoicePageUrl(), false);
                }
            } else if (2 == sectionIndex) {
                if (0 == itemIndex) {
                    startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this, ApkUpgradeActivity.class));
                }
            } else if (3 == sectionIndex) {
                WebActivity.startWithUrl(activity, AppConfig.toMarkUrl);
            } else {
                // The tap is logged before the dialog appears, so the log counts logout taps
                // whether or not the user confirms.
                TrackingLogger.getInstance().uploadButtonLog(this, pageName, "mb_log_out_button");
                new MyAlertDialog.Builder(this)
                        .setMessage("您确定要退出登录吗？")
                        .setCancelable(true)
                        .setNegativeButton("取消", (dialog1, which) -> {
                            dialog1.dismiss();
                        })
                        .setPositiveButton("确定", (dialog1, which) -> {
                            dialog1.dismiss();
                            requestLogout();
                        })
                        .build()
                        .show();
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void clearLoginAndGoToLogin() {
        // Other activities are finished before the login screen starts, so PhoneLoginActivity is
        // not among those closed.
        ActivityStack.getInstance().finishAll();
        // A running watch sync is stopped and the watch disconnected before the watch state is
        // cleared.
        if (WatchStatus.isSyncing) {
            BleManager.getInstance().stopSync();
            BleManager.getInstance().disconnect();
        }
        WatchStatus.clearState();
        // The saved device config is cleared here, and the logged-in flag and four stored
        // preference keys are cleared below.
        ConfigStore.saveDeviceConfig(SettingActivity.this, null);
        AppConfig.loggedIn = false;
        SharedPrefsUtils.remove(this, "user_info");
        SharedPrefsUtils.remove(this, "vip");
        SharedPrefsUtils.remove(this, "refreshVipTime");
        SharedPrefsUtils.remove(this, "login_type");
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
        // The rope link is closed only while a device is bound. reset runs in every case.
        if (DeviceManager.getInstance().isBound()) {
            BleService.getInstance().disconnectBle();
        }
        DeviceManager.getInstance().reset();
    }

    /**
     * Supplies row text and visibility for each section and item index, with fixed counts of 2, 3,
     * 2, 1 and 1 rows for sections 0 to 4, nine rows in all.
     */
    class SettingAdapter extends GroupRecyclerViewAdapter<SettingActivity.SettingAdapter.SettingViewHolder> {

        private final Context context;

        public SettingAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SettingViewHolder getViewHolder(View v) {
            return new SettingViewHolder(v);
        }

        @Override
        public void onBindView(SettingViewHolder holder, int sectionIndex, int itemIndex) {
            // Section 4 is not handled here, so its row keeps whatever text its layout provides.
            if (0 == sectionIndex) {
                if (0 == itemIndex) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_account_manage));
                } else {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_feedback));
                    holder.arrowView.setVisibility(View.GONE);
                }
            } else if (1 == sectionIndex) {
                if (0 == itemIndex) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_privacy_setting));
                } else if (1 == itemIndex) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_user_policy));
                } else {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_invoice));
                    holder.arrowView.setVisibility(View.GONE);
                }
            } else if (2 == sectionIndex) {
                if (0 == itemIndex) {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_about_us));
                } else {
                    holder.titleView.setText(context.getResources().getString(R.string.mine_upgrade));
                    // The red dot is only ever made visible here, once checkUpgrade has set
                    // hasNewVersion.
                    if (hasNewVersion) {
                        holder.redDot.setVisibility(View.VISIBLE);
                    }
                    holder.arrowView.setVisibility(View.GONE);
                }
            } else if (3 == sectionIndex) {
                holder.titleView.setText(context.getResources().getString(R.string.mine_to_mark));
            }

        }

        @Override
        protected int getSectionCount() {
            // This count must match the sections that the click listener and onBindView handle;
            // section 4 is the logout row.
            return 5;
        }

        @Override
        protected int getItemCountForSection(int sectionIndex) {
            // For example, section 1 returns 3 (privacy, user policy, invoice), while sections 3
            // and 4 fall to the last branch and return 1.
            if (0 == sectionIndex || 2 == sectionIndex) {
                return 2;
            } else if (1 == sectionIndex) {
                return 3;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemLayoutResId(int sectionIndex) {
            // Only the three rows of section 1 use the section row layout; every other row uses
            // the plain row layout.
            if (1 == sectionIndex) {
                return R.layout.item_setting_section_row;
            } else {
                return R.layout.item_setting_row;
            }
        }

        @Override
        protected int getSectionItemViewType(int sectionIndex, int itemIndex) {
            int viewType;
            // The logout row in section 4 gets its own view type 1, and all other rows share type
            // 0.
            if (4 == sectionIndex) {
                viewType = 1;
            } else {
                viewType = 0;
            }
            return viewType;
        }

        class SettingViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            View redDot;
            View arrowView;

            /**
             * Caches the title, red dot and arrow views once per row, so onBindView does not look
             * them up on every bind.
             */
            public SettingViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.psiv_title);
                redDot = view.findViewById(R.id.v_upgrade_status);
                arrowView = view.findViewById(R.id.iv_arrow);
            }
        }
    }
}
