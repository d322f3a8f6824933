/*
 * Runs the Wi-Fi provisioning of a body-fat scale and then links the scale to the signed-in
 * account. When the intent carries a 26-character "macAddress", provisioning is skipped and the
 * MAC goes straight to the account check. Otherwise the SSID and password from the intent feed an
 * EsptouchTask on a background thread. The task's listener turns the reported BSSID into a
 * colon-separated MAC and passes it to the same check. checkDeviceList looks up the account's
 * scales and either binds a new one or accepts one already listed. Each outcome ends in a dialog:
 * errors lead back to NetworkConfigActivity, success opens WifiDeviceListActivity.
 */
package com.torrono.mobile.health.mine.device.bodyfat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.BindDeviceRequestBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.component.WifiView;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.WifiUtils;
import com.torrono.mobile.lib.core.wifi.WifiInfoHelper;
import com.torrono.mobile.module.esptouch.EsptouchTask;
import com.torrono.mobile.module.esptouch.IEsptouchListener;
import com.torrono.mobile.module.esptouch.IEsptouchResult;
import com.torrono.mobile.module.esptouch.IEsptouchTask;

import java.util.List;

public class ConfigProgressActivity extends BaseActivity {

    private static final String TAG = ConfigProgressActivity.class.getSimpleName();

    private Toolbar toolbar;

    private WifiView wifiView;

    private String apSsid, apPassword;
    private String wifiBssid;
    /**
     * Passed to executeForResults as the number of device results the provisioning task waits for;
     * one scale is configured at a time.
     */
    private int expectedResultCount = 1;
    /**
     * Written by the worker thread in startEsptouch and interrupted from onPause on the main
     * thread, so both go through lock.
     */
    private IEsptouchTask esptouchTask;
    /**
     * Guards the creation and setup of esptouchTask against onPause, so onPause sees either null
     * or a task that already has its listener.
     */
    private final Object lock = new Object();

    private boolean bindInProgress = false;
    private boolean paused = false;

    /**
     * Bound to the main looper so showConfigFailed can show its dialog from the provisioning
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config_progress);
        setEnableSwipe(false);

        initToolbar();
        initConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();

        wifiView.start();
        // Cleared here and set in onPause; showConfigFailed reads it to decide whether a failure
        // dialog is shown.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        wifiView.stop();
        paused = true;
        bindInProgress = false;

        // Stops a running provisioning task when the screen leaves the foreground. The lock keeps
        // this from racing the worker thread's assignment of esptouchTask.
        synchronized(lock) {
            if(esptouchTask != null) {
                esptouchTask.interrupt();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // wifiView is looked up here because onResume calls wifiView.start() right after onCreate,
        // so this must run first.
        wifiView = findViewById(R.id.wifi);
    }

    private void initConfig() {
        String macAddress = getIntent().getStringExtra("macAddress");
        // The MAC path needs exactly 26 characters. macA takes characters 0 to 16, a 17-character
        // colon-separated MAC, and macB takes characters 18 and 19; characters 17 and 20 are
        // skipped as separators. Any other length, or no extra, falls through to provisioning.
        if(!TextUtils.isEmpty(macAddress) && macAddress.length() == 26) {
            String macA = macAddress.substring(0, 17);
            String macB = macAddress.substring(18, 20);
            String macC = macAddress.substring(21, 23);
            startBindFromMac(macA, macB);
        } else {
            apSsid = getIntent().getStringExtra("apSsid");
            apPassword = getIntent().getStringExtra("apPassword");
            WifiInfoHelper wifiInfoHelper = new WifiInfoHelper(this);
            wifiBssid = wifiInfoHelper.getBssid();
            startEsptouch();
        }
    }

    /**
     * An empty first argument does nothing and shows no dialog. The user id is the account UUID
     * from AccountManager.
     */
    private void startBindFromMac(String mac2B, String mac3B) {
        if(!TextUtils.isEmpty(mac2B)) {
            checkDeviceList(AccountManager.getInstance(this).getUUID(), mac2B, mac3B);
        }
    }

    //检测设备列表
    private void checkDeviceList(final String userId, final String mac2B, final String mac3B) {
        GetDeviceListRequestBean getDeviceListRequestBean = new GetDeviceListRequestBean();
        getDeviceListRequestBean.setAppCode(AppConstants.APP_CODE);
        getDeviceListRequestBean.setRole(AppConstants.ROLE);
        getDeviceListRequestBean.setType("wifibodyfat");
        getDeviceListRequestBean.setUserId(userId);

        ApiClient.getInstance().getDeviceList(getDeviceListRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object obj) {
                handleResponse((GetDeviceListResponseBean) obj);
            }

            public void handleResponse(GetDeviceListResponseBean getDeviceListResponseBean) {
                if(getDeviceListResponseBean.getCode() == 0) {
                    List<ScaleBean> scales = getDeviceListResponseBean.getData();
                    if(scales != null && scales.size() > 0) {
                        boolean scaleExist = false;
                        for(ScaleBean scaleBean : scales) {
                            if(mac2B.equals(scaleBean.getMac())) {
                                scaleExist = true;
                                break;
                            }
                        }
                        if(!scaleExist) {
                            showErrorDialog("亲、请先解绑再绑定其他设备哦~");
                            return;
                        } else {
                            showSuccessDialog("网络配置成功");
                        }
                    } else {
                        bindDevice(userId, mac2B, mac3B);
                    }
                }
            }

            @Override
            public void failure(String error) {
                showErrorDialog("绑定失败");
            }
        });
    }

    //绑定设备
    private void bindDevice(String userId, String mac2B, String mac3B) {
        BindDeviceRequestBean bindDeviceRequestBean = new BindDeviceRequestBean();
        bindDeviceRequestBean.setAppCode(AppConstants.APP_CODE);
        bindDeviceRequestBean.setUserId(userId);
        bindDeviceRequestBean.setMac(mac2B);
        bindDeviceRequestBean.setRole(AppConstants.ROLE);
        bindDeviceRequestBean.setType("wifibodyfat");
        String deviceName = "体脂秤";
        bindDeviceRequestBean.setDeviceName(deviceName);
        ApiClient.getInstance().bindDevice(bindDeviceRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object obj) {
                handleResponse((Response) obj);
            }

            public void handleResponse(Response response) {
                if(response.getCode() == 0) {
                    Log.i("wtf", "绑定设备成功");
                    showSuccessDialog("绑定成功");
                } else {
                    bindInProgress = false;
                    showErrorDialog("绑定失败");
                }
            }

            @Override
            public void failure(String error) {
                Log.i("wtf", "绑定失败：" + error);
                showErrorDialog("绑定失败");
            }
        });
    }

    /**
     * Provisioning blocks inside executeForResults, so it runs on a new thread. Success is
     * reported by esptouchListener as results arrive, not by the returned list. The returned list
     * only triggers the failure dialog.
     */
    private void startEsptouch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The hidden-SSID flag, SSID, BSSID of the phone's current access point, and
                // password all go into the task. It is built under lock so onPause cannot
                // interrupt a half-configured task.
                synchronized (lock) {
                    boolean isHiddhen = WifiUtils.isSsidHidden(apSsid);
                    esptouchTask = new EsptouchTask(isHiddhen, apSsid, wifiBssid, apPassword, ConfigProgressActivity.this);
                    esptouchTask.setEsptouchListener(esptouchListener);
                }
                List<IEsptouchResult> resultList = esptouchTask.executeForResults(expectedResultCount);
                // allFail becomes true only if the list is non-empty and every result has an empty
                // BSSID. For one result with an empty BSSID it is true and the failure dialog
                // shows. A null or empty list leaves it false, and nothing is shown from here.
                boolean allFail = false;
                if(resultList != null && resultList.size() > 0) {
                    allFail = true;
                    for(IEsptouchResult result : resultList) {
                        if(!TextUtils.isEmpty(result.getBssid())) {
                            allFail = false;
                            break;
                        }
                    }
                }
                if(allFail) {
                    showConfigFailed();
                }
            }
        }).start();
    }

    /**
     * Handles each result as the task reports it. A successful result with a BSSID starts the
     * account check. An unsuccessful result shows the failure dialog.
     */
    private IEsptouchListener esptouchListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(IEsptouchResult esptouchResult) {
            if(esptouchResult.isSuc()) {
                Log.i(TAG, "配网成功");
                Log.i(TAG, "bssid-->" + esptouchResult.getBssid());
                Log.i(TAG, "ipAddr-->" + esptouchResult.getInetAddress());
                if(!TextUtils.isEmpty(esptouchResult.getBssid())) {
                    // insert colons between each byte of the bssid
                    StringBuffer formatMac = new StringBuffer(esptouchResult.getBssid());
                    // Inserts from the highest offset down so earlier offsets stay valid. A
                    // 12-character BSSID "aabbccddeeff" becomes "aabbccddee:ff", then
                    // "aabbccdd:ee:ff", and ends as "aa:bb:cc:dd:ee:ff". This matches the colon
                    // form compared against the server's list.
                    formatMac.insert(10, ":");
                    formatMac.insert(8, ":");
                    formatMac.insert(6, ":");
                    formatMac.insert(4, ":");
                    formatMac.insert(2, ":");

                    if(!TextUtils.isEmpty(esptouchResult.getBssid())) {
                        startBindFromMac(formatMac.toString(), "");
                    }
                }
            } else {
                showConfigFailed();
            }
        }
    };

    /**
     * Called from the provisioning thread and from the listener, so the dialog is posted to the
     * main-thread handler. Nothing is posted while the screen is paused.
     */
    private void showConfigFailed() {
        if(!paused) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog("网络配置失败，请确保密码正确及体脂秤屏幕点亮");
                }
            });
        }
    }

    /**
     * The dialog is not cancelable, so the only exit is the button. CLEAR_TOP returns to an
     * existing NetworkConfigActivity in the task and closes the screens above it. Nothing is shown
     * once the screen is finishing, as when a reply arrives after the user has gone back.
     */
    private void showErrorDialog(String message) {
        if(isFinishing()) {
            return;
        }
        new AlertDialog.Builder(ConfigProgressActivity.this)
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
                .build().show();
    }

    /**
     * Finishes this screen, then opens the device list. CLEAR_TOP also removes the setup screens
     * stacked above an existing list. Nothing is shown once the screen is finishing.
     */
    private void showSuccessDialog(String message) {
        if(isFinishing()) {
            return;
        }
        new AlertDialog.Builder(ConfigProgressActivity.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("好的", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        ConfigProgressActivity.this.finish();
                        Intent intent = new Intent(ConfigProgressActivity.this, WifiDeviceListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .build().show();
    }

}
