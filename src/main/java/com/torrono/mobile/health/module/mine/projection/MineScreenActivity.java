/*
 * Runs a camera-projection screen. It gets a server IP and port either from the launch extras or
 * from a QR scan result, checks that the server answers a single ping, and then opens a TcpClient
 * to it. Server messages arrive as EventBus events holding JSON with a type field. A "port" reply
 * starts the WifiCamera UDP stream into previewSurface, while "used", "forbidden" and "disconnect"
 * lead to teardown. The show* methods switch between the idle, connecting and projecting layouts,
 * and finishOnExit decides whether ending a projection returns to idle or closes the activity.
 */
package com.torrono.mobile.health.module.mine.projection;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import com.dravirel.ReceiveServerMsgEvent;
import com.dravirel.TcpClient;
import com.dravirel.WifiCamera;
import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.NetworkStateChangeEvent;
import com.torrono.mobile.health.bean.event.ServerMessageBean;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.mobile.health.tool.CommandExecutor;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.TrackingLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SourceLockedOrientationActivity")
public class MineScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to CaptureActivity; onActivityResult matches it before reading the
     * scanned serverIp and serverPort extras.
     */
    private static final int REQUEST_SCAN_FOR_IP = 0x1001;

    private static final String ORIENTATION_VERTICAL = "vertical";
    /**
     * Passed as the orientation argument to both the WifiCamera init call and the restart call in
     * startProjection.
     */
    private final String orientation = ORIENTATION_VERTICAL;

    private Button scanButton;

    private RelativeLayout connectingLayout;
    private RelativeLayout idleLayout;

    private ImageView statusIcon;
    private SurfaceView previewSurface;
    private FrameLayout projectingLayout;
    private ImageView cameraSwitchButton;
    private ProjectingButtonView projectingButton;
    private ImageView cancelButton;

    private ExecutorService executor;

    //缓存扫描结果
    private String serverIp;
    private String serverPort;
    /**
     * Holds the content field of the server's "port" reply.
     */
    private String remotePort;

    /**
     * Non-null from startTcpClient until the delayed close in disconnect. sendAsync, sendMessage
     * and startProjection each check it before use, and startTcpClient keeps an existing instance
     * rather than opening another.
     */
    private TcpClient tcpClient;

    /**
     * Set only after WifiCamera returns 0 in startProjection and cleared in endProjection.
     * onBackPressed and onStop read it to choose between asking for confirmation and tearing down.
     */
    private boolean projecting;
    private boolean portReceived;
    /**
     * Flipped by toggleCamera; chooses "frontcamera" or "backcamera" on the next WifiCamera start.
     */
    private boolean frontCamera = true;
    /**
     * Set in onCreate when both server extras were supplied. After that, ending the projection or
     * dismissing an error dialog finishes the activity instead of showing the idle layout.
     */
    private boolean finishOnExit;
    private WifiCamera wifiCamera;
    /**
     * Drives ProjectingButtonView.setRedRingAngle from 0 to 360 while projecting; showProjecting
     * starts it and showIdle cancels it.
     */
    private ObjectAnimator ringAnimator;
    /**
     * Time in milliseconds of the last camera switch that was accepted; toggleCamera's one-second
     * throttle reads it.
     */
    private long lastSwitchTime;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateChangeEvent event) {
        // When the event state equals 2, the code shows a network toast and runs a full
        // endProjection.
        if (event.getState() == 2) {
            showToastMessage("请先连接到网络哦");
            endProjection();
        }
    }

    //接收到tcp消息，按type处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(ReceiveServerMsgEvent event) {
        // Every message must carry both "type" and "content". If either is missing, getString
        // throws JSONException, which is only printed, so the message is ignored.
        try {
            Log.e("MineScreen","received msg:"+event.msg);
            JSONObject jsonObject = new JSONObject(event.msg);
            String type = jsonObject.getString("type");
            String content = jsonObject.getString("content");
            switch (type) {
                case "connect":
                    // Answers the server's connect with a fixed 480x640 size, the same numbers
                    // startProjection gives WifiCamera, sent as quoted strings. Nothing is sent
                    // while networkAvailable is false.
                    String msg = String.format("{\"type\":\"connect\",\"width\":\"%d\",\"height\":\"%d\"}", 480, 640);
                    if (networkAvailable) {
                        sendAsync(msg);
                    } else {
                        showToastMessage("请先连接网络哦");
                    }
                    break;
                case "used":
                    showErrorDialog("设备正在使用，请稍后再试");
                    // stopProjection sends the disconnect and resets the layout. The dialog's
                    // button then runs onDismissDialog, which either finishes the activity or
                    // calls stopProjection again.
                    stopProjection();
                    break;
                case "forbidden":
                    showErrorDialog("请在TV端扫码连接");
                    stopProjection();
                    break;
                // This reply is what starts streaming; startProjection runs only after the server
                // has sent a port.
                case "port":
                    remotePort = content;
                    showToastMessage("连接成功");
                    portReceived = true;
                    startProjection();
                    break;
                case "disconnect":
                    // A server disconnect is ignored unless a stream is running.
                    if (projecting) {
                        endProjection();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starting with both extras makes onCreate connect right away and sets finishOnExit, so the
     * activity closes when the projection ends.
     */
    public static void launch(Context context, String serverIp, String serverPort) {
        Intent intent = new Intent(context, MineScreenActivity.class);
        intent.putExtra("server_ip", serverIp);
        intent.putExtra("server_port", serverPort);
        context.startActivity(intent);
    }

    private void initViews() {
        setContentView(R.layout.activity_mine_screen);
        swipeBackLayout.setSwipeEnabled(false);
        setTitleRes(R.string.mine_projectionscreen);
        scanButton = findViewById(R.id.screen_scan_button);
        connectingLayout = findViewById(R.id.screen_connecting_layout);
        idleLayout = findViewById(R.id.screen_idle_layout);
        statusIcon = findViewById(R.id.mine_screen_status_icon);
        previewSurface = findViewById(R.id.screen_preview_surface);
        projectingLayout = findViewById(R.id.screen_projecting_layout);
        cameraSwitchButton = findViewById(R.id.projecting_camera_switch);
        projectingButton = findViewById(R.id.projecting_button);
        cancelButton = findViewById(R.id.projecting_close_button);

        scanButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        projectingButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Calls setRedRingAngle on the button through its redRingAngle property. One full turn
        // takes 2100 ms at a linear rate, and a repeat count of -1 restarts it without end.
        ringAnimator = ObjectAnimator.ofInt(projectingButton, "redRingAngle", 0, 360);
        ringAnimator.setDuration(2100);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatCount(-1);
        ringAnimator.setRepeatMode(ValueAnimator.RESTART);
        ringAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private boolean iconLoopRunning = true;
    /**
     * Loops while iconLoopRunning is true. Every 50 ms it posts a UI task that alternates
     * statusIcon between two drawables and ends the projection if networkAvailable is false.
     */
    private final Runnable iconUpdater = new Runnable() {
        @Override
        public void run() {
            boolean show = true;
            while (iconLoopRunning) {
                // A fresh final copy is needed because the lambda cannot capture show, which
                // changes on each pass.
                boolean finalShow = show;
                runOnUiThread(() -> {
                    if (!networkAvailable) {
                        showToastMessage("请先连接到网络哦");
                        endProjection();
                    }
                    statusIcon.setBackground(getResources().getDrawable(finalShow ?
                            R.drawable.ic_mine_connection_logo_g : R.drawable.ic_mine_no_connection_logo_3));
                });
                show = !show;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Queues a disconnect message on the executor, then closes and clears tcpClient 200 ms later
     * on the main thread through the toolbar. The queued send first sleeps 100 ms and is skipped
     * if tcpClient is already null by then.
     */
    private void disconnect() {
        new Gson().toJson(new ServerMessageBean("ended", ""));
        sendAsync(new Gson().toJson(new ServerMessageBean("disconnect", "")));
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

    private void sendAsync(String msg) {
        // Drops the message when there is no client. Otherwise sendMessage runs on the pool and
        // checks tcpClient again, because disconnect may clear it in the meantime.
        if (tcpClient == null) {
            return;
        }

        executor.execute(() -> sendMessage(msg));
    }

    private void pingServer() {
        // The connecting layout is shown first, so an invalid IP leaves it on screen until the
        // error dialog is dismissed.
        showConnecting();

        // Only a dotted IP address passes Patterns.IP_ADDRESS; a host name or null goes straight
        // to the error dialog.
        if (serverIp == null || !Patterns.IP_ADDRESS.matcher(serverIp).matches()) {
            showErrorDialog("请确保手机与电视在同一网络中");
            return;
        }

        // Sends one probe (-c 1) and waits up to 2 seconds (-W 2) for a reply. Both callbacks move
        // to the UI thread before touching views or the client.
        CommandExecutor.executeCommandAsync(executor, "ping -c 1 -i 0.2 -W 2 " + serverIp, new CommandExecutor.CommandCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    startTcpClient();
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(() -> {
                    showErrorDialog("请确保手机与电视在同一网络中");
                });
            }
        });
    }

    private void startTcpClient() {
        if (tcpClient == null) {
            // Integer.valueOf throws NumberFormatException if serverPort is not numeric;
            // pingServer checks only the IP.
            tcpClient = new TcpClient(this, serverIp, Integer.valueOf(serverPort));
            tcpClient.start();
        }
    }

    private void toggleCamera() {
        //1秒内只能切换1次摄像头
        if (System.currentTimeMillis() - lastSwitchTime > 1000) {
            lastSwitchTime = System.currentTimeMillis();
        } else {
            return;
        }
        frontCamera = !frontCamera;
        // Because wifiCamera is not null here, startProjection uninitialises it and restarts it
        // with the other camera name.
        startProjection();
    }

    private void stopProjection() {
        // Serves both the user's cancel and server refusals. It neither releases the camera nor
        // clears projecting; endProjection does both after calling it.
        disconnect();
        if (!finishOnExit) {
            showIdle();
        }
    }

    private void confirmExit() {
        TrackingLogger.getInstance().uploadPageLog(this, TrackingLogger.getInstance().getCurrentPage(), "mb_screen_exit_popbox");
        // Tracking events are logged for the popup and for each button. Only the confirm button
        // ends the projection, and only if one is running.
        new MyAlertDialog.Builder(this)
                .setMessage("确定要退出摄像投屏吗？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        TrackingLogger.getInstance().uploadButtonLog(MineScreenActivity.this, TrackingLogger.getInstance().getCurrentPage(), "mb_screen_delete_button");
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        TrackingLogger.getInstance().uploadButtonLog(MineScreenActivity.this, TrackingLogger.getInstance().getCurrentPage(), "mb_screen_confirm_button");
                        dialog.dismiss();
                        if (projecting) {
                            endProjection();
                        }
                    }
                }).build().show();
    }

    //发送消息，统一在子线程中执行
    private void sendMessage(String data) {
        // Runs on the executor, and every send waits 100 ms first. The cached pool may run several
        // queued sends on separate threads at once.
        if (tcpClient == null) return;
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        tcpClient.send(data);
        Log.e("MineScreen","send msg:"+data);
    }


    private void onDismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
        // Closing an error dialog finishes an activity that was launched with extras; otherwise it
        // returns to idle and sends a disconnect if a client still exists.
        if (finishOnExit) {
            finish();
        } else {
            stopProjection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN_FOR_IP:
                // Only the scan request is handled. A result missing either extra still overwrites
                // the cached fields but does not ping. finishOnExit stays false, so a scanned
                // session returns to idle when it ends.
                if (data != null) {
                    serverIp = data.getStringExtra("serverIp");
                    serverPort = data.getStringExtra("serverPort");

                    if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
                        pingServer();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the cancel button is visible, back works like tapping it; otherwise a running
        // projection asks for confirmation before ending.
        if (cancelButton.isShown()) {
            stopProjection();
        } else if (projecting) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == scanButton) {
            openScanner();
            TrackingLogger.getInstance().uploadPageLog(this, TrackingLogger.getInstance().getCurrentPage(), "mb_screen_scan_column");
            TrackingLogger.getInstance().setCurrentPage("mb_screen_scan_column");
        } else if (v == cancelButton) {
            stopProjection();
        } else if (v == cameraSwitchButton) {
            toggleCamera();
        } else if (v == projectingButton) {
            // Tapping the animated projecting button asks before stopping rather than stopping at
            // once.
            confirmExit();
        }
    }

    private void openScanner() {
        CaptureActivity.start(this, REQUEST_SCAN_FOR_IP, "screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "mb_projection_screen_column";
        if (getIntent() != null) {
            serverIp = getIntent().getStringExtra("server_ip");
            serverPort = getIntent().getStringExtra("server_port");
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();

        // The executor must exist before pingServer below, which runs the ping on it.
        executor = Executors.newCachedThreadPool();

        // When both extras are present the scan step is skipped and the connection starts at once.
        if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
            finishOnExit = true;
            pingServer();
        }
    }

    //打开摄像头，通过UDP向电视端投屏
    private void startProjection() {
        // Called on the "port" reply and on every camera switch. An existing WifiCamera is
        // uninitialised and restarted on the same object; otherwise a new one is created.
        showProjecting();

        if (wifiCamera != null) {
            wifiCamera.uinitWifiCamera();
        }
        // Starts at 0, which the check below treats as success, and keeps that value when
        // tcpClient is null.
        int[] retResult = {0};
        String socketRemoteIP = serverIp;
//        分辨率
        String initParam = String.format("w:%d h:%d ", 480, 640);
        if (wifiCamera == null) {
            wifiCamera = new WifiCamera();
            if (tcpClient != null) {
                retResult[0] = wifiCamera.initWifiCamera(this, previewSurface,
                        socketRemoteIP, frontCamera ? "frontcamera" : "backcamera", initParam, "UDP", orientation);
            }
        } else {
            if (tcpClient != null) {
                retResult[0] = wifiCamera.reStartWifiCamera(this, previewSurface,
                        socketRemoteIP, frontCamera ? "frontcamera" : "backcamera", initParam, "UDP", orientation);
            }
        }

        // A non-zero result from WifiCamera runs the full teardown, including the TCP session, and
        // may finish the activity.
        if (retResult[0] != 0) {
            endProjection();
            showToastMessage("连接失败，请重试！");
            return;
        }
        projecting = true;
        iconLoopRunning = true;
        TrackingLogger.getInstance().uploadPageLog(MineScreenActivity.this, TrackingLogger.getInstance().getCurrentPage(), "mb_screen_live_column");
        TrackingLogger.getInstance().setCurrentPage("mb_screen_live_column");
    }

    private void endProjection() {
        // stopProjection disconnects and resets the layouts. The camera is then released and set
        // to null so that the next startProjection builds a new one.
        stopProjection();
        if (wifiCamera != null) {
            wifiCamera.uinitWifiCamera();
            wifiCamera = null;
        }
        projecting = false;
        showToastMessage("结束投屏");
        // The isFinishing check keeps finish from being called again when several paths end the
        // projection in turn.
        if (finishOnExit && !isFinishing()) {
            finish();
        }
    }

    private void showErrorDialog(String msg) {
        // The only button goes through onDismissDialog, so each error either closes the activity
        // or returns it to idle.
        new MyAlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, v) -> onDismissDialog(dialog, v))
                .build().show();
    }

    private void showConnecting() {
        idleLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);
        showDefaultLoading();
    }

    /**
     * Each layout view is null-checked on its own. The method also hides the loading indicator
     * that showConnecting started and stops the ring animation.
     */
    private void showIdle() {
        if (idleLayout != null) {
            idleLayout.setVisibility(View.VISIBLE);
        }

        if (connectingLayout != null) {
            connectingLayout.setVisibility(View.GONE);
        }

        if (projectingLayout != null) {
            projectingLayout.setVisibility(View.GONE);
        }
        hideLoading();
        ringAnimator.cancel();
    }

    private void showProjecting() {
        idleLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.GONE);
        projectingLayout.setVisibility(View.VISIBLE);
        // The animator is started once; later calls, such as on a camera switch, leave the running
        // sweep untouched.
        if (!ringAnimator.isStarted()) {
            ringAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops projection: through the cancel path while its button is
        // visible, otherwise through endProjection, which also releases the camera.
        if (cancelButton.isShown()) {
            stopProjection();
        } else if (projecting) {
            endProjection();
        }
    }
}
