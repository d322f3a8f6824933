/*
 * Runs a body-fat measurement session. It reads the "userInfo" extra, requests runtime permissions
 * and needs system location turned on before it calls start(). start() shows the avatar and a
 * greeting for the time of day, and then either begins the animation and startMeasuring() or shows
 * a Bluetooth-off dialog. It also registers a receiver that repeats that pair when Bluetooth turns
 * on. startMeasuring registers this activity as the d_2.a_2 callback and starts a one-second tick
 * that shows a no-data dialog after about 50 seconds. When callback d or e delivers a device,
 * scaleListener is attached to it, and its JSON results are uploaded through uploadBodyFatData. A
 * successful upload opens BodyFatDetailedActivity and finishes this screen.
 */
package com.torrono.mobile.health.mine.device.bodyfat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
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
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.AddBodyFatDataRequest;
import com.torrono.mobile.health.bean.response.BodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.data.bodyfat.activity.BodyFatDetailedActivity;
import com.torrono.mobile.health.mine.view.WaveView;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtils;
import com.vtrump.vtble.c_2;
import com.vtrump.vtble.d_2;
import com.vtrump.vtble.e_2;
import com.vtrump.vtble.i;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothDeviceManagementActivity extends BaseActivity implements d_2.a_2 {

    private Toolbar toolbar;
    private WaveView waveView;
    private SimpleDraweeView avatarView;
    /**
     * Obtained from d_2.e() in startMeasuring, and obtained again each time measuring restarts.
     */
    private d_2 bleManager;
    /**
     * Replaced by every d or e callback, so scaleListener's reply goes to the most recently
     * delivered device.
     */
    private e_2 bleScale;
    private UserInfoResponseBean.DataBean userInfo;
    private String avatarUrl, roleName;
    /**
     * Set only after start() registers the receiver. start() may never run when permissions or
     * location are refused, and onDestroy checks this flag before unregistering.
     */
    private boolean receiverRegistered;
    /**
     * Built from userInfo in startMeasuring and sent back through bleScale.a when a message with
     * code 200 arrives. It stays null when no profile was passed in.
     */
    private JSONObject scaleUserInfo;
    private TextView greetingsText;
    private Handler handler = new Handler();
    /**
     * Counts runs of timeoutTask. onPause resets it to 0.
     */
    private int elapsedSeconds;
    /**
     * Holds the latest Bluetooth-off dialog so the receiver can dismiss it on STATE_ON.
     */
    private AlertDialog alertDialog;

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // handler.post runs this immediately, which gives 1, and each repost adds one second.
            // The run at about 50 s raises the count to 51, which exceeds 50, so the dialog is
            // shown and the task stops reposting itself.
            elapsedSeconds++;
            if (elapsedSeconds > 50) {
                showNoDataDialog();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Messages are JSON with an integer "code". Code 200 answers with scaleUserInfo, code 0
     * carries a "details" object that is converted and uploaded, and any other code ends in the
     * no-data dialog.
     */
    private e_2.a_2 scaleListener = new e_2.a_2() {
        @Override
        public void a(String s) {
            super.a(s);
            try {
                JSONObject dataJson = new JSONObject(s);
                // A missing key or malformed JSON throws JSONException, which is only logged
                // below, so that message produces neither an upload nor a dialog.
                if ((Integer) dataJson.get("code") == 200) {
                    bleScale.a(scaleUserInfo);
                } else if ((Integer) dataJson.get("code") == 0) {
                    AddBodyFatDataRequest addBodyFatDataRequest = new AddBodyFatDataRequest();
                    addBodyFatDataRequest.setAppCode(AppConstants.appCode);
                    String details = dataJson.getString("details");
                    JSONObject detailsJson = new JSONObject(details);
                    // Decimal values are scaled and truncated to int. Weight and bone or muscle
                    // mass are multiplied by 100, so 65.5 becomes 6550. BMI and the ratios are
                    // multiplied by 10, so a BMI of 22.46 gives 224.6, which is sent as 224.
                    addBodyFatDataRequest.setWeight((int) (detailsJson.getDouble("weight") * 100));
                    // Without a profile, height and age are left unset on the request.
                    if (userInfo != null) {
                        addBodyFatDataRequest.setHeight(userInfo.getHeight());
                        addBodyFatDataRequest.setAge(userInfo.getAge());
                    }
                    addBodyFatDataRequest.setBmi((int) (detailsJson.getDouble("bmi") * 10));
                    addBodyFatDataRequest.setBodyAge(detailsJson.getInt("ageOfBody"));
                    addBodyFatDataRequest.setBone((int) (detailsJson.getDouble("weightOfBone") * 100));
                    // bmr and, below, levelOfVisceralFat are only truncated, not scaled.
                    addBodyFatDataRequest.setCal((int) detailsJson.getDouble("bmr"));
                    addBodyFatDataRequest.setFat((int) (detailsJson.getDouble("ratioOfFat") * 10));
                    addBodyFatDataRequest.setMuscle((int) (detailsJson.getDouble("weightOfMuscle") * 100));
                    addBodyFatDataRequest.setProtein((int) (detailsJson.getDouble("ratioOfProtein") * 10));
                    addBodyFatDataRequest.setRole("guest");
                    // Only "男" or "M" sends "M". Every other value, and a missing profile, sends
                    // "F".
                    if (userInfo != null && ("男".equals(userInfo.getGender()) || "M".equals(userInfo.getGender()))) {
                        addBodyFatDataRequest.setGender("M");
                    } else {
                        addBodyFatDataRequest.setGender("F");
                    }
                    // An integer value of -10000 is sent as 0. Any other value is scaled by 10
                    // like the other ratios.
                    if (detailsJson.getInt("ratioOfSubcutaneousFat") == -10000) {
                        addBodyFatDataRequest.setSubFat(0);
                    } else {
                        addBodyFatDataRequest.setSubFat((int) (detailsJson.getDouble("ratioOfSubcutaneousFat") * 10));
                    }
                    addBodyFatDataRequest.setUserId(AccountManager.getInstance(BluetoothDeviceManagementActivity.this).getUUID());
                    addBodyFatDataRequest.setVisceralFat((int) detailsJson.getDouble("levelOfVisceralFat"));
                    addBodyFatDataRequest.setWater((int) (detailsJson.getDouble("ratioOfWater") * 10));
                    uploadBodyFatData(addBodyFatDataRequest);
                } else {
                    // runOnUiThread makes the dialog get built on the main thread, whichever
                    // thread delivers this callback.
                    runOnUiThread(() -> showNoDataDialog());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void a(int i) {
            super.a(i);
        }
    };

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_management);
        // If the extras are missing, userInfo stays null. Measuring still proceeds, but without an
        // avatar, scaleUserInfo or height and age in the upload.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userInfo = (UserInfoResponseBean.DataBean) getIntent().getExtras().getSerializable("userInfo");
        }
        initViews();
        // Everything after this point depends on the permission result. start() is reached only
        // from the subscriber or from onActivityResult.
        requestPermissions();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        waveView = findViewById(R.id.wave_view);
        greetingsText = findViewById(R.id.greetings);
        avatarView = findViewById(R.id.iv_avatar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void start() {
        if (userInfo != null) {
            avatarUrl = userInfo.getAvatar();
            roleName = userInfo.getRoleName();
            if (avatarUrl != null) {
                // Values not starting with "http" (https included) are treated as relative. For
                // example, "a/1.png" becomes imageBaseUrl + "a/1.png".
                if (!avatarUrl.startsWith("http")) {
                    avatarUrl = AppConstants.imageBaseUrl + avatarUrl;
                }
                Uri uri = Uri.parse(avatarUrl);
                avatarView.setImageURI(uri);
            }
        }
        // Formatting and re-parsing the current time with "HH:mm:ss" drops the date, so it
        // compares against the fixed boundaries on the same base day. At 13:05:00 the first check
        // fails and the second picks the noon greeting. Earlier branches win whenever two ranges
        // both accept a time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        try {
            if (DateUtils.isInRange(sdf.parse(currentTime), sdf.parse("00:00:00"), sdf.parse("12:00:00"))) {
                greetingsText.setText("早上好，" + roleName);
            } else if (DateUtils.isInRange(sdf.parse(currentTime), sdf.parse("12:00:00"), sdf.parse("14:00:00"))) {
                greetingsText.setText("中午好，" + roleName);
            } else if (DateUtils.isInRange(sdf.parse(currentTime), sdf.parse("14:00:00"), sdf.parse("18:00:00"))) {
                greetingsText.setText("下午好，" + roleName);
            } else if (DateUtils.isInRange(sdf.parse(currentTime), sdf.parse("18:00:00"), sdf.parse("24:00:00"))) {
                greetingsText.setText("晚上好，" + roleName);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getDefaultAdapter returns null on devices without Bluetooth. Then neither measuring nor
        // the Bluetooth-off dialog happens.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                startWaveAnimation();
                startMeasuring();
            } else {
                showBluetoothOffDialog();
            }
        }
        // Registered even while Bluetooth is off, so that turning it on later starts measuring
        // through the receiver.
        registerReceiver(bluetoothStateReceiver, buildStateFilter());
        receiverRegistered = true;
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // With several permissions, RxPermissions emits a single Boolean that is true only if all
        // five are granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    if (isLocationEnabled()) {
                        start();
                    } else {
                        showLocationDialog();
                    }
                } else {
                    // The dialog cannot be cancelled. "取消" finishes the screen. The other button
                    // opens this app's details in system settings with request code 0X1001, and
                    // onActivityResult re-runs the permission request on return.
                    new AlertDialog.Builder(BluetoothDeviceManagementActivity.this).setCancelable(false).setMessage("部分权限被拒绝，请在设置里面开启权限，若无相应权限将无法使用！")
                            .setNegativeButton("取消", new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setPositiveButton("去设置", new OnDialogButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 0X1001);
                        }
                    }).build().show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes match the ones used when opening settings. The check is repeated whatever
        // resultCode settings returns, so the user loops between the dialogs until they comply or
        // cancel.
        if (requestCode == 0X1001) {
            requestPermissions();
        } else if (requestCode == 0X1002) {
            if (isLocationEnabled()) {
                start();
            } else {
                showLocationDialog();
            }
        }

    }

    public boolean isLocationEnabled() {
        boolean enable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // LOCATION_MODE_OFF or a missing setting both count as disabled.
                locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
                enable = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                enable = false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before KitKat, location counts as enabled when the allowed-providers list is
            // non-empty.
            enable = !TextUtils.isEmpty(locationProviders);
        }
        return enable;
    }

    private void showLocationDialog() {
        new AlertDialog.Builder(BluetoothDeviceManagementActivity.this).setCancelable(false)
                .setTitle("需要打开系统定位服务开关")
                .setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).setPositiveButton("去设置", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.putExtra("extra_prefs_show_button_bar", true);
            intent.putExtra("extra_prefs_set_next_text", "完成");
            intent.putExtra("extra_prefs_set_back_text", "返回");
            // Returning from the location settings comes back through onActivityResult with
            // 0X1002, which re-checks isLocationEnabled.
            startActivityForResult(intent, 0X1002);
        }).build().show();
    }

    private IntentFilter buildStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // onReceive only handles ACTION_STATE_CHANGED, so broadcasts with these two extra action
        // strings match no case and are ignored.
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        return filter;
    }

    // 监听蓝牙开关状态
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE gives the default 0, which matches no case below.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            showBluetoothOffDialog();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // Dismisses any Bluetooth-off dialog shown earlier, then runs the same
                            // pair of calls that start() uses when Bluetooth is already on.
                            if (null != alertDialog) {
                                alertDialog.dismiss();
                            }
                            startWaveAnimation();
                            startMeasuring();
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                    }
                    break;
            }
        }
    };

    private void startWaveAnimation() {
        // The animation uses a 5000 ms duration, a filled style and a maximum radius rate of 1.1.
        // It runs until onPause or onDestroy calls stopImmediately.
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#3B69E0"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        waveView.setMaxRadiusRate(1.1f);
        waveView.start();
    }

    private void startMeasuring() {
        // The calls on bleManager happen in a fixed order. It is obtained and given the key, this
        // activity is registered as its d_2.a_2 callback, and then it receives the context, all
        // before the filter list is passed in.
        bleManager = d_2.e();
        bleManager.b("YOUR_APP_KEY");
        bleManager.a((d_2.a_2) this);
        bleManager.a((Context) this);
        if (userInfo != null) {
            // When a profile exists, age and height are copied as they are.
            scaleUserInfo = new JSONObject();
            try {
                scaleUserInfo.put("age", userInfo.getAge());
                scaleUserInfo.put("height", userInfo.getHeight());
                // Either "男" or "M" maps to gender 0. Every other value maps to 1.
                if ("男".equals(userInfo.getGender()) || "M".equals(userInfo.getGender())) {
                    scaleUserInfo.put("gender", 0);
                } else {
                    scaleUserInfo.put("gender", 1);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        ArrayList<i> filters = new ArrayList<>();
        filters.add(new i((byte) 0x03, (byte) 0x03, (byte) 0x07, (byte) 0x33));
        bleManager.a(50, filters);
        // Starts the timeout immediately. Only onPause and onDestroy remove it.
        handler.post(timeoutTask);
    }

    /**
     * These d_2.a_2 callbacks (b, a, b, c and i) are left empty. Only d and e act.
     */
    @Override
    public void b() {

    }

    @Override
    public void a(c_2 bleDevice) {
    }

    @Override
    public void b(c_2 bleDevice) {
    }

    @Override
    public void c(c_2 bleDevice) {
    }

    @Override
    public void d(c_2 bleDevice) {
        // Both d and e cast the delivered c_2 to e_2 and attach the same scaleListener.
        bleScale = (e_2) bleDevice;
        bleScale.a(scaleListener);
    }

    @Override
    public void i() {

    }

    @Override
    public void e(c_2 device) {
        bleScale = (e_2) device;
        bleScale.a(scaleListener);
    }

    /**
     * Code 0 opens the detail screen with the returned id and finishes this one. A non-zero code
     * or the failure callback ends in the no-data dialog.
     */
    private void uploadBodyFatData(AddBodyFatDataRequest addBodyFatDataRequest) {
        ApiClient.getInstance().addBodyFatData(addBodyFatDataRequest, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                handleUploadResult((BodyFatDataResponseBean) response);
            }

            @Override
            public void failure(String message) {
                runOnUiThread(() -> showNoDataDialog());
            }

            public void handleUploadResult(BodyFatDataResponseBean responseBean) {

                if (responseBean.getCode() == 0) {
                    Intent intent = new Intent(BluetoothDeviceManagementActivity.this, BodyFatDetailedActivity.class);
                    intent.putExtra("id", responseBean.getData().getId());
                    startActivity(intent);
                    finish();
                } else {
                    runOnUiThread(() -> showNoDataDialog());
                }
            }
        });
    }

    private void showNoDataDialog() {
        // The dialog cannot be cancelled, and its only button finishes the activity, so every path
        // through this dialog leaves the screen.
        new AlertDialog.Builder(this).setMessage("没有检测到数据，请重试").setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).build().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveView.stopImmediately();
        if (null != handler) {
            // Resetting the counter and removing the pending tick stops the timeout while the
            // screen is in the background.
            elapsedSeconds = 0;
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        waveView.stopImmediately();
        if (null != handler) {
            handler.removeCallbacks(timeoutTask);
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards the call.
        if (receiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver);
        }
    }

    private void showBluetoothOffDialog() {
        // Stored in alertDialog so that the receiver can dismiss it when Bluetooth turns on. Its
        // only button finishes the screen.
        alertDialog = new AlertDialog.Builder(BluetoothDeviceManagementActivity.this)
                .setMessage("请开启手机蓝牙再试一次吧").setCancelable(false).setPositiveButton("好的",
                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).build();
        alertDialog.show();
    }

}
