/*
 * Collects the Wi-Fi name and password used to provision the scale and passes them on to
 * ScaleConfigActivity. After coarse-location permission is granted and location services are on,
 * the current SSID is read and filled into the name field. If location services are off, the
 * system location settings open under request code 293, and onActivityResult repeats the SSID read
 * on return. The Next button checks that Wi-Fi is connected and that both fields are non-empty
 * before moving on. Tapping the root layout hides the soft keyboard.
 */
package com.torrono.mobile.health.mine.device.bodyfat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.tool.LocationUtils;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.lib.core.wifi.WifiInfoHelper;

public class NetworkConfigActivity extends BaseActivity {

    private Toolbar toolbar;

    private EditText wifiNameInput, passwordInput;
    private TextView nextButton;
    private LinearLayout rootLayout;

    private Button eyeButton;
    /**
     * Tracks the eye toggle; each click flips it and sets the matching input type and icon.
     */
    private boolean passwordHidden = true;

    private WifiInfoHelper wifiInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_config);

        initViews();

        setListeners();

        requestLocationAndLoadWifi();
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootLayout = findViewById(R.id.root);
        wifiNameInput = findViewById(R.id.edt_wifi);
        passwordInput = findViewById(R.id.edt_password);
        eyeButton = findViewById(R.id.btn_eye);
        nextButton = findViewById(R.id.btn_next);
    }

    private void setListeners() {
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordHidden = !passwordHidden;
                if(passwordHidden) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eyeButton.setBackgroundResource(R.drawable.ic_password_eyes_closed);
                } else {
                    // The visible state uses the visible-password variation so the text shows in
                    // plain form. The selection is then moved to the end so the cursor stays after
                    // the last character once the input type changes.
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    eyeButton.setBackgroundResource(R.drawable.ic_password_eyes_open);
                }
            }
        });
        nextButton.setOnClickListener(v -> {
            // Proceeds only when NetworkUtils.getWifiState returns 1; any other value stops with
            // the "connect Wi-Fi first" toast.
            int wifiState = NetworkUtils.getWifiState(NetworkConfigActivity.this);
            if(wifiState != 1) {
                showToast("请先连接wifi");
                return;
            }

            String wifiName = wifiNameInput.getText().toString().trim();
            // Both values are trimmed, so a password of only spaces counts as empty. Leading and
            // trailing spaces are also removed from the password that is passed on.
            String password = passwordInput.getText().toString().trim();
            if(TextUtils.isEmpty(wifiName)) {
                showToast("请先连接wifi");
                return;
            }
            if(TextUtils.isEmpty(password)) {
                showToast("请输入密码");
                return;
            }
            Intent intent = new Intent(NetworkConfigActivity.this, ScaleConfigActivity.class);
            // CLEAR_TOP reuses an existing ScaleConfigActivity in the task and drops screens above
            // it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("apSsid", wifiName);
            intent.putExtra("apPassword", password);
            startActivity(intent);
        });
        rootLayout.setOnClickListener(v -> {
            View view = NetworkConfigActivity.this.getCurrentFocus();
            if(view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Reads the SSID only when the permission is granted and location services are on. Android
     * reports "<unknown ssid>" when the name cannot be read; in that case, as with an empty name,
     * the field is left unchanged. A denied permission shows a dialog that only dismisses itself.
     */
    @SuppressLint("CheckResult")
    private void requestLocationAndLoadWifi() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if(granted) {
                            if(LocationUtils.isLocationEnabled(getApplicationContext())) {
                                wifiInfoHelper = new WifiInfoHelper(NetworkConfigActivity.this);
                                String ssid = wifiInfoHelper.getSsid();
                                if(!TextUtils.isEmpty(ssid)) {
                                    if("<unknown ssid>".equals(ssid)) {
                                        return;
                                    } else {
                                        wifiNameInput.setText(ssid);
                                    }
                                }
                            } else { //定位权限没有打开
                                showToast("需要打开位置权限才可以搜索到Wifi网络");
                                // 转到手机设置界面，用户设置GPS
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // 293 is the request code that onActivityResult checks to re-read
                                // the SSID after the user returns from settings.
                                startActivityForResult(intent, 293); // 设置完成后返回到原来的界面
                            }
                        } else {
                            showAccessErrorDialog();
                        }
                    }
                });
    }

    //没有开启或者权限不够，需要显示提示框等用户跳转设置页面
    final private void showAccessErrorDialog() {
        new AlertDialog.Builder(NetworkConfigActivity.this)
                .setMessage("权限被拒绝，请在设置里面开启定位权限，若无相应权限将无法使用！")
                .setPositiveButton("确定", (dialog1, which) -> {
                    dialog1.dismiss();
                }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores resultCode and checks again whether location is enabled, because that state
        // decides whether the SSID can be read. The SSID handling repeats the permission callback.
        if(requestCode == 293) {
            if(LocationUtils.isLocationEnabled(getApplicationContext())) {
                wifiInfoHelper = new WifiInfoHelper(NetworkConfigActivity.this);
                String ssid = wifiInfoHelper.getSsid();
                if(!TextUtils.isEmpty(ssid)) {
                    if("<unknown ssid>".equals(ssid)) {
                        return;
                    } else {
                        wifiNameInput.setText(ssid);
                    }
                }
            } else {
                showToast("需要打开位置权限才可以搜索到Wifi网络");
            }
        }
    }

}
