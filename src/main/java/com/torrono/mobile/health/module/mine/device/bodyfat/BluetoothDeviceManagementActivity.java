/*
 * Runs a body-fat scale measurement. Once Bluetooth, permission and (below Android 12) location
 * checks pass, it starts a legacy BLE scan with a wave animation and reads weight and a second
 * reading out of a matching advertisement. It sends both to MeiFuApi for a body-fat breakdown,
 * rescales the answer into an AddBodyFatDataRequest and saves it through HealthApi2; a successful
 * save opens BodyFatDetailedActivity with the returned id. checkBluetoothEnabled starts the check
 * chain and is called from initHeader, from onActivityResult after any settings screen, and from
 * the state receiver when Bluetooth turns on. The scan, its flag and a once-per-second timeout
 * counter are shared state that onPause tears down and onResume restores; most failure paths end
 * in a dialog whose button finishes the activity.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.MeiFuBodyFatBean;
import com.torrono.mobile.health.bean.request.AddBodyFatDataRequest;
import com.torrono.mobile.health.bean.response.BodyFatAddDataResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.data.bodyfat.activity.BodyFatDetailedActivity;
import com.torrono.mobile.health.module.mine.view.WaveView;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.net.MeiFuApi;
import com.torrono.mobile.health.tool.BluetoothUtils;
import app.ble.ByteUtils;
import com.torrono.mobile.health.tool.DateUtil;
import com.torrono.mobile.health.tool.LocationUtil;
import com.torrono.tv.lib.utils.permission.PermissionUtils;

import okhttp3.OkHttpClient;

import java.net.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import interpolator.WaveInterpolator;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 体脂秤
 */
public class BluetoothDeviceManagementActivity extends BaseActivity {

    /**
     * Read from the "userInfo" extra in onCreate and left null when the intent has no extras;
     * initHeader then skips the avatar, while the upload steps read age, height and gender from
     * it.
     */
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Set once the Bluetooth state receiver is registered, so onDestroy unregisters only a
     * receiver that was registered.
     */
    private boolean receiverRegistered;

    /**
     * Fetched lazily from BluetoothManager on the first startScan; stopScan skips the stop call
     * while it is still null.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * True from startLeScan until stopScan; onPause copies it into resumeScan.
     */
    private boolean scanning;
    /**
     * Set in onPause when a scan was live and cleared by onResume before it restarts animation and
     * scan, so one pause leads to at most one restart.
     */
    private boolean resumeScan;
    private final Handler timeoutHandler = new Handler();
    /**
     * Number of scanTimeoutTask runs for the current scan; only onPause resets it to zero.
     */
    private int elapsedSeconds;


    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_management);
        if (getIntent() != null && getIntent().getExtras() != null) {
            userInfo = (UserInfoResponseBean.DataBean) getIntent().getExtras().getSerializable("userInfo");
        }
        initView();
        //设置问候语
        initHeader();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Animation, scan and timeout all stop when the screen leaves the foreground. onResume
        // restarts them if a scan was running.
        resumeScan = scanning;
        waveView.stopImmediately();
        stopScan();
        if (timeoutHandler != null) {
            // Zeroing the counter before removing the task gives a resumed scan a fresh 50-second
            // window.
            elapsedSeconds = 0;
            timeoutHandler.removeCallbacks(scanTimeoutTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, but resumeScan is false then, so the first scan only
        // comes from the permission chain.
        if (resumeScan) {
            resumeScan = false;
            startWaveAnimation();
            startScan();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveView.stopImmediately();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(scanTimeoutTask);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, hence the flag.
        if (receiverRegistered) {
            unregisterReceiver(stateReceiver);
        }
    }

    /**
     * Kept in a field so the state receiver can dismiss it on STATE_ON. It is not cancelable, so
     * its only button, which finishes the activity, is the way out.
     */
    private void showBluetoothOffDialog() {
        bluetoothOffDialog = new MyAlertDialog.Builder(BluetoothDeviceManagementActivity.this)
                .setMessage("请开启手机蓝牙再试一次吧")
                .setCancelable(false)
                .setPositiveButton("好的", this::onBluetoothOffConfirm)
                .build();
        bluetoothOffDialog.show();
    }

    private void onBluetoothOffConfirm(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private MyAlertDialog bluetoothOffDialog;


    /**
     * Second upload step. Code 0 passes the new record id as "id" to BodyFatDetailedActivity and
     * closes this screen; any other code, or a failure callback, shows the no-data dialog.
     */
    private void submitBodyFatData(AddBodyFatDataRequest addBodyRequest) {
        HealthApi2.getInstance().addBodyFatData(addBodyRequest, new HealthApi2.ResultCallback<BodyFatAddDataResponseBean>() {
            @Override
            public void success(BodyFatAddDataResponseBean result) {

                if (result.getCode() == 0) {
                    Intent intent = new Intent(BluetoothDeviceManagementActivity.this, BodyFatDetailedActivity.class);
                    intent.putExtra("id", result.getData().getId());
                    startActivity(intent);
                    finish();
                } else {
                    showNoDataDialog();
                }
            }

            @Override
            public void failure(String errorMsg) {
                showNoDataDialog();
            }
        });
    }

    /**
     * Shown on Android 12 and above when the BLUETOOTH_CONNECT/BLUETOOTH_SCAN request is denied;
     * cancel finishes, the positive button opens this app's system details page.
     */
    private void showBluetoothSettingsDialog() {
        new MyAlertDialog.Builder(this).setCancelable(false)
                .setTitle("需要附近设备权限") //设置dialog的title
                .setMessage("附近设备权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::onBluetoothSettingsCancel)
                .setPositiveButton("去设置", this::openBluetoothAppSettings)
                .build().show();
    }

    private void onBluetoothSettingsCancel(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private void showLocationPermissionDialog() {
        //位置信息权限
        new MyAlertDialog.Builder(this).setCancelable(false)
                .setTitle("需要定位权限") //设置dialog的title
                .setMessage("定位权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::onLocationSettingsCancel)
                .setPositiveButton("去设置", this::openLocationAppSettings)
                .build().show();
    }

    private void onLocationSettingsCancel(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * On return, onActivityResult runs the whole Bluetooth and permission check again. Request
     * code 4097 is shared with openBluetoothAppSettings and is never examined.
     */
    private void openLocationAppSettings(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 4097);
    }

    /**
     * Shared end state for the scan timeout, the FFFF reading, a non-"ok" status, a network
     * failure and a failed save; its button finishes the activity.
     */
    private void showNoDataDialog() {
        new MyAlertDialog.Builder(this).setMessage("没有检测到数据，请重试")
                .setCancelable(false)
                .setPositiveButton("确定", this::onNoDataDismiss)
                .build().show();
    }

    private void onNoDataDismiss(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Binds the views used by startWaveAnimation, onPause, onDestroy and initHeader, so it must
     * run before initHeader.
     */
    private void initView() {
        setTitleRes(R.string.app_auth_title_2);
        waveView = findViewById(R.id.wave_view);
        greetingView = findViewById(R.id.tv_login_greeting);
        avatarView = findViewById(R.id.iv_login_portrait);
    }

    private void showLocationServiceDialog() {
        new MyAlertDialog.Builder(this).setCancelable(false)
                .setTitle("需要打开系统定位服务开关") //设置dialog的title
                .setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", this::onLocationServiceCancel)
                .setPositiveButton("去设置", this::openLocationSourceSettings)
                .build().show();
    }

    private void onLocationServiceCancel(Dialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the system location-source settings; the extras request a button bar with the given
     * next and back labels. Code 4098 leads to the same re-check as 4097.
     */
    private void openLocationSourceSettings(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_next_text", "完成");
        intent.putExtra("extra_prefs_set_back_text", "返回");
        startActivityForResult(intent, 4098);
    }


    /**
     * Runs for each advertisement the legacy scan reports. It hex-encodes the raw scan record,
     * looks for the fixed marker and takes 42 hex characters (21 bytes) starting at the marker as
     * one frame.
     */
    private void parseScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if (scanRecord.length > 0) {
            String scanRecordString = ByteUtils.toHex(scanRecord).toUpperCase();
            if (!TextUtils.isEmpty(scanRecordString)) {
                if (scanRecordString.contains("FFFF3003030733")) {
                    int prefixIndex = scanRecordString.indexOf("FFFF3003030733");
                    // The frame is used only when the marker starts after the record's first byte;
                    // a record that begins with it is ignored like one without it.
                    if (prefixIndex > 0) {
                        String targetData = scanRecordString.substring(prefixIndex, prefixIndex + 42);
                        // Frame layout in hex characters: 26–27 tag, 28–29 decimal places, 30–37
                        // raw weight, 38–41 the reading labelled impedance below. Only tags AA and
                        // BB are parsed; any other tag is ignored and scanning goes on.
                        String tag = targetData.substring(26, 28);
                        if ("AA".equals(tag) || "BB".equals(tag)) {
                            // 解析阻抗
                            int minute = Integer.parseInt(targetData.substring(38), 16);
                            if (minute == 65535) {
                                stopScan();
                                // runOnUiThread puts the dialog on the main thread.
                                runOnUiThread(this::handleScanTimeout);
                                return;
                            }
                            //体重（精确到小数点后几位 ）
                            int weightPoint = Integer.parseInt(targetData.substring(28, 30), 16);
                            //体重值
                            String weight = targetData.substring(30, 38);
                            // Raw weight divided by 10 to the power of the decimal places.
                            // Example: places "02" and weight "00001A2C" (6700) give 6700 / 100 =
                            // 67.0.
                            float bodyWeight = (float) (Integer.parseInt(weight, 16) / Math.pow(10, weightPoint));
                            //停止扫描
                            stopScan();
                            uploadBodyFatMeasurement(bodyWeight, minute);
                        }
                    }
                }
            }
        }
    }

    private void handleScanTimeout() {
        showNoDataDialog();
    }

    private String avatarUrl;
    private String roleName;
    private SimpleDraweeView avatarView;
    private TextView greetingView;
    private WaveView waveView;
    /**
     * Kept in a final field so stopLeScan receives the same callback instance that startLeScan
     * registered; a new lambda would not stop the scan.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = (device, rssi, scanRecord) -> parseScanResult(device, rssi, scanRecord);

    /**
     * Posted at once by startScan, then reposts itself every 1000 ms. Run k happens about k−1
     * seconds after start with elapsedSeconds = k, so the 51st run, about 50 s in, shows the
     * no-data dialog and stops reposting.
     */
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (elapsedSeconds > 50) { // 50秒超时
                showNoDataDialog();
            } else { // 每秒执行一次
                timeoutHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * First upload step. Each call builds a fresh OkHttp client and Retrofit instance with a
     * body-level logging interceptor whose logger drops every line, no proxy, and 15 s connect and
     * 30 s read and write timeouts. The base URL goes through AppConfig.onServer first.
     */
    private void uploadBodyFatMeasurement(float weightValue, int bodyFatValue) {
        //网络请求
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(BluetoothDeviceManagementActivity::ignoreResult);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client =
                new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .proxy(Proxy.NO_PROXY)
                        .addInterceptor(interceptor)
                        .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConfig.onServer("https://wx.meilen.cn/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        MeiFuApi archApi = retrofit.create(MeiFuApi.class);
        // userInfo must be non-null here. Either "男" or "M" maps to 1, as in the upload; every
        // other gender value, including null, maps to 2.
        int sex = ("男".equals(userInfo.getGender()) || "M".equals(userInfo.getGender())) ? 1 : 2;
        // Scale weight and the second reading go out with the user's age, height and sex code; the
        // result arrives asynchronously.
        Call<MeiFuBodyFatBean> call = archApi.measureBodyFat("YOUR_APP_ID",
                "YOUR_APP_KEY",
                userInfo.getAge(), sex, userInfo.getHeight(),
                weightValue, bodyFatValue);

        call.enqueue(new Callback<MeiFuBodyFatBean>() {
            @Override
            public void onResponse(Call<MeiFuBodyFatBean> call, Response<MeiFuBodyFatBean> response) {
                // Only a successful HTTP response is inspected: status "ok" continues to
                // buildBodyFatRequest, any other status shows the no-data dialog, and a
                // non-successful response takes neither branch.
                if (response.isSuccessful()) {
                    MeiFuBodyFatBean body = response.body();
                    if (TextUtils.equals("ok", body.getStatus())) {
                        buildBodyFatRequest(body);
                    } else {
                        runOnUiThread(this::notifyDataError);
                    }
                }
            }

            private void notifyDataError() {
                showNoDataDialog();
            }

            @Override
            public void onFailure(Call<MeiFuBodyFatBean> call, Throwable t) {
                // onFailure covers network and conversion errors.
                runOnUiThread(this::notifyNoData);
            }

            private void notifyNoData() {
                showNoDataDialog();
            }
        });
    }

    /**
     * Logger handed to HttpLoggingInterceptor; it drops every message.
     */
    private static void ignoreResult(String s) {
    }

    /**
     * Maps the tizhi result into the app's integer request. Decimal values are scaled by fixed
     * factors and truncated by the int cast: weight, bone and muscle ×100; BMI, fat, protein and
     * water ×10. Example: BMI 22.47 gives (int) 224.7 = 224, weight 67.25 gives 6725. Body age,
     * metabolism and visceral fat level are copied unchanged.
     */
    private void buildBodyFatRequest(MeiFuBodyFatBean body) {
        AddBodyFatDataRequest request = new AddBodyFatDataRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setRole(AppConfig.userType);
        // Either "男" or "M" counts as male here, and anything else is sent as "F".
        if ("男".equals(userInfo.getGender()) || "M".equals(userInfo.getGender())) {
            request.setGender("M");
        } else {
            request.setGender("F");
        }
        request.setHeight(userInfo.getHeight());
        request.setAge(userInfo.getAge());
        MeiFuBodyFatBean.BodyFat tizhi = body.getTizhi();
        request.setWeight((int) (tizhi.getWeight() * 100));
        request.setBmi((int) (tizhi.getBmi() * 10));
        request.setBodyAge(tizhi.getBodyage());
        request.setBone((int) (tizhi.getBone() * 100));
        request.setCal(tizhi.getMetastasis());
        request.setFat((int) (tizhi.getFat() * 10));
        request.setMuscle((int) (tizhi.getMuscle() * 100));
        request.setProtein((int) (tizhi.getProtein() * 10));
        request.setVisceralFat(tizhi.getVisceralfatlev());
        request.setWater((int) (tizhi.getWater() * 10));//人体水分(%)
        // Neither value comes from the response; both are sent as 0.
        request.setSubFat(0);//皮下脂肪(%)
        request.setScore(0);//健康分数
        submitBodyFatData(request);
    }

    /**
     * Any returning activity, including both settings screens, restarts the check chain from
     * Bluetooth state, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkBluetoothEnabled();
    }


    /**
     * STATE_ON dismisses the Bluetooth-off dialog if it exists and re-runs the check chain;
     * STATE_OFF shows that dialog. Only ACTION_STATE_CHANGED is handled, and intermediate states
     * such as turning on or off are ignored.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches no case.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON:
                            if (null != bluetoothOffDialog) {
                                bluetoothOffDialog.dismiss();
                            }
                            checkBluetoothEnabled();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            showBluetoothOffDialog();
                            break;
                    }
                    break;
            }

        }
    };

    /**
     * Besides ACTION_STATE_CHANGED, two more action strings are added; onReceive has no case for
     * them.
     */
    private IntentFilter buildStateChangeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        return filter;
    }


    /**
     * Fills the avatar and greeting from userInfo, then starts the check chain; called once from
     * onCreate after initView.
     */
    private void initHeader() {
        if (null != userInfo) {
            avatarUrl = userInfo.getAvatar();
            roleName = userInfo.getRoleName();
            //设置用户头像
            if (null != avatarUrl) {
                // Relative avatar paths get AppConfig.cdnResourceUrl prepended; values starting
                // with "http" are used as they are.
                if (!avatarUrl.startsWith("http")) {
                    avatarUrl = AppConfig.cdnResourceUrl + avatarUrl;
                }
                Uri uri = Uri.parse(avatarUrl);
                avatarView.setImageURI(uri);
            }
        }

        // The current time is formatted and parsed back as HH:mm:ss, so it and every bound fall on
        // the same epoch day and compare by time of day only. The day splits at 12, 14 and 18
        // o'clock; whether an exact boundary goes to the earlier or later span depends on
        // DateUtil.isBetween.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        String currentTime = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
        try {
            if (DateUtil.isBetween(df.parse(currentTime), df.parse("00:00:00"), df.parse("12:00:00"))) {
                greetingView.setText("早上好，" + roleName);
            } else if (DateUtil.isBetween(df.parse(currentTime), df.parse("12:00:00"), df.parse("14:00:00"))) {
                greetingView.setText("中午好，" + roleName);
            } else if (DateUtil.isBetween(df.parse(currentTime), df.parse("14:00:00"), df.parse("18:00:00"))) {
                greetingView.setText("下午好，" + roleName);
            } else if (DateUtil.isBetween(df.parse(currentTime), df.parse("18:00:00"), df.parse("24:00:00"))) {
                greetingView.setText("晚上好，" + roleName);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs after the view lookups because the chain can reach startWaveAnimation.
        checkBluetoothEnabled();//检查是否开启定位服务、蓝牙等

    }


    /**
     * With Bluetooth on, Android 12 (S) and above checks the nearby-device permissions and scans;
     * older versions check location permission and then the location service. When the context
     * check reports it off, the no-argument BluetoothUtils.isBluetoothEnabled() decides between
     * registering the state receiver to wait for STATE_ON and showing a toast plus the
     * Bluetooth-off dialog.
     */
    private void checkBluetoothEnabled() {
        if (BluetoothUtils.isBluetoothEnabled(BluetoothDeviceManagementActivity.this)) {
            //检测申请附近设备权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //安卓12及以上
                requestBluetoothPermission();
            } else {
                requestLocationPermission();

            }

        } else {
            if (BluetoothUtils.isBluetoothEnabled()) {
                //注冊广播，检测蓝牙状态
                registerReceiver(stateReceiver, buildStateChangeFilter());
                receiverRegistered = true;
            } else {
                showToastMessage("蓝牙打开失败");
                showBluetoothOffDialog();
            }
        }
    }

    /**
     * 检测申请位置权限
     */
    private void requestLocationPermission() {
        // When both location permissions are already held, the request goes straight to
        // RxPermissions; otherwise an explanation dialog comes first, and its cancel closes the
        // screen.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermissions();
        } else {
            new MyAlertDialog.Builder(activity).setCancelable(false).setTitle("位置信息权限使用说明")
                    .setMessage("用于扫描附近的设备以配对、连接设备")
                    .setNegativeButton("取消", (dialog, view) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("好的", (dialog, view) -> {
                        dialog.dismiss();
                        requestLocationPermissions();
                    }).build().show();
        }
    }


    /**
     * 检测申请附近设备权限：安卓12及以上
     */
    private void requestBluetoothPermission() {
        String[] permissions = {
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
        };
        // Already-granted permissions skip both the dialog and RxPermissions and start scanning
        // directly.
        if (PermissionUtils.checkPermission(activity, permissions)) {
            startWaveAnimation();
            startScan();
        } else {
            new MyAlertDialog.Builder(activity).setCancelable(false)
                    .setTitle("附近设备权限使用说明")
                    .setMessage("用于扫描附近的蓝牙设备以配对、连接设备")
                    .setNegativeButton("取消", (dialog, view) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("好的", (dialog, view) -> {
                        dialog.dismiss();
                        requestBluetoothPermissions();
                    }).build().show();
        }
    }

    /**
     * 开始波动动画
     */
    private void startWaveAnimation() {
        // Configures and starts the wave; onPause and onDestroy stop it with stopImmediately.
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#3B69E0"));
        waveView.setInterpolator(new WaveInterpolator());
        waveView.setMaxRadiusRate(1.1f);
        waveView.start();
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // The adapter is looked up once and reused by later scans and by stopScan.
        if (null == bluetoothAdapter) {
            bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
        bluetoothAdapter.startLeScan(scanCallback);
        scanning = true;
        // post rather than postDelayed, so the first count happens at once.
        timeoutHandler.post(scanTimeoutTask);
    }

    /**
     * 停止扫描
     */
    private void stopScan() {
        if (null != bluetoothAdapter) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        scanning = false;
    }


    @SuppressLint("CheckResult")
    private void requestBluetoothPermissions() {
        // With several permissions, RxPermissions emits one Boolean that is true only when all are
        // granted.
        new RxPermissions(BluetoothDeviceManagementActivity.this).request(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                .subscribe(this::onBluetoothPermissionResult);
    }

    /**
     * Granted starts animation and scan; any denial, permanent or not, shows the settings dialog.
     */
    private void onBluetoothPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startWaveAnimation();
            startScan();
        } else {
            showBluetoothSettingsDialog();
        }
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermissions() {
        new RxPermissions(BluetoothDeviceManagementActivity.this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermissionResult);
    }

    /**
     * Granted location permission leads to scanning only if the system location service is also
     * on.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            checkLocationEnabled();
        } else {
            showLocationPermissionDialog();
        }
    }

    private void checkLocationEnabled() {
        if (LocationUtil.isLocationEnabled(BluetoothDeviceManagementActivity.this)) {
            startWaveAnimation();
            startScan();
        } else {
            showLocationServiceDialog();
        }
    }


    /**
     * Same intent and request code as openLocationAppSettings; returning re-runs
     * checkBluetoothEnabled.
     */
    private void openBluetoothAppSettings(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 4097);
    }

}
