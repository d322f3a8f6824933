/*
 * Streams the phone camera to a TV. The activity reaches the TV's address either through the
 * intent extras or by scanning a "live" QR code. It checks and pings the IP, then opens a
 * TcpClient control channel and builds a WifiCamera aimed at that IP with "UDP" as the transport
 * argument. Replies from the TV arrive as EventBus messages on the main thread and move the screen
 * between its states: instructions, connecting and projecting. The launchedWithServer flag decides
 * whether a failure or an end returns to the instructions or finishes the activity. The same scan
 * handler also routes other QR codes: TV login, invite codes, training shortcuts and web links.
 */
package com.torrono.mobile.health.mine.projection;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.reactivex.functions.Consumer;

import com.dravirel.ReceiveServerMsgEvent;
import com.dravirel.TcpClient;
import com.dravirel.WifiCamera;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.WebActivity;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.NetworkStateBean;
import com.torrono.mobile.health.bean.event.ServerMessageBean;
import com.torrono.mobile.health.bean.request.GetUserInviteInfoRequestBean;
import com.torrono.mobile.health.bean.request.SaveCacheRequestBean;
import com.torrono.mobile.health.bean.request.TvRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.GetUserInviteInfoResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.mine.vip.OrderGymVipActivity;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.AnalyticsManager;
import com.torrono.mobile.health.tool.CheckUtils;
import com.torrono.mobile.health.tool.PingUtils;
import com.torrono.mobile.health.training.activity.ActTrainingListActivity;
import com.torrono.qrcode.zxing.android.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;

/**
 * The lint warning is suppressed because onCreate locks the activity to portrait.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class MineScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for CaptureActivity; its result is read from the "codedContent" extra in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0x1001;

    /**
     * Request code for the app-settings screen; any return with it makes onActivityResult ask for
     * the camera permission again.
     */
    private static final int REQUEST_PERMISSIONS = 0x1002;

    private Toolbar toolbar;

    private Button screenButton;

    private RelativeLayout connectionLayout;

    private RelativeLayout instructionsLayout;

    private SurfaceView surfaceView;

    private ImageView dotImage;

    private FrameLayout screeningLayout;

    private ImageView conversionImage;

    /**
     * Custom view whose "redRingAngle" property ringAnimator sweeps from 0 to 360.
     */
    private ProjectingButtonView closingButton;

    private ImageView closeImage;

    /**
     * Time in milliseconds of the last camera switch that toggleCamera accepted; starts at 0, so
     * the first tap always passes.
     */
    private long lastToggleTime;

    /**
     * Selects the "frontcamera" or "backcamera" argument for the camera init and restart calls.
     */
    private boolean frontCamera = true;

    /**
     * Passed unchanged as the orientation argument to both camera calls.
     */
    private String orientation = "vertical";

    private ObjectAnimator ringAnimator;

    /**
     * Created in onCreate; it runs the TCP sends and is handed to PingUtils for the ping.
     */
    private ExecutorService executor;

    /**
     * Non-null while a control connection exists; sendMessage and startCamera check it, and
     * disconnectTcp clears it 200 ms after asking the TV to disconnect.
     */
    private TcpClient tcpClient;

    /**
     * Non-null while a camera session exists; startCamera reuses it through reStartWifiCamera
     * instead of building a new one.
     */
    private WifiCamera wifiCamera;

    /**
     * Loop flag for dotBlinker; startCamera sets it true after each successful start.
     */
    private boolean running = true;

    /**
     * True after startCamera succeeds and false after stopCamera; back press, the exit dialog, the
     * network event and the TV's "disconnect" message all branch on it.
     */
    private boolean projecting;

    /**
     * Set only when the intent carried both a non-empty IP and port; in that mode, dialogs and
     * stopCamera finish the activity instead of returning to the instructions.
     */
    private boolean launchedWithServer;

    /**
     * Comes from the intent or from a scanned "live" JSON code; pingServer trims it only after it
     * passes the IP check.
     */
    private String serverIp;

    /**
     * Kept as a string and parsed with Integer.valueOf in connectTcp, which throws
     * NumberFormatException for non-numeric text.
     */
    private String serverPort;

    /**
     * Holds the content of the TV's "port" message.
     */
    private String connectedPort;

    private boolean portReceived;

    /**
     * onCreate starts connecting immediately only when both extras are non-empty; otherwise the
     * user must scan.
     */
    public static void start(Context context, String serverIp, String serverPort) {
        Intent intent = new Intent(context, MineScreenActivity.class);
        intent.putExtra("server_ip", serverIp);
        intent.putExtra("server_port", serverPort);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageColumn = "mb_projection_screen_column";
        // Either extra may be missing, which leaves the field null, and the emptiness check below
        // then skips auto-connect.
        if (getIntent() != null) {
            serverIp = getIntent().getStringExtra("server_ip");
            serverPort = getIntent().getStringExtra("server_port");
        }
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before pingServer, because showConnecting and the dialogs touch the views bound
        // here.
        initViews();
        // Created before pingServer below, which passes this executor to PingUtils.
        executor = Executors.newCachedThreadPool();
        if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
            launchedWithServer = true;
            pingServer();
        }
    }

    /**
     * Requests CAMERA through RxPermissions. If it is granted, the scanner opens. If it is denied,
     * a non-cancelable dialog either finishes the activity or opens the app details settings;
     * returning from there re-enters this method, so the loop lasts until the permission is
     * granted or the user cancels.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    openScanner();
                } else {
                    // 未授权，跳转到应用设置
                    new AlertDialog.Builder(MineScreenActivity.this).setCancelable(false)
                            .setTitle("需要相机权限")
                            .setMessage("相机权限未开启，请前往系统设置中打开相机权限！")
                            .setNegativeButton("取消", new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setPositiveButton("去设置", new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package:" URI points the settings screen at this app's
                                    // own details page.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, REQUEST_PERMISSIONS);
                                }
                            }).build().show();
                }
            }
        });
    }

    /**
     * Binds the views and registers this activity as click listener for the four controls that
     * onClick dispatches.
     */
    private void initViews() {
        setContentView(R.layout.activity_for_screen);
        setEnableSwipe(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        screenButton = (Button) findViewById(R.id.btn_screen);
        connectionLayout = (RelativeLayout) findViewById(R.id.connection);
        instructionsLayout = (RelativeLayout) findViewById(R.id.instructions);
        dotImage = (ImageView) findViewById(R.id.img_video);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView_clinet);
        screeningLayout = (FrameLayout) findViewById(R.id.fl_screen_ing);
        conversionImage = (ImageView) findViewById(R.id.img_conversion);
        closingButton = (ProjectingButtonView) findViewById(R.id.img_close_ing);
        closeImage = (ImageView) findViewById(R.id.img_close);
        screenButton.setOnClickListener(this);
        conversionImage.setOnClickListener(this);
        closingButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // One lap of 0 to 360 takes 2100 ms at constant speed and repeats without end; only
        // showInstructions cancels it.
        ringAnimator = ObjectAnimator.ofInt(closingButton, "redRingAngle", 0, 360);
        ringAnimator.setDuration(2100);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimator.setRepeatMode(ObjectAnimator.RESTART);
        ringAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Debounces switching: a tap at 5000 ms stores that time, a tap at 5800 ms is ignored (800 is
     * not > 1000), and a tap at 6001 ms flips the camera and restarts the stream.
     */
    private void toggleCamera() {
        if (System.currentTimeMillis() - lastToggleTime > 1000) {
            lastToggleTime = System.currentTimeMillis();
            frontCamera = !frontCamera;
            startCamera();
        }
    }

    /**
     * Logs the popup view, then asks for confirmation; cancel only logs and closes.
     */
    private void showExitDialog() {
        AnalyticsManager.getInstance().reportColumnView(this, AnalyticsManager.getInstance().getCurrentColumn(), "mb_screen_exit_popbox");
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("确定要退出摄像投屏吗？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        AnalyticsManager.getInstance().reportButtonClick(MineScreenActivity.this, AnalyticsManager.getInstance().getCurrentColumn(), "mb_screen_delete_button");
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        AnalyticsManager.getInstance().reportButtonClick(MineScreenActivity.this, AnalyticsManager.getInstance().getCurrentColumn(), "mb_screen_confirm_button");
                        dialog.dismiss();
                        // Projecting is checked again at confirm time, since the session may have
                        // ended while the dialog was open.
                        if (projecting) {
                            stopCamera();
                        }
                    }
                }).build();
        dialog.show();
    }

    /**
     * The "text" extra is the prompt the scanner shows; the scanned text comes back through
     * REQUEST_CODE_SCAN.
     */
    private void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("text", "扫一扫电视播放页面中的二维码建立连接");
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Creates at most one client; repeated calls do nothing while one exists. After start, the
     * TV's messages reach onMessageReceived.
     */
    private void connectTcp() {
        if (tcpClient == null) {
            tcpClient = new TcpClient(this, serverIp, Integer.valueOf(serverPort));
            tcpClient.start();
        }
    }

    /**
     * Always tears down the connection; the layout returns to the instructions only when the
     * activity was opened by scanning, because the server-launched mode finishes instead.
     */
    private void resetScreen() {
        disconnectTcp();
        if (!launchedWithServer) {
            showInstructions();
        }
    }

    /**
     * Null checks let this run safely even if a layout lookup failed. It also stops the CheckUtils
     * checking started in showConnecting and halts the ring animation.
     */
    private void showInstructions() {
        if (instructionsLayout != null) {
            instructionsLayout.setVisibility(View.VISIBLE);
        }
        if (connectionLayout != null) {
            connectionLayout.setVisibility(View.GONE);
        }
        if (screeningLayout != null) {
            screeningLayout.setVisibility(View.GONE);
        }
        CheckUtils.stopChecking(this);
        ringAnimator.cancel();
    }

    /**
     * Pairs with CheckUtils.stopChecking in showInstructions.
     */
    private void showConnecting() {
        instructionsLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
        CheckUtils.startChecking((Context) this);
    }

    private void showProjecting() {
        instructionsLayout.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.GONE);
        screeningLayout.setVisibility(View.VISIBLE);
        // The guard keeps a camera switch, which calls showProjecting again, from restarting the
        // ring at 0.
        if (!ringAnimator.isStarted()) {
            ringAnimator.start();
        }
    }

    /**
     * Sends a "disconnect" JSON through sendMessage, then closes and clears the client 200 ms
     * later on the main thread. The delay gives the queued send, which waits 100 ms before
     * writing, time to go out first.
     */
    private void disconnectTcp() {
        new Gson().toJson(new ServerMessageBean("ended", ""));
        sendMessage(new Gson().toJson(new ServerMessageBean("disconnect", "")));
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tcpClient != null) {
                    tcpClient.closeSelf();
                    tcpClient = null;
                }
            }
        }, 200);
    }

    /**
     * Drops the message when no client exists. Otherwise it writes on the executor after 100 ms,
     * and checks the client again because disconnectTcp may clear it in the meantime.
     */
    private void sendMessage(final String message) {
        if (tcpClient != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (tcpClient != null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        tcpClient.send(message);
                        Log.e("projection", "send msg:" + message);
                    }
                }
            });
        }
    }

    /**
     * Shows the projecting layout first, releases any running camera, then initializes or restarts
     * it toward serverIp. A non-zero return code counts as failure: the session is stopped and a
     * retry toast is shown.
     */
    private void startCamera() {
        showProjecting();
        if (wifiCamera != null) {
            wifiCamera.uinitWifiCamera();
        }
        // A one-element array holds the native return code; it stays 0 unless a camera call runs.
        int[] result = new int[1];
        // Fixed frame size, formatted as "w:480 h:640 " with a trailing space.
        String sizeStr = String.format("w:%d h:%d ", Integer.valueOf(480), Integer.valueOf(640));
        if (wifiCamera == null) {
            wifiCamera = new WifiCamera();
            if (tcpClient != null) {
                result[0] = wifiCamera.initWifiCamera(this,
                                                      surfaceView,
                                                      serverIp,
                                                      frontCamera ? "frontcamera" : "backcamera",
                                                      sizeStr,
                                                      "UDP",
                                                      orientation);
            }
        } else {
            if (tcpClient != null) {
                result[0] = wifiCamera.reStartWifiCamera(this,
                                                         surfaceView,
                                                         serverIp,
                                                         frontCamera ? "frontcamera" : "backcamera",
                                                         sizeStr,
                                                         "UDP",
                                                         orientation);
            }
        }
        if (result[0] != 0) {
            stopCamera();
            showToast("连接失败，请重试！");
        } else {
            // On success, analytics switch to the live column, and running is set for dotBlinker.
            projecting = true;
            running = true;
            AnalyticsManager.getInstance().reportColumnView(this, AnalyticsManager.getInstance().getCurrentColumn(), "mb_screen_live_column");
            AnalyticsManager.getInstance().setCurrentColumn("mb_screen_live_column");
        }
    }

    /**
     * Sends disconnect, releases the camera and resets the flag. The isFinishing check avoids a
     * second finish() when the activity is already closing, for example when onStop calls this
     * during exit.
     */
    private void stopCamera() {
        disconnectTcp();
        if (wifiCamera != null) {
            wifiCamera.uinitWifiCamera();
            wifiCamera = null;
        }
        projecting = false;
        showToast("结束投屏");
        if (launchedWithServer && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not consulted; any return from settings re-runs the permission
        // request.
        if (requestCode == REQUEST_PERMISSIONS) {
            requestCameraPermission();
        } else if (requestCode == REQUEST_CODE_SCAN) {
            // An empty or missing "codedContent" is ignored without any message.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("codedContent"))) {
                String content = data.getStringExtra("codedContent");
                handleScanResult(content);
            }
        }
    }

    /**
     * Dispatches scanned text in a fixed order. First come http links, sorted by their query
     * parameters; then JSON, where only type "live" starts projection; then a colon-separated
     * pattern that is silently accepted; anything else gets an "unrecognized" toast.
     */
    private void handleScanResult(String content) {
        // This exact link is ignored with no feedback.
        if (content.equals("https://download.example/phone/down_load/app_down_load.html")) {
            return;
        }
        // Any text beginning with "http" matches here, https links included.
        if (content.startsWith("http") || content.startsWith("https")) {
            Map<String, String> map = AmountFormatter.parseUrlParams(content);
            // Login code: stores key "<d>:login:key", for example "abc:login:key" for d=abc, with
            // a JSON value holding this account's UUID and a duration of 300. Only a response code
            // of 0 shows a toast; failures are ignored.
            if ("login".equals(map.get("t")) && !TextUtils.isEmpty(map.get("d"))) {
                SaveCacheRequestBean requestBean = new SaveCacheRequestBean();
                requestBean.setAppCode(AppConstants.APP_CODE);
                requestBean.setDuration(300);
                requestBean.setKey(map.get("d") + ":login:key");
                requestBean.setValue(
                        "{\"accountType\":\"loginAccount\",\"uuid\":\"" + AccountManager.getInstance(this).getUUID() + "\",\"thridType\":\"uuid\"}");
                ApiClient.getInstance().saveCache(requestBean, new ApiClient.ApiCallback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        if (response.getCode() == 0) {
                            showToast("登录成功");
                        }
                    }

                    @Override
                    public void failure(String errorMsg) {

                    }
                });
            } else if (!TextUtils.isEmpty(map.get("devicecode")) && !TextUtils.isEmpty(map.get("apiurl"))) {
                TvRequestBean requestBean = new TvRequestBean();
                requestBean.setAppCode(AppConstants.APP_CODE);
                requestBean.setDuration(300);
                requestBean.setKey(map.get("devicecode") + ":login:key");
                requestBean.setValue(
                        "{\"accountType\":\"loginAccount\",\"uuid\":\"" + AccountManager.getInstance(this).getUUID() + "\",\"thridType\":\"uuid\"}");
                String apiUrlStr = "";
                try {
                    apiUrlStr = URLDecoder.decode(map.get("apiurl"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The login goes only to the app's own service: apiBaseUrl's scheme, host and port.
                HttpUrl target = HttpUrl.parse(apiUrlStr), own = HttpUrl.parse(AppConfig.apiBaseUrl);
                if (target == null || own == null || !target.scheme().equals(own.scheme()) || !target.host().equals(own.host()) || target.port() != own.port()) {
                    return;
                }
                ApiClient.getInstance().saveTvCache(requestBean, apiUrlStr, new ApiClient.ApiCallback<Response>() {
                    @Override
                    public void success(Response response) {
                        if (response.getCode() == 0) {
                            showToast("登录成功");
                        }
                    }

                    @Override
                    public void failure(String errorMsg) {

                    }
                });
            } else if (content.contains("username") && content.contains("inviteCode")) {
                Uri uri = Uri.parse(content);
                String inviteCode = uri.getQueryParameter("inviteCode");
                checkInviteCode(inviteCode);
            } else if (!TextUtils.isEmpty(map.get("type")) && map.get("type").equals("action")) {
                String part = map.get("part");
                String equip = map.get("equip");
                Intent intent = new Intent(this, ActTrainingListActivity.class);
                intent.putExtra("portFromScan", part);
                intent.putExtra("strengthFromScan", equip);
                startActivity(intent);
            } else {
                // Any other http link opens in the in-app web page.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", content);
                startActivity(intent);
            }
        } else if (isJsonString(content)) {
            try {
                // Text that Gson accepts but that is not a JSON object makes this constructor
                // throw, and the catch below shows the same toast.
                JSONObject jsonObject = new JSONObject(content);
                String type = jsonObject.optString("type");
                if ("live".equals(type)) {
                    // getString throws when "serverIp" or "port" is missing, which also lands in
                    // the catch.
                    serverIp = jsonObject.getString("serverIp");
                    serverPort = jsonObject.getString("port");
                    if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
                        pingServer();
                    }
                } else {
                    showToast("暂无法识别");
                }
            } catch (JSONException e) {
                showToast("暂无法识别");
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(content) && content.matches("^([0-9a-zA-Z]{2})((:[0-9a-zA-Z]{2}){8})$")) {
            // 符合该格式的内容不做处理
        } else {
            showToast("暂无法识别");
        }
    }

    /**
     * Shows the connecting layout first, so any dialog appears over it. The IP must match
     * Patterns.IP_ADDRESS once trimmed, and a null or malformed IP gets the same dialog as an
     * unreachable one.
     */
    private void pingServer() {
        showConnecting();
        if (serverIp == null || !Patterns.IP_ADDRESS.matcher(serverIp.trim()).matches()) {
            showMessageDialog("请确保手机与电视在同一网络中");
            return;
        }
        serverIp = serverIp.trim();
        // Sends one ping packet with a 2-second wait; both callbacks post to the UI thread before
        // touching the client or showing dialogs.
        PingUtils.ping(executor, "ping -c 1 -i 0.2 -W 2 " + serverIp, new PingUtils.PingCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        connectTcp();
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageDialog("请确保手机与电视在同一网络中");
                    }
                });
            }
        });
    }

    /**
     * Returns true when Gson's parser accepts the text; a JsonParseException prints the text and
     * returns false.
     */
    public static boolean isJsonString(String str) {
        boolean result;
        try {
            new JsonParser().parse(str);
            result = true;
        } catch (JsonParseException e) {
            System.out.println("bad json: " + str);
            result = false;
        }
        return result;
    }

    /**
     * Looks up the current user's invite info. Code 0 with the user's own code shows an invalid
     * toast; code 0 with any other non-empty code, or code 1, opens the VIP order screen with the
     * scanned code. Other codes and failures only log.
     */
    private void checkInviteCode(final String inviteCode) {
        final GetUserInviteInfoRequestBean requestBean = new GetUserInviteInfoRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
        ApiClient.getInstance().getUserInviteInfo(requestBean, new ApiClient.ApiCallback<GetUserInviteInfoResponseBean>() {
            @Override
            public void success(GetUserInviteInfoResponseBean response) {
                if (response.getCode() == 0) {
                    if (!TextUtils.isEmpty(inviteCode)) {
                        if (response.getData() != null && inviteCode.equals(response.getData().getInviteCode())) {
                            showToast("邀请码无效");
                        } else {
                            Intent intent = new Intent(MineScreenActivity.this, OrderGymVipActivity.class);
                            intent.putExtra("invite_code", inviteCode);
                            startActivity(intent);
                        }
                    }
                } else if (response.getCode() == 1) {
                    Intent intent = new Intent(MineScreenActivity.this, OrderGymVipActivity.class);
                    intent.putExtra("invite_code", inviteCode);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(String errorMsg) {
                Log.d("invite", "error:" + errorMsg);
            }
        });
    }

    /**
     * Delivered on the main thread. Every message must carry both "type" and "content"; a missing
     * key throws JSONException and the message is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(ReceiveServerMsgEvent event) {
        try {
            Log.e("projection", "received msg:" + event.msg);
            JSONObject json = new JSONObject(event.msg);
            String type = json.getString("type");
            String content = json.getString("content");
            if ("connect".equals(type)) {
                // Replies with the fixed frame size,
                // {"type":"connect","width":"480","height":"640"}, unless the inherited network
                // flag reports no connection.
                String msg = String.format("{\"type\":\"connect\",\"width\":\"%d\",\"height\":\"%d\"}",
                        Integer.valueOf(480), Integer.valueOf(640));
                if (!isNetworkConnected) {
                    showToast("请先连接网络哦");
                } else {
                    sendMessage(msg);
                }
            } else if ("used".equals(type)) {
                showMessageDialog("设备正在使用，请稍后再试");
                // "used" and "forbidden" both show a dialog and drop the connection.
                resetScreen();
            } else if ("forbidden".equals(type)) {
                showMessageDialog("请在TV端扫码连接");
                resetScreen();
            } else if ("port".equals(type)) {
                connectedPort = content;
                showToast("连接成功");
                portReceived = true;
                // The "port" reply is the point where streaming actually starts.
                startCamera();
            } else if ("disconnect".equals(type)) {
                // A "disconnect" is ignored unless a stream is running.
                if (projecting) {
                    stopCamera();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every dialog shown through here ends the flow on OK: a server-launched screen closes, and a
     * scanned one goes back to the instructions.
     */
    private void showMessageDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        if (launchedWithServer) {
                            finish();
                        } else {
                            resetScreen();
                        }
                    }
                }).build();
        dialog.show();
    }


    /**
     * 获取网络变化消息
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateBean bean) {
        // Only state 2 reacts; it stops the session and shows the end toast even when nothing is
        // projecting.
        if (bean.getState() == 2) {
            showToast("请先连接到网络哦");
            stopCamera();
        }
    }

    @Override
    public void onClick(View v) {
        // The scan button goes through the permission check before the scanner and switches
        // analytics to the scan column.
        if (v == screenButton) {
            requestCameraPermission();
            AnalyticsManager.getInstance().reportColumnView(this, AnalyticsManager.getInstance().getCurrentColumn(), "mb_screen_scan_column");
            AnalyticsManager.getInstance().setCurrentColumn("mb_screen_scan_column");
        } else if (v == closeImage) {
            resetScreen();
        } else if (v == conversionImage) {
            toggleCamera();
        } else if (v == closingButton) {
            showExitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // While closeImage is visible, back cancels the connection attempt instead of leaving;
        // while projecting, it asks for confirmation first.
        if (closeImage.isShown()) {
            resetScreen();
        } else if (projecting) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends any attempt or stream, so nothing keeps sending in the
        // background; in server-launched mode, stopCamera also finishes the activity.
        if (closeImage.isShown()) {
            resetScreen();
        } else if (projecting) {
            stopCamera();
        }
    }

    /**
     * Alternates the dot between red and white every 50 ms until running is false, and ends the
     * session if the network drops. It sleeps in its loop, so running it on the main thread would
     * block the UI.
     */
    private Runnable dotBlinker = new Runnable() {

        @Override
        public void run() {
            boolean select = true;
            while (running) {
                // The current value is copied into a final local so the posted Runnable sees this
                // iteration's colour, not a later one.
                final boolean redDot = select;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isNetworkConnected) {
                            showToast("请先连接到网络哦");
                            stopCamera();
                        }
                        dotImage.setBackground(
                                getResources().getDrawable(redDot ? R.drawable.shape_dot_red : R.drawable.shape_dot_white));
                    }
                });
                select = !select;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
