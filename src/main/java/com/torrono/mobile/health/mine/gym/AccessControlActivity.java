/*
 * Shows a door-access QR code for the signed-in user and polls the server to learn when the door
 * has been opened with it. While the screen is resumed, two Handler loops run: one re-fetches and
 * redraws the code every 10 s, and the other asks every 3 s whether the code was scanned. onPause
 * removes both loops and onResume starts them again. A positive scan reply shows a dialog, stops
 * both loops and posts an EventBus event so clock-in data can refresh; closing the dialog closes
 * the screen. The avatar is loaded once at creation, with a bundled drawable when none is set.
 */
package com.torrono.mobile.health.mine.gym;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshGymClockInDataEventBean;
import com.torrono.mobile.health.bean.request.GetQRCodeRequestBean;
import com.torrono.mobile.health.bean.request.GymAccessCheckScanRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetQRCodeResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.QrCodeUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 门禁二维码
 */
public class AccessControlActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView qrCodeImage;
    private RelativeLayout refreshLayout;
    private SimpleDraweeView avatarView;
    /**
     * Both Handlers are created with the activity on its thread's Looper, so the runnables and the
     * UI work they start run on that thread.
     */
    private Handler scanHandler = new Handler();
    /**
     * Re-posts itself after each check, so polling repeats every 3000 ms until removeCallbacks.
     * The next check is scheduled as soon as the request is sent, without waiting for the reply.
     */
    private Runnable scanCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkAccessResult();
            scanHandler.postDelayed(this, 3000);
        }
    };
    private Handler qrHandler = new Handler();
    /**
     * Uses the same self-rescheduling pattern with a 10000 ms period; each run requests a new
     * code, and the image is replaced when the reply arrives.
     */
    private Runnable qrRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshQrCode();
            qrHandler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_accesscontrol);
        columnCode = "mb_door_code_column";
        initViews();
        initListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // This cannot be null here, because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        qrCodeImage = findViewById(R.id.iv_ac_two);
        refreshLayout = findViewById(R.id.rl_ac_ref);
        avatarView = findViewById(R.id.iv_ac_avatar);
    }

    private void initListeners() {
        refreshLayout.setOnClickListener(this);
        // The avatar is requested once per creation, not on every resume.
        loadAvatar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshQrCode();
        scanHandler.post(scanCheckRunnable);
        qrHandler.post(qrRefreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping both loops here means no requests go out while the screen is hidden; onResume
        // restarts them from scratch.
        scanHandler.removeCallbacks(scanCheckRunnable);
        qrHandler.removeCallbacks(qrRefreshRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanHandler.removeCallbacks(scanCheckRunnable);
        qrHandler.removeCallbacks(qrRefreshRunnable);
    }

    private void refreshQrCode() {
        requestQrCode();
    }

    private void requestQrCode() {
        GetQRCodeRequestBean getQrCodeRequestBean = new GetQRCodeRequestBean();
        getQrCodeRequestBean.setAppCode(AppConstants.APP_CODE);
        getQrCodeRequestBean.setUserId(AccountManager.getInstance(this).getUUID());
        getQrCodeRequestBean.setChannelCode(AppConstants.CHANNEL_CODE);
        getQrCodeRequestBean.setActiveTime(10);
        getQrCodeRequestBean.setVersion(NetworkUtils.getVersionName(this));
        ApiClient.getInstance().getQRCode(getQrCodeRequestBean, new ApiClient.ApiCallback<BaseResponseBean<GetQRCodeResponseBean>>() {
            @Override
            public void success(BaseResponseBean<GetQRCodeResponseBean> response) {
                // Only code 0 with data counts. Any other reply leaves the previous image in
                // place, so the older code stays on screen.
                if (response.getCode() == 0 && response.getData() != null) {
                    String qrcodeinfo = response.getData().getQrCodeInfo();
                    if (!TextUtils.isEmpty(qrcodeinfo)) {
                        // Escapes each double quote with a backslash before encoding, so a reply
                        // of {"id":1} is drawn as the text {\"id\":1}. In the replacement, the
                        // doubled backslash stands for one literal backslash.
                        String tmpJson = qrcodeinfo.replaceAll("\"", "\\\\\"");
                        // The bitmap is rendered at 550 by 550 pixels.
                        Bitmap bitmap = QrCodeUtil.createQrCode(tmpJson, 550, 550);
                        qrCodeImage.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                // A failed request only shows a toast; the refresh loop keeps running and tries
                // again on its next run.
                showToast("获取二维码失败！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ac_ref:
                // A tap fetches a code at once and then restarts the loop. Removing and re-posting
                // runs the runnable on the next message cycle, which fetches again and schedules
                // the next refresh 10 s after the tap.
                refreshQrCode();
                qrHandler.removeCallbacks(qrRefreshRunnable);
                qrHandler.post(qrRefreshRunnable);
                break;
        }
    }

    //检测开门是否成功，如果错误则选择继续扫描
    private void checkAccessResult() {
        GymAccessCheckScanRequestBean gymAccessCheckScanRequestBean = new GymAccessCheckScanRequestBean();
        gymAccessCheckScanRequestBean.setAppCode(AppConstants.APP_CODE);
        gymAccessCheckScanRequestBean.setType("accessCardQrCode");
        gymAccessCheckScanRequestBean.setUserId(AccountManager.getInstance(this).getUUID());

        ApiClient.getInstance().checkGymAccessScan(gymAccessCheckScanRequestBean, new ApiClient.ApiCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                // Success needs code 0 and data exactly equal to "true". Any other reply, or a
                // failed request, leaves the loops running, so the next check 3 s later asks
                // again.
                if (response.getCode() == 0 && "true".equals(response.getData())) {
                    showOpenDoorDialog();
                    // Both loops stop, so the code is no longer refreshed or polled after the door
                    // opens. They restart only if the activity passes through onPause and onResume
                    // again.
                    scanHandler.removeCallbacks(scanCheckRunnable);
                    qrHandler.removeCallbacks(qrRefreshRunnable);
                    EventBus.getDefault().post(new RefreshGymClockInDataEventBean());
                }
            }
            @Override
            public void failure(String errorMsg) {
            }
        });
    }

    private void loadAvatar() {
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(AccountManager.getInstance(this).getUUID());
        userInfoRequestBean.setAppCode(AppConstants.APP_CODE);
        userInfoRequestBean.setRole(AppConstants.ROLE);
        ApiClient.getInstance().getUserInfo(userInfoRequestBean, new ApiClient.ApiCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean response) {
                // getData() is read without a null check, so a code-0 reply must carry data.
                if(response.getCode() == 0) {
                    String avatar = response.getData().getAvatar();
                    if(!TextUtils.isEmpty(avatar)){
                        // Paths not starting with "http" are treated as relative and get the image
                        // base URL in front; "https" addresses pass unchanged because they also
                        // start with "http".
                        if (!avatar.startsWith("http")) {
                            avatar = AppConstants.IMAGE_BASE_URL + avatar;
                        }
                        Uri uri = Uri.parse(avatar);
                        avatarView.setImageURI(uri);
                    } else {
                        // 设置头像默认图片高亮图片
                        Resources r = getResources();
                        Uri uri =
                                Uri.parse(
                                        "android.resource://"
                                                + r.getResourcePackageName(R.drawable.ic_figure_highlight)
                                                + "/"
                                                + r.getResourceTypeName(R.drawable.ic_figure_highlight)
                                                + "/"
                                                + r.getResourceEntryName(R.drawable.ic_figure_highlight));
                        avatarView.setImageURI(uri);
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
            }
        });
    }

    private void showOpenDoorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View verifyView = LayoutInflater.from(this).inflate(R.layout.activity_access_control, null);
        TextView opendoor_finish = verifyView.findViewById(R.id.opendoor_finish);
        builder.setView(verifyView);
        final AlertDialog alert = builder.create();
        // Touches outside do not dismiss the dialog, so the user leaves through the button; this
        // call does not block the back key.
        alert.setCanceledOnTouchOutside(false);
        opendoor_finish.setOnClickListener(v -> {
            alert.cancel();
            // Closing the dialog also finishes the activity, whose onPause and onDestroy remove
            // any pending callbacks.
            finish();
        });
        // A transparent window background lets the inflated layout's own background set the
        // dialog's look.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alert.show();
    }
}
