/*
 * Shows a gym access QR code for the signed-in user and polls the server to learn whether it has
 * been scanned at a gate. onResume starts two self-reposting loops on main-thread handlers: one
 * reloads the QR image every 2 seconds, and the other asks for the scan result every 3 seconds.
 * onPause and onDestroy remove both loops, and a final scan outcome also removes them before a
 * dialog is shown. The launch extras skuCode and type only decide which gym-selection page the
 * menu item opens. A successful open also posts a refresh event on EventBus.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshGymClockInDataEventBean;
import com.torrono.mobile.health.bean.request.GetQRCodeRequestBean;
import com.torrono.mobile.health.bean.request.GymAccessCheckScanRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetQRCodeResponseBean;
import com.torrono.mobile.health.bean.response.ScanResultBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.QrJsonUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：门禁二维码
 */
public class AccessControlActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrCodeImage;
    private RelativeLayout refreshLayout;
    private ImageView avatarImage;
    private String skuCode;
    private String type;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's Looper and the polling callbacks may touch views.
     */
    private final Handler scanHandler = new Handler();
    /**
     * Re-posts itself after each check, so polling runs until removeCallbacks is called with this
     * same Runnable instance.
     */
    private final Runnable scanPollTask = new Runnable() {
        @Override
        public void run() {
            checkScanResult();
            scanHandler.postDelayed(this, 3000); // 每3000ms执行一次
        }
    };

    private final Handler qrHandler = new Handler();
    private final Runnable qrRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshQrCode();
            qrHandler.postDelayed(this, 2000); // 每2000ms执行一次
        }
    };

    /**
     * Asks the server whether the user's access code has been scanned, and only handles responses
     * with code 0. On success, or on failCode 40002 with a gym code, both loops are stopped. On
     * failCode 40001 only the server's statusDesc is shown as a toast and polling continues.
     * Network failures are ignored, and the next poll retries.
     */
    private void checkScanResult() {
        GymAccessCheckScanRequestBean bean = new GymAccessCheckScanRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setType("accessCardQrCode");
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        HealthApi2.getInstance().checkGymAccessScan(bean, new HealthApi2.ResultCallback<BaseResponseBean<ScanResultBean>>() {
            @Override
            public void success(BaseResponseBean<ScanResultBean> response) {
                if (response.getCode() == 0) {
                    ScanResultBean data = response.getData();
                    boolean success = data.isSuccess();
                    // This local shadows the field skuCode: it holds the gym code from the scan
                    // response, not the launch extra.
                    String skuCode = data.getGymCode();
                    String failCode = data.getFailCode();
                    String statusDesc = data.getStatusDesc();
                    if (success) {
                        // Stop both loops before the dialog; otherwise the next poll would keep
                        // requesting and could open further dialogs.
                        scanHandler.removeCallbacks(scanPollTask);
                        qrHandler.removeCallbacks(qrRefreshTask);
                        showConfirmDialog("开门成功", false, (dialog, which) -> {
                            finish();
                        });
                        // Posted as soon as the dialog is shown, not when it is dismissed, so
                        // subscribers refresh clock-in data whether or not the user taps the
                        // button.
                        EventBus.getDefault().post(new RefreshGymClockInDataEventBean());
                    } else {
                        if ("40001".equals(failCode)) {
                            showToastMessage(statusDesc);
                        } else {
                            if (!TextUtils.isEmpty(skuCode) && "40002".equals(failCode)) {
                                scanHandler.removeCallbacks(scanPollTask);
                                qrHandler.removeCallbacks(qrRefreshTask);
                                // One listener only closes the page; the other closes it and opens
                                // the gym detail page for the gym code returned by the scan.
                                showConfirmCancelDialog("您的会员权限不适用此门店，是否购买当前门店会员权益？", false, (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                    OfflineGymDetailActivity.start(AccessControlActivity.this, skuCode);
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * Requests fresh QR content for the user and draws it into qrCodeImage. The image is replaced
     * only when code is 0, data is present and qrCodeInfo is non-empty, so an unusable reply keeps
     * the previous code on screen. A network failure shows a toast.
     */
    private void loadQrCode() {
        GetQRCodeRequestBean bean = new GetQRCodeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        bean.setChannelCode(AppConfig.channelCode);
        bean.setActiveTime(10);
        bean.setVersion(NetworkUtils.getVersionName(this));
        HealthApi2.getInstance().getQRCode(bean, new HealthApi2.ResultCallback<BaseResponseBean<GetQRCodeResponseBean>>() {
            @Override
            public void success(BaseResponseBean<GetQRCodeResponseBean> bean) {
                if (bean.getCode() == 0 && bean.getData() != null) {
                    String qrCodeInfo = bean.getData().getQrCodeInfo();
                    if (!TextUtils.isEmpty(qrCodeInfo)) {
                        // A backslash is put before every double quote before encoding, so
                        // {"id":1} becomes {\"id\":1}; the result is drawn as a 550 by 550 bitmap.
                        Bitmap bitmap = QrJsonUtil.createQrCode(qrCodeInfo.replaceAll("\"", "\\\\\""), 550, 550);
                        qrCodeImage.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage("获取二维码失败！");
            }
        });
    }


    /**
     * Fetches the user's profile and shows its avatar; a non-zero code or a failure leaves the
     * image as laid out.
     */
    private void loadAvatar() {
        UserInfoRequestBean bean = new UserInfoRequestBean();
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        bean.setAppCode(AppConfig.appCode);
        bean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(bean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean bean) {
                if (bean.getCode() == 0) {
                    String avatar = bean.getData().getAvatar();
                    UserInfoHelper.loadImageWithPlaceholder(AccessControlActivity.this, avatarImage, avatar, true);
                }
            }

            @Override
            public void failure(String message) {
            }
        });
    }

    private void refreshQrCode() {
        loadQrCode();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        refreshLayout.setOnClickListener(this);
        loadAvatar();
    }

    /**
     * The argument is stored under the key "skuCode", which onCreate reads back. A null or empty
     * value is left out, so the field stays null and the menu falls back to type.
     */
    public static void start(Context context, String spuCode) {
        Intent intent = new Intent(context, AccessControlActivity.class);
        if (!TextUtils.isEmpty(spuCode))
            intent.putExtra("skuCode", spuCode);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, String type) {
        Intent intent = new Intent(context, AccessControlActivity.class);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitle2("我的门禁二维码");
        qrCodeImage = findViewById(R.id.iv_qrcode);
        refreshLayout = findViewById(R.id.fl_refresh);
        avatarImage = findViewById(R.id.iv_avatar);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Loads a code at once and restarts the refresh loop from now; removing first keeps only
        // one qrRefreshTask pending.
        if (id == R.id.fl_refresh) {
            refreshQrCode();
            qrHandler.removeCallbacks(qrRefreshTask);
            qrHandler.post(qrRefreshTask); // 再次开始轮询
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截图
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_access_control);
        pageName = "mb_door_code_column";
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so either field may be null here.
        if (intent != null) {
            skuCode = intent.getStringExtra("skuCode");
            type = intent.getStringExtra("type");
        }
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qr, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanHandler.removeCallbacks(scanPollTask);
        qrHandler.removeCallbacks(qrRefreshTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_qr == item.getItemId()) {
            // Open the gym list by sku code when one was passed at launch, otherwise by type,
            // which is null when neither extra was given.
            if (!TextUtils.isEmpty(skuCode)) {
                OfflineGymListSelectActivity.startWithSkuCode(this,skuCode);
            } else {
                OfflineGymListSelectActivity.startWithType(this,type);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here ends network polling while the page is hidden; onResume posts both tasks
        // again.
        scanHandler.removeCallbacks(scanPollTask);
        qrHandler.removeCallbacks(qrRefreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshQrCode();
        scanHandler.post(scanPollTask); // 开始扫描状态轮询
        qrHandler.post(qrRefreshTask);
    }
}
