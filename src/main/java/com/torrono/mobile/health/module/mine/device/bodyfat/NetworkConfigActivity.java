/*
 * Collects the Wi-Fi name and password for the scale and passes them on to ScaleConfigActivity. On
 * create it runs a location-permission check. requestLocationPermission asks through
 * RxPermissions, and onPermissionResult then fills the SSID field or opens the location-service
 * dialog or the permission dialog. Both settings dialogs open a settings screen for a result, and
 * onActivityResult runs the check again on return. The user therefore cycles through these dialogs
 * until permission and location are on, or cancels, which finishes the screen. The Next button
 * checks the network type and both fields before forwarding them.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.tool.LocationUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.tv.lib.utils.permission.PermissionUtils;
import wifi.WifiInfoHelper;

public class NetworkConfigActivity extends BaseActivity {

    /**
     * Request codes for the two settings screens; onActivityResult treats both the same way.
     */
    private static final int REQUEST_CODE_REQUEST_PERMISSION = 4097;
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 4098;

    private WifiInfoHelper wifiInfoHelper;
    private LinearLayout rootLayout;
    private EditText ssidInput, passwordInput;
    private Button passwordToggle;
    private TextView nextButton;
    /**
     * Starts true, so the first toggle click sets it false and switches the field to visible text.
     */
    private boolean passwordVisible = true;

    @SuppressLint("CheckResult")
    private void checkPermissionOnStart() {
        checkLocationPermission();
    }

    private void showLocationPermissionDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("需要定位权限")
                .setMessage("定位权限未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("去设置", (dialog, which) -> {
                    dialog.dismiss();

                    //用户选择「去设置」，跳转到当前应用的设置页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI opens this app's own details page, where its permissions can
                    // be changed.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_REQUEST_PERMISSION);
                })
                .build();
        myAlertDialog.show();
    }

    private void showLocationServiceDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("需要打开系统定位服务开关")
                .setMessage("定位服务未开启，请前往系统设置中打开！")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    //用户选择「去设置」，跳转到系统设置页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // These extras ask the settings screen for a button bar with 完成 and 返回 labels.
                    intent.putExtra("extra_prefs_show_button_bar", true);
                    intent.putExtra("extra_prefs_set_next_text", "完成");
                    intent.putExtra("extra_prefs_set_back_text", "返回");
                    startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
                })
                .build();
        myAlertDialog.show();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        setTitleRes(R.string.wireless_network_configuration);
        rootLayout = findViewById(R.id.ll_network_configuration);
        ssidInput = findViewById(R.id.et_ssid);
        passwordInput = findViewById(R.id.et_password);
        passwordToggle = findViewById(R.id.btn_password);
        nextButton = findViewById(R.id.tv_network_config_next);
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        // The subscriber gets one boolean, which is true only when both location permissions are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(hasAllPermissions -> onPermissionResult(hasAllPermissions));
    }

    private void checkLocationPermission() {
        // When PermissionUtils.checkPermission returns true, the system request goes out at once.
        // Otherwise an explanation dialog comes first, and cancelling it finishes the screen.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
        } else {
            MyAlertDialog myAlertDialog = new MyAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("位置信息权限使用说明")
                    .setMessage("用于扫描附近的设备以配对、连接设备")
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton("好的", (dialog, which) -> {
                        dialog.dismiss();
                        // 申请定位权限
                        requestLocationPermission();
                    })
                    .build();
            myAlertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not read. Returning from either settings screen re-runs the whole
        // check, which reads the current permission and service state again.
        if (REQUEST_CODE_REQUEST_PERMISSION == requestCode || REQUEST_CODE_LOCATION_SETTINGS == requestCode) {
            checkLocationPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_configuration);
        initView();
        bindListeners();
        checkPermissionOnStart();
    }

    private void bindListeners() {
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the flag. When it becomes true the field masks its text and
                // shows eye_open; when false it shows plain text with eye_close.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordToggle.setBackgroundResource(R.drawable.eye_open);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Puts the cursor after the last character once the field shows plain text.
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordToggle.setBackgroundResource(R.drawable.eye_close);
                }
            }
        });
        nextButton.setOnClickListener(view -> onNextClicked(view));
        rootLayout.setOnClickListener(view -> hideKeyboard(view));
    }

    private void onNextClicked(View view) {
        // Any network type other than 1 is rejected with the connect-to-Wi-Fi toast before the
        // fields are read.
        int type = NetworkUtils.getNetworkType(this);
        if (type != 1) {
            showToastMessage("请先连接wifi");
            return;
        }
        String ssid = ssidInput.getText().toString().trim();
        // Both values are trimmed, so a field holding only spaces counts as empty and surrounding
        // spaces are not forwarded.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            // An empty SSID gets the same toast as a wrong network type.
            showToastMessage("请先连接wifi");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastMessage("请输入密码");
            return;
        }
        // No macAddress extra is set, so ConfigProgressActivity later takes its provisioning path.
        Intent intent = new Intent(NetworkConfigActivity.this, ScaleConfigActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("apSsid", ssid);
        intent.putExtra("apPassword", password);
        startActivity(intent);
    }

    private void hideKeyboard(View v) {
        // Nothing happens when no view has focus; the tapped view itself is not used.
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * With permission granted but location services off, the service dialog opens. Otherwise the
     * current SSID fills the input and stays editable. An empty SSID or the "<unknown ssid>"
     * placeholder leaves the field unchanged, and any other value is written as is.
     */
    private void onPermissionResult(Boolean hasAllPermissions) throws Exception {
        if (hasAllPermissions) {
            //用户勾选了允许，直接获取wifi信息，如果已开启系统定位服务
            if (!LocationUtil.isLocationEnabled(getApplicationContext())) {
                //用户未开启系统定位服务，去开启
                showLocationServiceDialog();
            } else {
                // The helper is created only here, after permission is granted and location is on.
                wifiInfoHelper = new WifiInfoHelper(NetworkConfigActivity.this);
                final String ssid = wifiInfoHelper.getSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    if ("<unknown ssid>".equals(ssid)) {
                        return;
                    } else {
                        ssidInput.setText(ssid);
                    }
                }
            }
        } else {
            // Any denial leads to the app-details dialog instead of a new system prompt.
            showLocationPermissionDialog();
        }
    }
}
