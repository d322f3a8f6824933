/*
 * Lets the user redeem a coupon by typing a code into etCouponCode or by scanning one, sends the
 * code to HealthApi2.exchangeVerify, and reports the outcome in a MyAlertDialog. Tapping the
 * field's right-hand drawable opens CaptureActivity with request code 4098. onActivityResult then
 * stores the scanned value in exchangeUrl and echoes it into the field. submitExchange picks
 * "scan" or "input" from whether exchangeUrl is set. The exchanging flag is set in requestExchange
 * and cleared only when a result dialog is closed, so it blocks repeat submissions while a request
 * is outstanding.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.ExchangeVerifyRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.tv.lib.utils.info.AppInfoUtil;

import org.json.JSONObject;

/**
 * 关于抖音美团兑换的界面
 *
 */
public class GymExchangeActivity extends AbsBaseNormalActivity implements View.OnClickListener {

    private EditText etCouponCode;

    private TextView tvExchange;

    /**
     * 二维码地址
     */
    private String exchangeUrl;

    /**
     * 兑换正在进行中
     */
    private boolean exchanging;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gym_exchange;
    }

    @Override
    protected void initView() {
        setTitle2("抖音美团兑换");
        etCouponCode = findViewById(R.id.et_coupon_code);
        tvExchange = findViewById(R.id.tv_exchange);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        tvExchange.setOnClickListener(this);
        // The listener never consumes DOWN or MOVE events, so the field still focuses and edits
        // normally; only an UP that lands on the icon is taken over.
        etCouponCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {  //抬起时判断是否点中右侧图标
                    // Index 2 of getCompoundDrawables() is the right drawable; when none is set,
                    // every touch falls through to the default handling.
                    Drawable drawable = etCouponCode.getCompoundDrawables()[2];
                    if (drawable != null) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        // The hit box spans the drawable's intrinsic width just inside the right
                        // padding, over the full padded height; for example, width 600,
                        // paddingRight 20 and a 40px icon give x from 540 to 580.
                        int left = etCouponCode.getWidth() - etCouponCode.getPaddingRight() - drawable.getIntrinsicWidth();
                        int right = etCouponCode.getWidth() - etCouponCode.getPaddingRight();
                        int top = etCouponCode.getPaddingTop();
                        int bottom = etCouponCode.getHeight() - etCouponCode.getPaddingBottom();

                        if (x >= left && x <= right && y >= top && y <= bottom) {
                            startCaptureScan();
                            // Returning true consumes the UP, so the EditText does not also move
                            // the cursor or open the keyboard for this tap.
                            return true;
                        }

                    }

                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                submitExchange();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 提交兑换信息
     */
    private void submitExchange() {
        // A second tap while a request is in flight only shows a toast; the flag is reset in
        // showAlertDialog's handlers once the result dialog closes.
        if (exchanging) {
            showToastMessage("正在兑换中，请勿重复点击~");
            return;
        }

        // Neither a typed code nor a scan result is present, so the user is prompted without
        // closing the screen; exchanging is still false at this point.
        if (TextUtils.isEmpty(etCouponCode.getText()) && TextUtils.isEmpty(exchangeUrl)) {
            showAlertDialog("请输入券码", false);
            return;
        }

        // The typed code is used only when no scan result is pending, and its text is sent as-is.
        if (!TextUtils.isEmpty(etCouponCode.getText()) && TextUtils.isEmpty(exchangeUrl)) {
            Log.i("dev", "text->" + etCouponCode.getText());
            requestExchange(etCouponCode.getText().toString(), "input");
            return;
        }

        // Whenever exchangeUrl is non-empty it is sent with type "scan", whatever the field
        // currently holds.
        if (!TextUtils.isEmpty(exchangeUrl)) {
            Log.i("dev", "mExchangeUrl->" + exchangeUrl);
            requestExchange(exchangeUrl, "scan");
        }
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        RxPermissions logger = new RxPermissions(this);
        // The subscriber receives one boolean for the single CAMERA permission; on denial the
        // dialog cannot be cancelled and offers either leaving this screen or opening the app's
        // settings page.
        logger.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startCaptureScan();
            } else {
                new MyAlertDialog.Builder(GymExchangeActivity.this)
                        .setCancelable(false)
                        .setTitle("需要相机权限")
                        .setMessage("相机权限未开启，请前往系统设置中打开相机权限！")
                        .setNegativeButton("取消", (dialog, view) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .setPositiveButton("去设置", (dialog, view) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            // The result of this settings screen comes back to onActivityResult,
                            // which asks for the permission again.
                            startActivityForResult(intent, 0x1001);
                        })
                        .build()
                        .show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from app settings re-runs the permission request, so a newly granted camera
        // permission goes straight to scanning.
        if (requestCode == 0x1001) {
            requestCameraPermission();
        } else if (requestCode == 4098 && data != null) {
            exchangeUrl = data.getStringExtra("exchange_url");
            Log.i("dev", "exchangeUrl->" + exchangeUrl);
            // An empty scan result leaves the field's text alone, so submitExchange falls back to
            // the typed code.
            if (!TextUtils.isEmpty(exchangeUrl)) {
                etCouponCode.setText(exchangeUrl);
            }
        }
    }

    /**
     * Clearing exchangeUrl first means a cancelled scan cannot resubmit an older scanned value.
     */
    private void startCaptureScan() {
        // 开始扫描
        exchangeUrl = "";
        CaptureActivity.start(this, 4098, "exchange");
    }

    /**
     * Used by validation and by both network outcomes; the dismiss listener and the confirm button
     * both clear exchanging, so the user can submit again after any result, and isFinish closes
     * the activity only when it is true (the success case).
     */
    private void showAlertDialog(String content, boolean isFinish) {
        new MyAlertDialog
                .Builder(activity)
                .setMessage(content)
                .setOnDismissListener(new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        exchanging = false;
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton("确定", Color.parseColor("#EB432F"), (dialog, v) -> {
                    exchanging = false;
                    dialog.dismiss();
                    if (isFinish) {
                        activity.finish();
                    }
                }).build().show();

    }

    /**
     * 请求兑换
     *
     * @param code 内容
     * @param type 类型
     */
    private void requestExchange(String code, String type) {
        // Set before the call and cleared only through the result dialog, so every path out of the
        // callback has to show one.
        exchanging = true;
        ExchangeVerifyRequestBean request = new ExchangeVerifyRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setMobileVersion(AppInfoUtil.getVersionName());
        request.setCode(code);
        request.setVerifyType(type);

        HealthApi2.getInstance().exchangeVerify(request, new HealthApi2.ResultCallback<BaseResponseBean<JSONObject>>() {
            @Override
            public void success(BaseResponseBean<JSONObject> response) {
                Log.i("dev", "code->" + response.getCode());
                // Response code 0 is success and closes the screen after the dialog; any other
                // code, or a transport failure, shows the same retry message.
                if (response.getCode() == 0) {
                    showAlertDialog("兑换成功", true);
                } else {
                    showAlertDialog("兑换失败，请检查券码是否正确", false);
                }
            }

            @Override
            public void failure(String error) {
                Log.i("dev", "error->" + error);
                showAlertDialog("兑换失败，请检查券码是否正确", false);
            }
        });
    }
}
