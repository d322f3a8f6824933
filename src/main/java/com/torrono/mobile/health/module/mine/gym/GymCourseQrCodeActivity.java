/*
 * Shows a class-consumption QR code and polls to learn whether it has been scanned. loadQrCode
 * asks the server for a token, stores it in the field token and draws a QR code of a small JSON
 * object holding it. checkScanResult sends that same field back every 3 seconds to learn whether
 * the token was used. onResume starts the 3-second scan loop and a 10-second refresh loop that
 * fetches a new token each time, and onPause and onDestroy stop both. The launch extras name the
 * product and sku used for the request, the menu and the renew button.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GymClassScanResultBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.QrJsonUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GymCourseQrCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrCodeImage;
    private RelativeLayout refreshLayout;
    private Button renewButton;
    private ImageView avatarImage;
    /**
     * Written by each QR load and read by each scan check, so a check refers to the token from the
     * latest successful load.
     */
    private String token; //二维码唯一标识
    private String productId;
    /**
     * Overwritten in initView from the launch extras; these defaults remain only when getIntent
     * returns null.
     */
    private String productName = "健身房定制服务会员";
    private String timeVipProductId = "mb_jsf_dzfw";
    private boolean timeVip = false;
    private String type;

    private final Handler qrHandler = new Handler();
    /**
     * Re-posts itself every 3000 ms until removeCallbacks is called with this instance, which
     * onPause, onDestroy and the 50010 branch do.
     */
    private final Runnable scanPollTask = new Runnable() {
        @Override
        public void run() {
            checkScanResult();
            qrHandler.postDelayed(this, 3000); // 每3000ms执行一次
        }
    };

    private final Handler refreshHandler = new Handler();
    /**
     * Each run fetches a new token, so the code on screen changes every 10 seconds while the page
     * is in front.
     */
    private final Runnable qrRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshQrCode();
            refreshHandler.postDelayed(this, 10000); // 每10000ms执行一次
        }
    };
    /**
     * 校验二维码是否被扫码
     */
    private void checkScanResult() {
        GymClassCourseRequest request = new GymClassCourseRequest();
        request.setAppCode(AppConfig.appCode);
        request.setToken(token);
        HealthApi2.getInstance().scanGymClass(request, new HealthApi2.ResultCallback<BaseResponseBean<GymClassScanResultBean>>() {
            @Override
            public void success(BaseResponseBean<GymClassScanResultBean> responseBean) {
                // Only code 0 with success true counts as a consumed class. After it, a new code
                // is loaded and polling continues for the new token.
                int code = responseBean.getCode();
                GymClassScanResultBean data = responseBean.getData();
                if (data == null) return;
                // The value compared as failCode comes from getGymCode.
                String failCode = data.getGymCode();
                if (code == 0 && data.getSuccess()) {
                    showToastMessage("消课成功");
                    refreshQrCode();
                    //发送通知刷新首页
                    EventBus.getDefault().post(new RefreshHomeDataBean());
                } else {
                    // Codes 50003 and 50004 show the same toast and keep polling.
                    if (TextUtils.equals("50003", failCode) ||
                            TextUtils.equals("50004", failCode)) {
                        showToastMessage("无可用课时");
                    } else if (TextUtils.equals("50010", failCode)) {
                        // Only the scan loop stops here; the refresh loop keeps running until the
                        // page pauses.
                        qrHandler.removeCallbacks(scanPollTask);
                        showConfirmCancelDialog("您的私教会员不适用此门店，是否购买当前门店私教权益？", false, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                            // productId holds the launch extra skuCode, so the gym list opens for
                            // that sku.
                            OfflineGymListSelectActivity.startWithSkuCode(GymCourseQrCodeActivity.this,productId);
                        });
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    private void loadQrCode() {
        // Asks for a token for timeVipProductId, which holds the "productId" extra. A null
        // response is ignored; otherwise token is set even when data is null.
        GymClassCourseRequest request = new GymClassCourseRequest();
        request.setUserAccount(AccountHelper.getInstance(this).getUUID());
        request.setAppCode(AppConfig.appCode);
        request.setProductId(timeVipProductId);
        request.setActiveTime(30);
        request.setMobileVersion("2.18.10");
        HealthApi2.getInstance().getGymClassCourse(request, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> responseBean) {
                if (responseBean == null) return;
                String data = responseBean.getData();
                token = data;
                try {
                    JSONObject msgJson = new JSONObject();
                    // The encoded text looks like {"token":"abc","type":"use_gym_class"}; when
                    // data is null, put removes the key and only the type remains.
                    msgJson.put("token", data);
                    msgJson.put("type", "use_gym_class");
                    String qrData = msgJson.toString();
                    if (!TextUtils.isEmpty(qrData)) {
                        Bitmap bitmap = QrJsonUtil.createQrCode(qrData, 550, 550);
                        qrCodeImage.setImageBitmap(bitmap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {

            }
        });

    }

    /**
     * Shows the user's avatar only when the profile request returns code 0; a failure leaves the
     * image unchanged.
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
                    UserInfoHelper.loadImageWithPlaceholder(GymCourseQrCodeActivity.this, avatarImage, avatar, true);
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
        renewButton.setOnClickListener(this);
        loadAvatar();
    }

    /**
     * start and startWithType differ only in passing skuCode or type. The menu opens the gym list
     * by sku when it is non-empty and by type otherwise.
     */
    public static void start(Context context,String productId,String productName,String skuCode,boolean timeVip){
        Intent intent = new Intent(context,GymCourseQrCodeActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("productName",productName);
        intent.putExtra("skuCode",skuCode);
        intent.putExtra("timeVip",timeVip);
        context.startActivity(intent);
    }

    public static void startWithType(Context context,String productId,String productName,String type,boolean timeVip){
        Intent intent = new Intent(context,GymCourseQrCodeActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("productName",productName);
        intent.putExtra("type",type);
        intent.putExtra("timeVip",timeVip);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            productName = intent.getStringExtra("productName");
            // Extras are remapped: "productId" goes to timeVipProductId and "skuCode" goes to
            // productId. The renew button passes them back to GymCourseActivity under their
            // original keys.
            timeVipProductId = intent.getStringExtra("productId");
            productId = intent.getStringExtra("skuCode");
            type = intent.getStringExtra("type");
            timeVip = intent.getBooleanExtra("timeVip",false);
        }
        setTitle2(productName);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        refreshLayout = findViewById(R.id.fl_refresh);
        avatarImage = findViewById(R.id.iv_avatar);
        renewButton = findViewById(R.id.btn_renew);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_refresh) {
            // Removing before posting runs a refresh at once and restarts the 10-second cycle from
            // now, keeping a single pending loop.
            refreshHandler.removeCallbacks(qrRefreshTask);
            refreshHandler.post(qrRefreshTask); // 再次开始轮询
        } else if (id == R.id.btn_renew) {
            // Opens the class-hour page with the same product, name, sku and timeVip that this
            // page was started with.
            GymCourseActivity.start(this,timeVipProductId,productName,productId,timeVip);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, so the QR code
        // cannot be captured that way.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course_qr_code);
        pageName = "mb_door_code_column";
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
        qrHandler.removeCallbacks(scanPollTask);
        refreshHandler.removeCallbacks(qrRefreshTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_qr == item.getItemId()) {
            // productId is the sku extra; when it is empty, the list opens by type instead.
            if (!TextUtils.isEmpty(productId)) {
                OfflineGymListSelectActivity.startWithSkuCode(this, productId);
            } else{
                OfflineGymListSelectActivity.startWithType(this, type);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops network polling while the page is hidden; onResume posts both tasks again.
        qrHandler.removeCallbacks(scanPollTask);
        refreshHandler.removeCallbacks(qrRefreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps at most one pending instance of each task. The refresh runs at
        // once, so the first token is requested as soon as the page shows.
        qrHandler.removeCallbacks(scanPollTask);
        qrHandler.post(scanPollTask); // 开始扫描状态轮询
        refreshHandler.removeCallbacks(qrRefreshTask);
        refreshHandler.post(qrRefreshTask);
    }
}
