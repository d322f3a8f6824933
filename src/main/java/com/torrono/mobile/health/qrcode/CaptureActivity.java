/*
 * Runs the QR-code scanner screen: it drives the camera preview, takes decoded results from the
 * live camera or from a picked album image, and routes each result by its content to a login,
 * device, friend, sensor, payment or web action. Scanning is torn down in onPause and rebuilt by
 * restartScan from onResume or after a failed or rejected result, so the camera, the decode
 * handler and the surface flag must stay consistent across these calls. Results arrive in
 * handleDecodeResult, which checks HTTP links first, then JSON payloads, then colon-separated
 * device codes. Camera and storage permissions go through explanation dialogs before the system
 * request, and a denial leads to a dialog offering the app settings page.
 */
package com.torrono.mobile.health.qrcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.CacheSetRequestBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.request.GsgAuthRequestBean;
import com.torrono.mobile.health.bean.request.GymClassCourseRequest;
import com.torrono.mobile.health.bean.request.SaveCacheRequestBean;
import com.torrono.mobile.health.bean.request.SearchUserRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.SearchUserResultBean;
import com.torrono.mobile.health.bean.response.UseGymClassBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.data.friend.activity.FriendHomeActivity;
import com.torrono.mobile.health.data.friend.activity.MyQrCodeActivity;
import com.torrono.mobile.health.module.mine.device.bodyfat.ConfigProgressActivity;
import com.torrono.mobile.health.module.mine.projection.MineScreenActivity;
import com.torrono.mobile.health.module.mine.sensor.KcpManager;
import com.torrono.mobile.health.module.mine.sensor.SensorActivity;
import com.torrono.mobile.health.module.mine.setting.FeedbackActivity;
import com.torrono.mobile.health.module.mine.wallet.CustomTopUpActivity;
import com.torrono.mobile.health.module.mine.wallet.WalletMallActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ImageUtils2;
import com.torrono.mobile.health.tool.QrJsonUtil;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.tool.Md5Utils;
import com.torrono.mobile.health.training.activity.ActTrainingListActivity;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.qrcode.zxing.view.ViewfinderView;
import com.torrono.tv.lib.utils.permission.PermissionUtils;
import com.torrono.tv.lib.utils.toast.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import account.AccountHelper;

import scan.BeepManager;
import scan.DecodeStatus;
import scan.InactivityTimer;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;

import camera.CameraManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Scanner activity and SurfaceHolder callback. Camera start-up waits for both a live preview
 * surface and the camera permission. For "exchange" and "screen" launches it hands results back
 * through setResult, and these only reach a caller that used the requestCode start overload.
 */
@SuppressWarnings("deprecation")
public final class CaptureActivity extends BaseActivity implements android.view.SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * True between surfaceCreated and surfaceDestroyed. restartScan uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Told about scan activity in resetScanState, paused in onPause, resumed in restartScan and
     * shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Replaced by a new instance on every restartScan, after the old instance's driver is closed,
     * so other objects must not keep a reference across restarts.
     */
    private CameraManager cameraManager;
    /**
     * Null whenever scanning is stopped: after onPause, during restartScan, and until the camera
     * driver opens successfully in initCamera or requestCameraPermission.
     */
    private CaptureHandler captureHandler;
    private DecodeStatus decodeStatus;
    private ViewfinderView viewfinderView;
    private RxPermissions permissionHelper;
    /**
     * Holds the last permission-denied dialog so onResume can skip restarting the scan while the
     * user is still deciding on it.
     */
    private MyAlertDialog permissionDialog;
    /**
     * Cleared to null in restartScan and passed unchanged into every new CaptureHandler together
     * with decodeHints and characterSet.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private Button backButton;
    private ImageView albumButton;
    private ImageView myQrButton;
    /**
     * The single KCP listener this screen registers. It is replaced on each connect attempt and
     * must be removed before the activity dies, because KcpManager is a shared singleton that
     * would keep calling back.
     */
    private KcpManager.KcpListener sensorListener;

    /**
     * 来源页面标识，用于区分扫码完成后的行为
     * <ul>
     *     <li>{@code null} — 默认行为，扫码后解析并跳转对应页面</li>
     *     <li>{@code "exchange"} — 兑换页扫码，通过 Intent 回传扫码URL后 finish</li>
     *     <li>{@code "screen"} — 投屏页扫码，通过 Intent 回传服务器IP和端口后 finish</li>
     * </ul>
     */
    private String sourcePage;

    /**
     * Only prepares views, helpers and click handlers. The camera is not started here; onResume
     * calls restartScan for that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮，避免扫码过程中屏幕熄灭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_cap);
        // Same extra key that both start overloads write. It stays null when the activity is
        // launched any other way, which gives the default routing.
        sourcePage = getIntent().getStringExtra("source_page");

        // 状态栏设置
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init();
        // No surface exists yet, so the first restartScan registers the surface callback instead
        // of opening the camera directly.
        hasSurface = false;

        // 初始化计时器与提示音管理器
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // Created once here, before the activity resumes. requestCameraPermission and
        // requestStoragePermission subscribe through this instance later.
        permissionHelper = new RxPermissions(this);
        // 获取按钮控件
        initView();
        // 绑定按钮的点击事件（返回、我的二维码、相册）
        bindClickListeners();
    }

    /**
     * 绑定按钮的点击事件
     */
    private void bindClickListeners() {
        // 返回按钮 - 关闭当前Activity
        backButton.setOnClickListener(v -> onBackClick(v));
        // 我的二维码按钮 - 跳转到 MyQrCodeActivity
        myQrButton.setOnClickListener(v -> onMyQrClick(v));
        // 相册识别按钮 - 拉起相册选择图片进行二维码识别
        albumButton.setOnClickListener(v -> onAlbumClick(v));
    }

    /**
     * Releases listeners, timers and queued runnables before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // 移除传感器连接监听
        if (sensorListener != null) {
            // Without this, a late KCP callback could launch SensorActivity or show a dialog from
            // an activity that is already destroyed.
            KcpManager.getInstance().removeListener(sensorListener);
        }
        inactivityTimer.shutdown();
        // Drops runnables queued on the view handler, such as the delayed finish calls and the
        // 3000 ms restartScan from a full sensor session, so none of them runs after destruction.
        toolbar.getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stops scanning in the reverse order of start-up: decode handler, then timer and sound, then
     * the camera driver.
     */
    @Override
    protected void onPause() {
        if (captureHandler != null) {
            // The decode handler is quit before closeDriver so it stops asking the camera for
            // frames before the camera is released.
            captureHandler.quit();
            captureHandler = null;
        }

        // 不活跃计时器与提示音管理器不再工作
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // When the surface never appeared, the callback added in restartScan is still registered.
        // Removing it keeps the next restartScan from adding this activity a second time.
        if (!hasSurface) {
            SurfaceView surfaceView = ((SurfaceView) findViewById(R.id.preview_view));
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Each resume rebuilds scanning from scratch through restartScan.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // While the permission-denied dialog is open, restarting would reach initCamera without
        // permission and stack a rationale dialog on top of it. openAppSettings dismisses the
        // dialog first, so coming back from the settings page does restart and checks the
        // permission again.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            restartScan();
        }
    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        albumButton = findViewById(R.id.album_login);
        myQrButton = findViewById(R.id.my_qr_login);
    }

    // 初始化扫码或者重新扫码
    private void restartScan() {
        // Tears down any current session first, so this works both as the first start from
        // onResume and as a re-scan after a result was rejected.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // A fresh CameraManager per restart; its isOpen check in initCamera then starts false.
        cameraManager = new CameraManager(this);

        // 初始化取景器
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // The viewfinder is pointed at the new manager, because the previous one was closed above.
        viewfinderView.setCameraManager(cameraManager);
        viewfinderView.setText("将二维码放入框内，即可自动扫描");

        captureHandler = null;

        // 获取相机预览视图，准备启动相机
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        Log.e("scan_debug", "initScan,hasSurface=" + hasSurface);

        // A surface that survived pause gets no new surfaceCreated call, so the camera opens here.
        // Otherwise surfaceCreated calls initCamera once the surface exists.
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
        }

        // 从设置中加载声音和震动
        beepManager.updatePrefs();
        // 开始计时
        inactivityTimer.onResume();

        // Decode settings go back to defaults on every restart, so each new CaptureHandler gets
        // null formats and character set.
        decodeStatus = DecodeStatus.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    // 初始化相机
    @SuppressLint("CheckResult")
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Needs a non-null holder and a cameraManager created by restartScan. It returns early if
        // that manager already has the camera open, which prevents a double open when onResume and
        // surfaceCreated both arrive.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // 相机已经初始化打开就不再初始化
        if (cameraManager.isOpen()) {
            return;
        }

        // With permission, the driver opens and a decode handler is built. Either an IOException
        // or a RuntimeException from opening shows the camera variant of the denied dialog, whose
        // cancel button closes the screen.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)) {
            try {
                // 通知相机服务
                cameraManager.openDriver(surfaceHolder);
                // 初始化解码处理器
                if (captureHandler == null) {
                    captureHandler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                }
            } catch (IOException ioException) {
                Log.w(TAG, ioException.getMessage());
                showPermissionDeniedDialog(true);
            } catch (RuntimeException e) {
                // 处理相机服务抛出的运行时异常 on some devices
                Log.w(TAG, "Unexpected error initializing camera" + e.getMessage());
                showPermissionDeniedDialog(true);
            }

        } else {
            // Without permission nothing is opened yet. The holder is kept for the rationale
            // dialog so the camera can open after the user grants access.
            showCameraPermissionRationale(surfaceHolder);
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated create call opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
        Log.e("scan_debug", "surfaceCreated,hasSurface=" + hasSurface);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next restartScan re-registers the surface callback instead of using a
        // holder whose surface is gone.
        hasSurface = false;
        Log.e("scan_debug", "surfaceCreated,hasSurface=" + hasSurface);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Starts the scanner without a result channel, so results set for "exchange" or "screen" do
     * not reach the caller.
     */
    public static void start(Context context, String sourcePage) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("source_page", sourcePage);
        context.startActivity(intent);
    }

    /**
     * 启动扫码页（带返回结果），扫码完成后通过 Intent 回传结果
     *
     * @param activity    发起请求的 Activity
     * @param requestCode 请求码
     * @param sourcePage  来源页面标识，用于区分扫码完成后的行为处理方式
     * @see #onActivityResult(int, int, Intent)
     */
    public static void start(Activity activity, int requestCode, String sourcePage) {
        // Use this overload when the caller needs the "exchange_url" or "serverIp"/"serverPort"
        // extras returned with RESULT_OK.
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("source_page", sourcePage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards to the viewfinder created in the last restartScan.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null while scanning is stopped. See the captureHandler field for when that happens.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Claims a membership benefit from an "auth" QR link. Each rejection path shows a toast and
     * finishes after one second. The link's signature must match, and the request sent to the
     * server is signed with the same scheme.
     */
    private void claimVipRights(Map<String, String> argParamsMap) {
        if (AppConfig.isVip()) {
            ToastHelper.getInstance(this).showText("手机端已有权益,无需领取");
            backButton.postDelayed(this::finish, 1000L);
            return;
        }
        // Only links whose "v" parameter is "1", compared case-insensitively, can grant the
        // benefit.
        if (!"1".equalsIgnoreCase(argParamsMap.get("v"))) {
            //不符合配置
            ToastHelper.getInstance(this).showText("当前账号无权益,领取失败");
            backButton.postDelayed(this::finish, 1000L);
            return;
        }
        // The signature has to be read before signParams, because signParams removes "s" from this
        // same map.
        String sign = argParamsMap.get("s");
        // Both sides are compared case-insensitively, so the upper-casing does not change the
        // outcome. An empty computed signature, which signParams returns on error, always fails.
        String s = signParams(argParamsMap, AppConfig.appSecret).toUpperCase();
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(sign) || !s.equalsIgnoreCase(sign)) {
            showToastMessage("权益领取失败");
            backButton.postDelayed(this::finish, 1000L);
            return;
        }

        // 上传用户信息到服务器
        GsgAuthRequestBean requestBean = new GsgAuthRequestBean();
        // Source app code and source user id come from the "a" and "u" link parameters; the
        // receiving user is the current account.
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setSourceAppCode(argParamsMap.get("a"));
        requestBean.setSourceUserId(argParamsMap.get("u"));
        requestBean.setUserId(AppConfig.userId);
        // Unix time in whole seconds, as a string.
        requestBean.setTimestamp((System.currentTimeMillis() / 1000) + "");
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Converting the bean to JSON and back to a string map gives signParams the same key/value
        // pairs the request carries, so the server can rebuild the signature from the body.
        Map<String, String> map = GsonUtils.fromJson(GsonUtils.toJson(requestBean), type);
        String sign1 = signParams(map, AppConfig.appSecret).toUpperCase();
        // The signature is set only after it is computed, so it never takes part in its own
        // signing.
        requestBean.setSign(sign1);
        HealthApi2.getInstance()
                .gsgAuth(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {


                    @Override
                    public void success(BaseResponseBean<String> result) {
                        if (null == result) return;
                        // Code 0 stores the benefit locally, code 32001 only shows the daily-limit
                        // toast, and any other code shows nothing before the delayed finish.
                        switch (result.getCode()) {
                            case 0:
                                showToastMessage("权益领取成功");
                                // Merges into the "extraVipTime" JSON map kept per user id.
                                // Example: stored {"u1":"t1"}, current user u2 with refreshVipTime
                                // "t2" gives {"u1":"t1","u2":"t2"}. An entry for the same user is
                                // overwritten.
                                String refreshVipTime = SharedPrefsUtils.getString2(CaptureActivity.this, "refreshVipTime", "");
                                String extraVipTime = SharedPrefsUtils.getString2(CaptureActivity.this, "extraVipTime", "");
                                Map<String, String> extraVipMap = new HashMap<>();
                                if (!TextUtils.isEmpty(extraVipTime)) {
                                    Type type = new TypeToken<Map<String, String>>() {
                                    }.getType();
                                    Map<String, String> tempMap = GsonUtils.fromJson(extraVipTime, type);
                                    if (null != tempMap) {
                                        extraVipMap.putAll(tempMap);
                                    }
                                }
                                extraVipMap.put(AppConfig.userId, refreshVipTime);
                                SharedPrefsUtils.putString(CaptureActivity.this, "extraVipTime", GsonUtils.toJson(extraVipMap));
                                break;
                            case 32001:
                                showToastMessage("当日领取名额已超出");
                                break;
                        }
                        // Every non-null response finishes the screen after one second, whatever
                        // its code.
                        backButton.postDelayed(this::finishOnSuccess, 1000L);

                    }

                    @Override
                    public void failure(String message) {
                        showToastMessage("权益领取失败");
                        backButton.postDelayed(this::finishOnFailure, 1000L);

                    }

                    private void finishOnFailure() {
                        finish();
                    }

                    private void finishOnSuccess() {
                        finish();
                    }
                });
    }

    /**
     * 授权码参数签名，获取签名结果
     */
    public static String signParams(Map<String, String> paramsMap, String appSecret) {
        // Removes "sign" and "s" from the caller's map, so the map is changed after the call.
        // claimVipRights relies on reading "s" first.
        paramsMap.remove("sign");
        paramsMap.remove("s");
        String result = "";
        try {
            // The MD5 input is the sorted query string followed directly by the secret. Example:
            // {b=2, a=1} with secret K hashes "a=1&b=2K".
            result = Md5Utils.md5(joinSortedParams(paramsMap) + appSecret);
        } catch (Exception e) {
            Log.e(TAG, "签名失败，签名对象为：" + paramsMap);
            // On any hashing error the result is "", which callers treat as a failed signature.
            return result;
        }
        return result;
    }

    /**
     * 组装授权码参数，获取已拼接好的参数字符串
     */
    public static String joinSortedParams(Map<String, String> paramsMap) {
        // Null or empty maps give an empty string, so only the secret gets hashed.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return "";
        }
        Object[] keys = paramsMap.keySet().toArray();
        // Keys are sorted in natural String order, so uppercase letters sort before lowercase
        // ones. Changing this order changes every signature.
        Arrays.sort(keys);
        StringBuffer buffer = new StringBuffer();
        for (Object key : keys) {
            String value = paramsMap.get(String.valueOf(key));
            // Blank values and the "s" key in any case are skipped. Example: {c="", b="2", a="1",
            // S="x"} joins to "a=1&b=2".
            if (!StringUtils.isBlank(value) && !"s".equalsIgnoreCase(String.valueOf(key))) {
                buffer.append(key).append("=").append(value).append("&");
            }
        }
        String s = buffer.toString();
        // Removes the single separator left after the last pair.
        if (s.endsWith("&")) {
            s = s.substring(0, (s.length() - 1));
        }
        return s;
    }

    /**
     * Central dispatcher for decoded text from the camera or an album image. Paths that do not
     * finish or hand off must call restartScan, otherwise scanning stays stopped.
     */
    public void handleDecodeResult(Result result) {
        // The beep and the timer update happen before any check, even for a null result.
        resetScanState();

        if (result == null) {
            showToastMessage("暂无法识别");
            return;
        }

        String text = result.getText();
        // Strips U+FEFF byte-order marks so prefix checks and JSON parsing see clean text.
        String url = text.replace("\uFEFF", "");

        // 过滤掉 app_down_load
        if (url.equals("https://download.example/phone/down_load/app_down_load.html")) {
            // This one download-page link just closes the scanner without opening anything.
            finish();
            return;
        }

        Log.i("scan_result", "result->" + url);

        // HTTP/HTTPS 链接处理
        if (url.startsWith("http") || url.startsWith("https")) {
            // Query parameters are read once and shared by every branch below.
            Map<String, String> params = StringUtil.parseQueryParams(url);

            // 处理 carrier_login
            if (url.contains("carrier_login")) {
                // Stores a short-lived login entry that the scanning device looks up by key.
                SaveCacheRequestBean requestBean = new SaveCacheRequestBean();
                requestBean.setDuration(300);
                // Example: pAppCode=A and pUserId=7 give the key "login:key:A:7".
                requestBean.setKey("login:key:" + params.get("pAppCode") + ":" + params.get("pUserId"));
                requestBean.setValue("{\"accountType\":\"loginAccount\",\"thridType\":\"uuid\",\"uuid\":\"" + AppConfig.userId + "\",\"appCode\":\"" + AppConfig.appCode + "\"}");
                // Both the success and the failure callbacks finish the screen.
                HealthApi2.getInstance().saveCache(requestBean, new HealthApi2.ResultCallback<Response>() {
                    @Override
                    public void success(Response response) {
                        if (response.getCode() == 0) {
                            showToastMessage("登录成功");
                        } else {
                            showToastMessage("登录失败");
                        }
                        finish();
                    }

                    @Override
                    public void failure(String message) {
                        showToastMessage("登录失败");
                        finish();
                    }
                });
            }
            // 处理 login
            else if ("login".equals(params.get("t")) && !TextUtils.isEmpty(params.get("d"))) {
                // The key is the "d" value followed by ":login:key", and the cached value carries
                // this user's id.
                SaveCacheRequestBean requestBean = new SaveCacheRequestBean();
                requestBean.setAppCode(AppConfig.appCode);
                requestBean.setDuration(300);
                requestBean.setKey(params.get("d") + ":login:key");
                requestBean.setValue("{\"accountType\":\"loginAccount\",\"uuid\":\"" + AppConfig.userId + "\",\"thridType\":\"uuid\"}");
                HealthApi2.getInstance().saveCache(requestBean, new HealthApi2.ResultCallback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse result) {
                        // Only code 0 shows success and finishes. Other codes leave the screen
                        // open without restarting the scan.
                        if (result.getCode() == 0) {
                            showToastMessage("登录成功");
                            finish();
                        }
                    }

                    @Override
                    public void failure(String message) {
                        showToastMessage("登录失败");
                        finish();
                    }
                });
            }
            // 处理设备码登录
            else if (!TextUtils.isEmpty(params.get("deviceCode")) && !TextUtils.isEmpty(params.get("apiUrl"))) {
                // Same cached login payload as above, but sent to the URL given in the QR code's
                // apiUrl parameter.
                CacheSetRequestBean cacheSetRequestBean = new CacheSetRequestBean();
                cacheSetRequestBean.setAppCode(AppConfig.appCode);
                cacheSetRequestBean.setDuration(300);
                cacheSetRequestBean.setKey(params.get("deviceCode") + ":login:key");
                cacheSetRequestBean.setValue("{\"accountType\":\"loginAccount\",\"uuid\":\"" + AppConfig.userId + "\",\"thridType\":\"uuid\"}");

                // If decoding fails the URL stays "", which HttpUrl.parse turns into null, so the
                // check below rejects it.
                String decodeApiUrl = "";
                try {
                    decodeApiUrl = URLDecoder.decode(params.get("apiUrl"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The login goes only to the app's own service: apiBaseUrl's scheme, host and port.
                HttpUrl target = HttpUrl.parse(decodeApiUrl), own = HttpUrl.parse(AppConfig.apiBaseUrl);
                if (target == null || own == null || !target.scheme().equals(own.scheme()) || !target.host().equals(own.host()) || target.port() != own.port()) {
                    showToastMessage("登录失败");
                    finish();
                    return;
                }
                // The decoded URL is used as the target only after it has passed the origin check
                // above.
                HealthApi2.getInstance().setCache(cacheSetRequestBean, decodeApiUrl, new HealthApi2.ResultCallback<Response>() {
                    @Override
                    public void success(Response response) {
                        if (response.getCode() == 0) {
                            showToastMessage("登录成功");
                        } else {
                            showToastMessage("登录失败");
                        }
                        finish();
                    }

                    @Override
                    public void failure(String message) {
                        showToastMessage("登录失败");
                        finish();
                    }
                });
            }
            // 动作训练列表
            else if (!TextUtils.isEmpty(params.get("type")) && params.get("type").equals("action")) {
                // The "part" and "equip" parameters go to the training list as portFromScan and
                // strengthFromScan.
                String portFromScan = params.get("part");
                String strengthFromScan = params.get("equip");
                Intent intent = new Intent(this, ActTrainingListActivity.class);
                intent.putExtra("portFromScan", portFromScan);
                intent.putExtra("strengthFromScan", strengthFromScan);
                startActivity(intent);
                finish();
            }
            // 连接传感器
            else if (!TextUtils.isEmpty(params.get("type")) && params.get("type").equals("1")) {
                // When ip or port is empty nothing happens here and the scanner is not restarted.
                String ip = params.get("ip");
                String port = params.get("port");
                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                    connectSensor(ip, port);
                }
            } else if (!TextUtils.isEmpty(params.get("type")) && params.get("type").equals("feedback")) {
                //用户反馈模块
                try {
                    // The type, from and viewId parameters are packed into one JSON string for
                    // FeedbackActivity.
                    JSONObject jo = new JSONObject();
                    jo.put("type", params.get("type"));
                    jo.put("from", params.get("from"));
                    jo.put("viewId", params.get("viewId"));
                    FeedbackActivity.start(this, jo.toString());
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(params.get("type")) && params.get("type").equals("mb_wallet_mall_column")) {
                //钱包商城
                try {
                    // Same packing for the wallet mall, but with storeName in place of from.
                    JSONObject jo = new JSONObject();
                    jo.put("type", params.get("type"));
                    jo.put("storeName", params.get("storeName"));
                    jo.put("viewId", params.get("viewId"));
                    WalletMallActivity.start(this, jo.toString());
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(params.get("type")) && params.get("type").equals("auth")) {
                //权益授权码
                claimVipRights(params);
            }
            // 兑换页扫码：通过 Intent 回传扫码URL，由兑换页处理后续逻辑
            else if ("exchange".equals(sourcePage)) {
                // Puts the URL on the launching intent and returns it, so the exchange page does
                // the rest. This runs only when no branch above matched.
                Intent resultIntent = getIntent();
                resultIntent.putExtra("exchange_url", url);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                // 通用网页处理
                Intent webIntent = new Intent(this, WebActivity.class);
                // Fallback for any other link: open it in the in-app web page.
                webIntent.putExtra("url", url);
                startActivity(webIntent);
                finish();
            }
            // Every HTTP link ends here, so it never reaches the JSON or device-code checks.
            return;
        }

        // JSON 格式二维码
        if (QrJsonUtil.isValidJson(url)) {
            // getString throws JSONException when a key is missing. That lands in the catch below
            // as an unrecognized code and restarts scanning.
            try {
                JSONObject jsonObject = new JSONObject(url);
                String type = jsonObject.getString("type");

                // Type "0" is a friend card, type "1" a sensor endpoint, "live" a
                // screen-projection server, and the other two types are class check-in and
                // recharge payloads.
                if ("0".equals(type)) {
                    String uid = jsonObject.getString("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        // Scanning your own card is rejected before any network call, and the
                        // scanner restarts.
                        if (uid.equals(AppConfig.userId)) {
                            showToastMessage("不可添加自己");
                            restartScan();
                        } else {
                            searchUser(uid);
                        }
                    }
                } else if ("1".equals(type)) {
                    String ip = jsonObject.getString("ip");
                    String port = jsonObject.getString("port");
                    if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                        connectSensor(ip, port);
                    }
                } else if ("live".equals(type)) {
                    // Both serverIp and port must be present, or the screen only finishes.
                    String serverIp = jsonObject.getString("serverIp");
                    String port = jsonObject.getString("port");
                    if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(port)) {
                        // In "screen" mode the endpoint goes back to the caller instead of opening
                        // the projection page.
                        if (TextUtils.equals(sourcePage, "screen")) {
                            Intent resultIntent = getIntent();
                            resultIntent.putExtra("serverIp", serverIp);
                            resultIntent.putExtra("serverPort", port);
                            setResult(RESULT_OK, resultIntent);
                        } else {
                            // On this channel the method returns before finish, so the scanner
                            // page stays open after the toast.
                            if (TextUtils.equals("meizu_mobile", AppConfig.channelCode)) {
                                ToastUtil.getInstance().showToast("当前版本暂不支持");
                                return;
                            }
                            MineScreenActivity.launch(this, serverIp, port);
                        }
                    }
                    // Finishes on every live path except the channel return above, including when
                    // serverIp or port is empty.
                    finish();
                } else if ("use_gym_class".equalsIgnoreCase(type)) {
                    // optString gives "" for a missing token, and useGymClass then returns without
                    // doing anything.
                    String token = jsonObject.optString("token");
                    useGymClass(token);
                } else if ("custom_recharge".equalsIgnoreCase(type)) {
                    // data 为 Base64 编码的 JSON
                    String data = jsonObject.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // The data value is Base64-decoded into a JSON object that carries a
                        // "time" field in seconds.
                        byte[] decode = Base64.decode(data, Base64.DEFAULT);
                        String dataJson = new String(decode);
                        JSONObject temp = new JSONObject(dataJson);
                        // A missing time gives 0, which is far older than 30 seconds and so counts
                        // as expired.
                        long second = temp.optLong("time");
                        Log.i(TAG, "handleDecode: second=" + second);
                        // 二维码 30 秒内有效
                        if (System.currentTimeMillis() / 1000 - second < 30L) {
                            // Example: now 1000 s and time 975 s give a difference of 25, under
                            // 30, so top-up opens. With time 960 the difference is 40 and the code
                            // has expired. The scanner is not finished here.
                            CustomTopUpActivity.start(activity);
                        } else {
                            showToastMessage("二维码超时");
                            restartScan();
                        }
                    }
                } else {
                    showToastMessage("暂无法识别");
                    restartScan();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToastMessage("暂无法识别");
                restartScan();
            }
        } else if (!TextUtils.isEmpty(url) && url.matches("^([0-9a-zA-Z]{2})((:[0-9a-zA-Z]{2}){8})$")) {
            // Accepts nine two-character alphanumeric groups joined by colons, such as "AB:12:…".
            // User info is loaded first, then handleAddDeviceCheck decides.
            UserInfoHelper.loadUserInfo(this, "addDeviceMine", has -> handleAddDeviceCheck(url, has));
        } else {
            showToastMessage("暂无法识别");
            restartScan();
        }
    }

    /**
     * Continues the device flow only when the user-info check reports true; otherwise it goes back
     * to scanning.
     */
    private void handleAddDeviceCheck(String url, boolean has) {
        if (has) {
            openDeviceConfig(url);
        } else {
            restartScan();
        }
    }

    private void openDeviceConfig(String url) {
        //先查询用户是否绑定了设备
        GetDeviceListRequestBean requestBean = new GetDeviceListRequestBean();
        // Asks for this user's bound devices of type wifibodyfat, since a new scale is only
        // configured when none is bound.
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("wifibodyfat");
        HealthApi2.getInstance().getDeviceList(requestBean, new HealthApi2.ResultCallback<GetDeviceListResponseBean>() {
            @Override
            public void success(GetDeviceListResponseBean result) {
                if (result.getCode() == 0) {
                    // Any bound scale blocks the new one. The user is asked to unbind it, and
                    // scanning restarts behind the message.
                    if (result.getData() != null && result.getData().size() > 0) {
                        showMessageDialog("请先解绑再绑定其它设备哦");
                        restartScan();
                    } else {
                        //跳转体脂秤的配置页面
                        Intent intent = new Intent(CaptureActivity.this, ConfigProgressActivity.class);
                        intent.putExtra("macAddress", url);
                        // CLEAR_TOP reuses an existing ConfigProgressActivity in the task and
                        // clears the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    private void searchUser(String uid) {
        // 进行查询好友
        SearchUserRequestBean requestBean = new SearchUserRequestBean();
        // Searches by the scanned uid as a keyword on behalf of the current user.
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setKeyword(uid);
        HealthApi2.getInstance().searchUser(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<SearchUserResultBean>>() {
            @Override
            public void success(BaseResponseBean<SearchUserResultBean> result) {
                if (result.getCode() == 0) {
                    SearchUserResultBean resultBean = result.getData();
                    if (resultBean != null) {
                        // The server result is checked against the current user again, in case the
                        // keyword matched this account.
                        if (AppConfig.userId.equals(resultBean.getUserId())) {
                            showToastMessage("不可添加自己");
                            restartScan();
                        } else {
                            FriendHomeActivity.startWithSearchResult(CaptureActivity.this, resultBean);
                            finish();
                        }
                    } else {
                        showToastMessage("该用户不存在");
                        restartScan();
                    }
                } else {
                    showToastMessage("该用户不存在");
                    restartScan();
                }
            }

            @Override
            public void failure(String message) {
                // A network failure closes the scanner instead of restarting it.
                finish();
            }
        });
    }

    //重置扫描状态
    private void resetScanState() {
        // Called once per decoded result, whether or not it can be used.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
    }

    private void useGymClass(String token) {
        // An empty token returns without a toast or a restart.
        if (TextUtils.isEmpty(token)) return;
        GymClassCourseRequest request = new GymClassCourseRequest();
        request.setAppCode(AppConfig.appCode);
        request.setToken(token);
        // The coach account is the scanning device's account UUID.
        request.setCoachAccount(AccountHelper.getInstance(this).getUUID());
        request.setMobileVersion("2.18.10");
        HealthApi2.getInstance().getUseGymClass(request, new HealthApi2.ResultCallback<BaseResponseBean<UseGymClassBean>>() {
            @Override
            public void success(BaseResponseBean<UseGymClassBean> result) {
                if (null == result) {
                    showToastMessage("无法识别");
                    restartScan();
                    return;
                }
                // Code 0 means the class was used. 50010, 50005, 50006 and 50007 have their own
                // messages, and any other code is shown as no classes left.
                switch (result.getCode()) {
                    case 0:
                        showToastMessage("消课成功");
                        break;
                    case 50010://当前私教会员不适用此门店
                        showToastMessage("当前私教会员不适用此门店");
                        break;
                    case 50005:
                        showToastMessage("该用户刚已成功消课一节，请稍后再试");
                        break;
                    case 50006:
                    case 50007:
                        showToastMessage("无法识别");
                        break;
                    default:
                        showToastMessage("无课时可使用");
                        break;
                }
                // The scanner restarts after every response, so the next code can be scanned.
                restartScan();
            }

            @Override
            public void failure(String message) {
                showToastMessage("无法识别");
                restartScan();
            }
        });
    }


    /**
     * 连接传感器，连接成功后进入 {@link SensorActivity}
     *
     * @param ip   服务器 IP 地址
     * @param port 服务器 KCP 端口
     */
    private void connectSensor(String ip, String port) {
        // Drops any earlier listener so only one connect attempt reports back to this screen.
        if (sensorListener != null) {
            KcpManager.getInstance().removeListener(sensorListener);
            sensorListener = null;
        }
        if (sensorListener == null) {
            sensorListener = new KcpManager.KcpListener() {
                @Override
                public void onStateChanged(boolean isReady) {
                    // State changes only close the loading dialog; navigation waits for
                    // onSessionReady.
                    hideLoading();
                }

                @Override
                public void onSessionReady(int convId) {
                    showToastMessage("连接成功");
                    hideLoading();
                    // The listener is removed before SensorActivity starts, so later callbacks
                    // from the shared manager no longer reach this screen.
                    KcpManager.getInstance().removeListener(sensorListener);
                    // 启动传感器页面
                    SensorActivity.launch(CaptureActivity.this, convId, ip, port);
                    finish();
                }

                @Override
                public void onCheckFailed(boolean timeOut) {
                    hideLoading();
                    // A timeout offers a retry on the same network. Any other failure is a full
                    // session and retries scanning after a delay.
                    if (timeOut) {
                        // 请确认手机和电视在同一网络状态
                        new MyAlertDialog.Builder(CaptureActivity.this)
                                .setTitle("请确保手机和电视在同一网络中")
                                .setCancelable(false)
                                .setNegativeButton("取消", (dialog, which) -> {
                                    dialog.dismiss();
                                    KcpManager.getInstance().removeListener(sensorListener);
                                    finish();
                                })
                                .setPositiveButton("重新连接", (dialog, which) -> {
                                    dialog.dismiss();
                                    // Retry goes back to scanning rather than reconnecting; a new
                                    // scan calls connectSensor, which replaces this listener.
                                    restartScan();
                                })
                                .build()
                                .show();
                    } else {
                        showToastMessage("连接人数已满");
                        // 延迟恢复扫码
                        toolbar.postDelayed(() -> {
                            restartScan();
                        }, 3000);
                    }
                }

                @Override
                public void onDataReceived(int data) {
                }

                @Override
                public void onPingDelay(long delay) {
                }
            };
            // Registered before connect so even a quick callback is delivered.
            KcpManager.getInstance().addListener(sensorListener);
        }

        showConnectingDialog(false);
        // The port must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        KcpManager.getInstance().connect(ip, Integer.parseInt(port));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the album picker's result; the codes must match openImagePicker's 1001.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                // 从相册响应
                String imagePath = ImageUtils2.getPathFromUri(this, data.getData());

                // 选择的是图片则获取连接
                if (imagePath != null) {
                    Uri uri = Uri.fromFile(new File(imagePath));
                    if (uri != null) {
                        // The image is decoded at a reduced size bounded by 1200 x 1200 before
                        // searching it for a QR code.
                        Bitmap bitmap = ImageUtils2.decodeSampledBitmap(uri, 1200, 1200);
                        if (bitmap != null) {
                            Result result = ImageUtils2.decodeQrCode(bitmap);
                            // A null result reaches handleDecodeResult and shows the unrecognized
                            // toast. A null path or bitmap returns with no message.
                            handleDecodeResult(result);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定「返回」按钮点击事件
     *
     * @param v 被点击的 View
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 绑定「我的二维码」按钮点击事件
     * <p>
     * 跳转到 {@link MyQrCodeActivity}，展示当前用户的二维码。
     * </p>
     *
     * @param v 被点击的 View
     */
    private void onMyQrClick(View v) {
        startActivity(new Intent(this, MyQrCodeActivity.class));
    }

    /**
     * 绑定「相册识别」按钮点击事件
     * <p>
     * 自动检查存储权限（存储空间读写），已授权则直接拉起相册，
     * 未授权则弹出权限说明对话框，由用户确认后申请权限。
     * </p>
     *
     * @param v 被点击的 View
     */
    private void onAlbumClick(View v) {
        // Both storage permissions must already be granted to skip the explanation dialog.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openImagePicker();
        } else {
            showAlbumPermissionRationale();
        }
    }

    /**
     * 弹出「相机权限使用说明」对话框（未授予相机权限时调用）
     * <p>
     * 用户点击「取消」则关闭 Activity，点击「好的」则由 {@link #requestCameraPermission(SurfaceHolder)} 申请权限。
     * </p>
     *
     * @param surfaceHolder 相机预览的 SurfaceHolder，用于权限授予后重新初始化相机
     */
    private void showCameraPermissionRationale(SurfaceHolder surfaceHolder) {
        // The dialog cannot be cancelled, so the user must choose; cancel leaves the scanner
        // because there is no camera.
        new MyAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("相机权限使用说明")
                .setMessage("使用手机摄像头，用于拍照、拍视频、扫描二维码")
                .setNegativeButton("取消", (dialog, v) -> onCameraRationaleCancel(dialog, v))
                .setPositiveButton("好的", (dialog, v) -> onCameraRationaleConfirm(surfaceHolder, dialog, v))
                .build()
                .show();
    }

    /**
     * 绑定「相机权限使用说明」对话框「取消」按钮点击事件
     * <p>
     * 关闭对话框并结束当前 Activity，用户放弃使用相机功能。
     * </p>
     *
     * @param dialog 权限说明对话框
     * @param which  被点击的按钮
     */
    private void onCameraRationaleCancel(Dialog dialog, View which) {
        // Dismissing before finish keeps the dialog from outliving the activity window.
        dialog.dismiss();
        finish();
    }

    /**
     * 绑定「相机权限使用说明」对话框「好的」按钮点击事件
     * <p>
     * 关闭对话框，调用 {@link #requestCameraPermission(SurfaceHolder)} 向系统申请相机权限。
     * </p>
     *
     * @param surfaceHolder 相机预览的 SurfaceHolder，权限授予后用于初始化相机
     * @param dialog        权限说明对话框
     * @param which         被点击的按钮
     */
    private void onCameraRationaleConfirm(SurfaceHolder surfaceHolder, Dialog dialog, View which) {
        dialog.dismiss();
        requestCameraPermission(surfaceHolder);
    }

    /**
     * 弹出「照片、视频权限使用说明」对话框（未授予存储权限时调用）
     * <p>
     * 用户点击「取消」则关闭对话框，点击「好的」则由 {@link #requestStoragePermission()} 申请权限。
     * </p>
     */
    private void showAlbumPermissionRationale() {
        new MyAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("照片、视频权限使用说明")
                .setMessage("用于选择编辑照片、视频媒体内容")
                .setNegativeButton("取消", (dialog, v) -> onAlbumRationaleCancel(dialog, v))
                .setPositiveButton("好的", (dialog, v) -> onAlbumRationaleConfirm(dialog, v))
                .build()
                .show();
    }

    /**
     * 绑定「照片、视频权限使用说明」对话框「取消」按钮点击事件
     * <p>
     * 仅关闭对话框，不做其他处理。
     * </p>
     *
     * @param dialog 权限说明对话框
     * @param which  被点击的按钮
     */
    private static void onAlbumRationaleCancel(Dialog dialog, View which) {
        // The scanner keeps running; only the album import is dropped.
        dialog.dismiss();
    }

    /**
     * 绑定「照片、视频权限使用说明」对话框「好的」按钮点击事件
     * <p>
     * 关闭对话框，调用 {@link #requestStoragePermission()} 向系统申请存储读写权限。
     * </p>
     *
     * @param dialog 权限说明对话框
     * @param which  被点击的按钮
     */
    private void onAlbumRationaleConfirm(Dialog dialog, View which) {
        dialog.dismiss();
        requestStoragePermission();
    }

    /**
     * 绑定「权限被拒绝」对话框「取消」按钮点击事件
     * <p>
     * 关闭对话框，并根据 {@code isCameraPermission} 决定后续行为：
     * <ul>
     *     <li>{@code true} — 相机权限：结束当前 Activity（相机无权限无法继续）</li>
     *     <li>{@code false} — 相册权限：重新启动扫码，返回扫码界面</li>
     * </ul>
     * </p>
     *
     * @param isCameraPermission 是否为相机权限（{@code true}=相机，{@code false}=相册）
     * @param dialog             权限被拒绝对话框
     * @param which              被点击的按钮
     */
    private void onPermissionDeniedRetry(boolean isCameraPermission, Dialog dialog, View which) {
        // A camera denial closes the screen because scanning cannot work. A storage denial returns
        // to live scanning.
        dialog.dismiss();
        if (isCameraPermission) {
            finish();
        } else {
            restartScan();
        }
    }

    /**
     * 绑定「权限被拒绝」对话框「去设置」按钮点击事件
     * <p>
     * 关闭对话框并跳转到系统「应用详情」设置页面，用户可手动开启权限后返回应用。
     * </p>
     *
     * @param dialog 权限被拒绝对话框
     * @param which  被点击的按钮
     */
    private void openAppSettings(Dialog dialog, View which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivity(intent);
    }

    /**
     * 申请相机权限
     * <p>
     * 通过 {@link RxPermissions#request} 向系统弹出权限申请对话框，
     * 授予后通知相机驱动并初始化解码处理器；拒绝后弹出权限被拒绝对话框。
     * </p>
     *
     * @param surfaceHolder 相机预览的 SurfaceHolder
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission(SurfaceHolder surfaceHolder) {
        // Repeats initCamera's open step after the grant, but without its isOpen check, relying on
        // the manager still being unopened because permission was missing.
        permissionHelper.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            // 通知相机服务
                            cameraManager.openDriver(surfaceHolder);
                            // 初始化解码处理器
                            if (captureHandler == null) {
                                captureHandler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                            }
                        } catch (IOException ioException) {
                            Log.w(TAG, ioException.getMessage());
                            showPermissionDeniedDialog(true);
                        } catch (RuntimeException e) {
                            // 处理相机服务抛出的运行时异常 on some devices
                            Log.w(TAG, "Unexpected error initializing camera" + e.getMessage());
                            showPermissionDeniedDialog(true);
                        }
                    } else {
                        showPermissionDeniedDialog(true);
                    }
                });
    }

    /**
     * 申请存储读写权限（WRITE_EXTERNAL_STORAGE + READ_EXTERNAL_STORAGE）
     * <p>
     * 通过 {@link RxPermissions#request} 向系统弹出权限申请对话框，
     * 授予后打开系统相册选择图片；拒绝后弹出权限被拒绝对话框。
     * </p>
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // Both permissions are asked for together; the picker opens only when RxPermissions
        // reports all of them granted.
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openImagePicker();
                    } else {
                        showPermissionDeniedDialog(false);
                    }
                });
    }

    /**
     * 弹出权限被拒绝对话框
     * <p>
     * 当权限申请被拒绝或相机初始化失败时调用，提示用户前往系统设置开启权限。
     * </p>
     * <p>
     * 根据 {@code isCameraPermission} 区分场景：
     * <ul>
     *     <li>{@code true} — 相机权限被拒，无法使用扫码功能</li>
     *     <li>{@code false} — 相册权限被拒，提示开启权限</li>
     * </ul>
     * </p>
     *
     * @param isCameraPermission 是否为相机权限（{@code true}=相机，{@code false}=相册）
     */
    private void showPermissionDeniedDialog(boolean isCameraPermission) {
        // Stored in the field so onResume sees whether it is still showing and does not restart
        // the camera underneath it.
        permissionDialog = new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                .setNegativeButton("取消", (dialog, which) -> onPermissionDeniedRetry(isCameraPermission, dialog, which))
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(dialog, which))
                .build();
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 拉起系统相册，选取图片用于二维码识别
     * <p>
     * 使用 {@code Intent.ACTION_GET_CONTENT} 打开相册，选取结果通过
     * {@link #onActivityResult(int, int, Intent)} 回调返回。
     * </p>
     *
     * @see #onActivityResult(int, int, Intent)
     */
    private void openImagePicker() {
        // Any image type may be picked, and the result comes back with request code 1001.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Asks for read and write access to the picked URI so it can be resolved to a file path
        // afterwards.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 1001是请求标志，用来标定唯一的选择器
        startActivityForResult(intent, 1001);
    }
}
