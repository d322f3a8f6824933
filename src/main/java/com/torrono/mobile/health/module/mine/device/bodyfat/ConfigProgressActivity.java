/*
 * Finishes adding a Wi-Fi body-fat scale, either by provisioning it over ESPTouch or by binding a
 * MAC address passed in directly. parseIntent picks the path: a 26-character "macAddress" extra
 * goes straight to the server check, and anything else starts ESPTouch on a worker thread with the
 * SSID and password from the previous screen. A successful ESPTouch result turns its BSSID into
 * colon form and joins the same path, checkBoundDevices, which binds only when the user has no
 * wifibodyfat device yet. Most outcomes end in a non-cancelable dialog that leads to
 * WifiDeviceListActivity on success or NetworkConfigActivity on failure. onPause sets paused and
 * interrupts the task, sharing lock with the worker thread that creates it.
 */
package com.torrono.mobile.health.module.mine.device.bodyfat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.BindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.WifiView;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ScriptDetector;
import com.torrono.mobile.module.esptouch.EsptouchTask;
import com.torrono.mobile.module.esptouch.IEsptouchListener;
import com.torrono.mobile.module.esptouch.IEsptouchResult;
import com.torrono.mobile.module.esptouch.IEsptouchTask;
import wifi.WifiInfoHelper;

import java.util.List;

public class ConfigProgressActivity extends BaseActivity {

    private static final String TAG = ConfigProgressActivity.class.getSimpleName();

    /**
     * paused is set in onPause and cleared in onResume, and showConfigFailed reads it so that a
     * failure reported while the screen is paused shows no dialog.
     */
    private boolean paused, bindPending;
    /**
     * Result count handed to executeForResults, so one scale is configured per run.
     */
    private final int taskCount = 1;
    /**
     * Guards creation of esptouchTask on the worker thread against the interrupt in onPause, so
     * onPause sees either null or a task that already has its listener.
     */
    private final Object lock = new Object();
    private String ssid, password, bssid;
    private IEsptouchTask esptouchTask;
    /**
     * Handler on the main looper: showConfigFailed is reached from the ESPTouch worker thread, and
     * its dialog is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WifiView wifiView;

    private void parseIntent() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("macAddress");
        // Only a value of exactly 26 characters is parsed as a device code. Null, empty or any
        // other length falls back to ESPTouch with the apSsid and apPassword extras, which is the
        // path ScaleConfigActivity uses because it sends no macAddress.
        if (TextUtils.isEmpty(stringExtra) || stringExtra.length() != 26) {
            ssid = getIntent().getStringExtra("apSsid");
            password = getIntent().getStringExtra("apPassword");
            WifiInfoHelper wifiInfoHelper = new WifiInfoHelper(this);
            // The BSSID is not in the intent; it is read from WifiInfoHelper when provisioning
            // starts.
            bssid = wifiInfoHelper.getBssid();
            startEsptouch();
        } else {
            // Fixed positions: characters 0 to 16 become mac, 18 to 19 type and 21 to 22
            // typeVersion. The characters at 17, 20 and 23 to 25 are skipped.
            String mac = stringExtra.substring(0, 17);
            String type = stringExtra.substring(18, 20);
            String typeVersion = stringExtra.substring(21, 23);
            startBind(mac, type);
        }
    }

    private void startBind(String mac, String type) {
        // An empty MAC ends the flow here with no dialog, leaving the progress screen up.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        checkBoundDevices(AccountHelper.getInstance(this).getUUID(), mac, type);
    }

    /**
     * Fetches the user's wifibodyfat devices first, so the flow allows one scale per account. An
     * empty list leads to bindDevice, a list containing mac means this scale is already bound and
     * counts as success, and any other list shows the unbind-first error.
     */
    private void checkBoundDevices(String uuid, String mac, String type) {
        GetDeviceListRequestBean requestBean = new GetDeviceListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("wifibodyfat");
        requestBean.setUserId(uuid);
        HealthApi2.getInstance().getDeviceList(requestBean, new HealthApi2.ResultCallback<GetDeviceListResponseBean>() {
            @Override
            public void success(GetDeviceListResponseBean data) {
                // A non-zero response code shows nothing, and the screen stays on the progress
                // view.
                if (data.getCode() == 0) {
                    List<ScaleBean> scaleBeanList = data.getData();

                    if (scaleBeanList != null && scaleBeanList.size() > 0) {
                        boolean bound = false;
                        for (ScaleBean scaleBean : scaleBeanList) {
                            // Exact string match, so the scale is found only if the server stores
                            // its MAC in the same case and separator format as mac.
                            if (mac.equals(scaleBean.getMac())) {
                                bound = true;
                                break;
                            }
                        }
                        if (bound) {
                            showSuccessDialog("网络配置成功");
                        } else {
                            showErrorDialog("亲、请先解绑再绑定其他设备哦~");
                            return;
                        }
                    } else {
                        bindDevice(uuid, mac, type);
                    }
                }
            }

            @Override
            public void failure(String msg) {
                showErrorDialog("绑定失败");
            }
        });
    }

    private void bindDevice(String uuid, String mac, String type) {
        BindDeviceRequestBean requestBean = new BindDeviceRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(uuid);
        requestBean.setMac(mac);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("wifibodyfat");
        requestBean.setDeviceName("体脂秤");
        HealthApi2.getInstance().bindDevice(requestBean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response data) {
                // Only code 0 counts as bound. Any other code and a network failure both show the
                // same failure dialog.
                if (data.getCode() == 0) {
                    Log.i("wtf", "绑定设备成功");
                    showSuccessDialog("绑定成功");
                } else {
                    bindPending = false;
                    showErrorDialog("绑定失败");
                }
            }

            @Override
            public void failure(String msg) {
                Log.i("wtf", "绑定失败：" + msg);
                showErrorDialog("绑定失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        wifiView.start();
        // Provisioning is not restarted on resume; onResume only restarts the animation and clears
        // paused.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        wifiView.stop();
        paused = true;
        bindPending = false;
        // The interrupt is issued under lock, so it cannot land between creating the task and
        // attaching its listener.
        synchronized (lock) {
            if (esptouchTask != null) {
                esptouchTask.interrupt();
            }
        }
    }

    private void showConfigFailed() {
        // Checked on the calling thread before posting, so a failure reported after onPause is
        // dropped.
        if (paused) {
            return;
        }
        // Posting moves the dialog onto the main thread, because this method is called from the
        // ESPTouch worker thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showErrorDialog("网络配置失败，请确保密码正确及体脂秤屏幕点亮");
            }
        });
    }

    /**
     * The dialog is not cancelable, so its button is the only exit. The button returns to
     * NetworkConfigActivity, and CLEAR_TOP removes this screen and any above it if that activity
     * is already in the task. Nothing is shown once the screen is finishing, as when a reply
     * arrives after the user has gone back.
     */
    private void showErrorDialog(String message) {
        if (isFinishing()) {
            return;
        }
        MyAlertDialog myAlertDialog = new MyAlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("好的", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(ConfigProgressActivity.this, NetworkConfigActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .build();
        myAlertDialog.show();
    }

    /**
     * On success the user goes to the device list. That list reloads in onResume, so the new
     * binding shows up there. Nothing is shown once the screen is finishing.
     */
    private void showSuccessDialog(String message) {
        if (isFinishing()) {
            return;
        }
        MyAlertDialog myAlertDialog = new MyAlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("好的", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // finish runs before the list is opened, so this screen closes whether or
                        // not the list is already in the task.
                        finish();
                        Intent intent = new Intent(ConfigProgressActivity.this, WifiDeviceListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .build();
        myAlertDialog.show();
    }

    private void startEsptouch() {
        // A separate thread, because executeForResults blocks until the task ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    boolean isChineseSsid = ScriptDetector.isChineseText(ssid);
                    esptouchTask = new EsptouchTask(isChineseSsid, ssid, bssid, password, ConfigProgressActivity.this);
                    esptouchTask.setEsptouchListener(esptouchListener);
                }
                // Called outside lock so that onPause can take the lock and interrupt the task
                // while this call blocks.
                List<IEsptouchResult> resultList = esptouchTask.executeForResults(taskCount);
                // A null or empty list shows nothing here. Successful results are handled as they
                // arrive by esptouchListener, which starts the bind.
                if (resultList != null && resultList.size() > 0) {
                    // any result without a bssid counts as a failed configuration
                    boolean configured = true;
                    for (IEsptouchResult result : resultList) {
                        if (TextUtils.isEmpty(result.getBssid())) {
                            configured = false;
                            break;
                        }
                    }
                    if (!configured) {
                        showConfigFailed();
                    }
                }
            }
        }).start();
    }

    /**
     * Receives each result as the task reports it. Only this path leads from provisioning into
     * startBind.
     */
    private final IEsptouchListener esptouchListener = new IEsptouchListener() {

        @Override
        public void onEsptouchResultAdded(IEsptouchResult result) {
            if (result.isSuc()) {
                Log.i(TAG, "配网成功");
                Log.i(TAG, "bssid-->" + result.getBssid());
                Log.i(TAG, "ipAddr-->" + result.getInetAddress());
                String bssid = result.getBssid();
                if (!TextUtils.isEmpty(bssid)) {
                    // Inserting from the highest index down keeps the lower positions valid:
                    // aabbccddeeff becomes aabbccddee:ff, then aabbccdd:ee:ff, and finally
                    // aa:bb:cc:dd:ee:ff. The input needs at least 10 characters, or insert throws.
                    StringBuffer sb = new StringBuffer(bssid);
                    sb.insert(10, ":");
                    sb.insert(8, ":");
                    sb.insert(6, ":");
                    sb.insert(4, ":");
                    sb.insert(2, ":");
                    if (!TextUtils.isEmpty(result.getBssid())) {
                        // The type is empty on this path, since only the macAddress extra carries
                        // one.
                        startBind(sb.toString(), "");
                    }
                }
            } else {
                // A result that is not a success is treated as a failed configuration.
                showConfigFailed();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        setTitleRes(R.string.device_scale_configuration);
        wifiView = findViewById(R.id.wv_config_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_progress);
        swipeBackLayout.setSwipeEnabled(false);
        initView();
        // parseIntent runs last, after the layout and wifiView exist, and starts the server check
        // or provisioning directly from onCreate.
        parseIntent();
    }
}
