/*
 * Turns the phone into a remote controller whose input reaches a session through KcpManager. The
 * on-screen D-pad and volume buttons, a swipe touch pad and front-camera pose gestures end in
 * KcpManager.sendCommand, and a raw pose stream ends in sendFloats. Camera frames go from
 * CameraHelper's SurfaceTexture through the ExternalTextureConverter into a MediaPipe
 * FrameProcessor. The processor draws the processed video onto cameraView and hands each
 * "pose_landmarks" packet to onPoseLandmarks, which feeds both an RxJava stream and
 * detectMotionControl. The KcpListener drives connection state: remote mode changes call
 * applyMode, drops go to handleDisconnect and its reconnect dialog, and new addresses come back
 * from CaptureActivity through onActivityResult.
 */
package com.torrono.mobile.health.module.mine.sensor;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.mediapipe.components.CameraHelper;
import com.google.mediapipe.components.ExternalTextureConverter;
import com.google.mediapipe.components.FrameProcessor;
import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.framework.AndroidAssetUtil;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketGetter;
import com.google.mediapipe.framework.ProtoUtil;
import com.google.mediapipe.glutil.EglManager;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.qrcode.CaptureActivity;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.component.player.SizeUtil;

import com.torrono.mobile.health.common.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.disposables.Disposable;

import pose.PoseAngles;
import pose.PoseLandmark;
import pose.PoseMath;
import pose.SensorModeSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

public class SensorActivity extends AbsBaseNormalActivity {

    static {
        // Both native libraries are loaded when the class is initialized, before initView creates
        // any MediaPipe object that calls into JNI.
        System.loadLibrary("opencv_java3");
        System.loadLibrary("mediapipe_jni");
    }

    /**
     * Mode last applied by applyMode, or reset to 1 by onSessionReady. toggleControls and
     * animateControls only act in modes 0, 1 and 4, while onStop and handleDisconnect treat mode 3
     * separately.
     */
    private int currentMode = 1;
    private Vibrator vibrator;
    /**
     * Player slot, shown as the number followed by "P" in roleText; it comes from the launch
     * intent or from the picker result.
     */
    private int role;
    /**
     * serverIp and serverPort form the address used by connectToServer. showReconnectDialog clears
     * both, so neither onResume nor retryConnectIfConfigured reconnects until a new address
     * arrives.
     */
    private String serverIp;
    private String serverPort;
    /**
     * Set only in onCreate when the launch intent carried an address; onReconnectCancel then
     * finishes the activity instead of staying open.
     */
    private boolean launchedWithServer;
    /**
     * Both request codes are matched in onActivityResult.
     */
    private static final int PLACE_PICKER_REQUEST = 0x1001;
    private static final int APPLICATION_DETAILS_REQUEST = 0x1002;

    // region Camera control
    private final int visibilityLimit = 15; // Maximum number of low-visibility landmarks allowed
    private final float visibilityThreshold = .2f; // Threshold for visibility (0-1)

    private CameraHelper cameraHelper;
    private SurfaceView cameraView;
    /**
     * Texture handed over by the camera-started listener; surfaceChanged attaches it to the
     * texture converter and updates it.
     */
    private SurfaceTexture cameraTexture;
    /**
     * Where the finger went down on the touch pad; compared with the ACTION_UP position to tell a
     * swipe from a tap.
     */
    private float touchDownX, touchDownY;
    /**
     * togglePanel sets menuExpanded, toggleControls sets controlsCollapsed, toggleMode sets
     * toolbarHidden and the menu item sets touchMode. reconnectPending is set by onStop when it
     * drops a live connection and is cleared on the next session.
     */
    private boolean menuExpanded, controlsCollapsed, toolbarHidden, touchMode, reconnectPending;
    private LottieAnimationView hintAnimation;
    private LottieAnimationView modeAnimation;
    private ViewGroup controlContainer;
    private FrameLayout touchPad;
    /**
     * Time of the last press of the mode menu item. It is updated on every press, even ignored
     * ones, so taps at 0, 800 and 1600 ms toggle only on the first tap.
     */
    long lastToggleTime;
    private MenuItem modeMenuItem;
    /**
     * Counts connectToServer calls since the last reset (session ready, picker result, reconnect
     * dialog cancel); handleDisconnect only retries by itself while it is below 1.
     */
    private int reconnectCount;
    /**
     * Angles of the previous frame that reached the end of detectMotionControl; frames that fire a
     * direction gesture return before this is updated.
     */
    private PoseAngles lastPose;
    /**
     * Hides the hint animation when run. showHint posts it on uiHandler so the hint disappears 3
     * seconds after it appears.
     */
    private class HideHintTask implements Runnable {
        WeakReference<SensorActivity> mActivity;
        HideHintTask(SensorActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SensorActivity activity = mActivity.get();
            if (activity != null) {
                hintAnimation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Per-axis factor passed to every PoseMath.computeAngle call; stays {1, 1} until
     * surfaceChanged recomputes it from the view size.
     */
    private float[] scale = {1f, 1f};
    /**
     * Started when mode 3 is applied, and stopped when mode 1 follows mode 3 or when the
     * connection drops in mode 3.
     */
    private SensorModeSwitcher modeSwitcher;
    private EglManager eglManager;
    /**
     * Built once in startTextureConverter; it converts camera frames and passes them to
     * frameProcessor as its consumer.
     */
    private ExternalTextureConverter textureConverter;
    private FrameProcessor frameProcessor;
    private HideHintTask hideHintTask = new HideHintTask(this);
    /**
     * A plain Handler uses the looper of the thread that constructs the activity. It runs the hint
     * timeout, the delayed reconnect retry and the delayed CaptureActivity launch.
     */
    private final Handler uiHandler = new Handler();

    //endregion

    // region View Binding

    private MyAlertDialog reconnectDialog;
    private ConstraintLayout rootLayout;
    private ImageView signalIcon;
    private TextView roleText;
    private ImageView collapseButton;
    private ImageView modeToggleButton;
    private Group controlGroup;
    private ImageButton confirmButton;
    private ImageButton upButton;
    private ImageButton rightButton;
    private ImageButton downButton;
    private ImageButton leftButton;
    private ImageButton volumeDownButton;
    private ImageButton volumeUpButton;
    private ImageButton cancelButton;
    /**
     * Registered once by connectGamepad and removed in onDestroy.
     */
    private KcpManager.KcpListener gamepadListener;
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sensor_new;
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows or hides the control container and control group together and sets the collapse icon
     * level (1 collapsed, 0 expanded). applyMode and the camera-started listener read
     * controlsCollapsed to restore the same state later.
     */
    public void toggleControls() {
        vibrator.vibrate(30);
        if (currentMode == 4 || currentMode == 1 || currentMode == 0) {
            if (controlContainer.getVisibility() == View.VISIBLE) {
                controlsCollapsed = true;
                collapseButton.setImageLevel(1);
                controlGroup.setVisibility(View.GONE);
                controlContainer.setVisibility(View.GONE);
            } else {
                controlsCollapsed = false;
                collapseButton.setImageLevel(0);
                controlGroup.setVisibility(View.VISIBLE);
                controlContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEvent() {
        // The root listener never consumes touches. Every key button shares onKeyTouch, which
        // tells the buttons apart by view id.
        rootLayout.setOnTouchListener(this::onRootTouch);
        touchPad.setOnTouchListener(this::onTouchPadTouch);
        hintAnimation.setOnClickListener(this::onHintClick);
        modeToggleButton.setOnClickListener(this::onModeClick);
        collapseButton.setOnClickListener(this::onCollapseClick);
        confirmButton.setOnTouchListener(this::onKeyTouch);
        upButton.setOnTouchListener(this::onKeyTouch);
        rightButton.setOnTouchListener(this::onKeyTouch);
        downButton.setOnTouchListener(this::onKeyTouch);
        leftButton.setOnTouchListener(this::onKeyTouch);
        volumeDownButton.setOnTouchListener(this::onKeyTouch);
        volumeUpButton.setOnTouchListener(this::onKeyTouch);
        cancelButton.setOnTouchListener(this::onKeyTouch);
    }

    @Override
    protected boolean isHomeBackBlocked() {
        // Shows the exit dialog and reports true.
        return confirmExit();
    }

    @Override
    protected void initView() {
        setTitle2("\u4f53\u611f\u63a7\u5236\u5668");

        rootLayout = (ConstraintLayout) findViewById(R.id.root_new);
        roleText = (TextView) findViewById(R.id.role_new);
        signalIcon = (ImageView) findViewById(R.id.signal_new);
        collapseButton = (ImageView) findViewById(R.id.collapse_new);
        modeToggleButton = (ImageView) findViewById(R.id.mode_toggle_new);
        controlGroup = (Group) findViewById(R.id.control_group);
        controlContainer = (ViewGroup) findViewById(R.id.control_container_new);
        touchPad = (FrameLayout) findViewById(R.id.touch_pad_new);
        confirmButton = (ImageButton) findViewById(R.id.confirm_new);
        upButton = (ImageButton) findViewById(R.id.up_new);
        rightButton = (ImageButton) findViewById(R.id.right_new);
        downButton = (ImageButton) findViewById(R.id.down_new);
        leftButton = (ImageButton) findViewById(R.id.left_new);
        volumeDownButton = (ImageButton) findViewById(R.id.volume_down_new);
        volumeUpButton = (ImageButton) findViewById(R.id.volume_up_new);
        cancelButton = (ImageButton) findViewById(R.id.cancel_new);
        hintAnimation = (LottieAnimationView) findViewById(R.id.hint_new);
        modeAnimation = (LottieAnimationView) findViewById(R.id.mode_animation_new);

        // The SurfaceView must exist before setupSurfaceCallback, which returns early on null and
        // otherwise adds the view hidden to controlContainer.
        cameraView = new SurfaceView(this);
        setupSurfaceCallback();
        // The native asset manager and the proto type name are set up before initFrameProcessor,
        // because the processor loads its graph file from the app's assets and landmark packets
        // are parsed as NormalizedLandmarkList.
        AndroidAssetUtil.initializeNativeAssetManager(this);
        ProtoUtil.registerTypeName(LandmarkProto.NormalizedLandmarkList.class, "mediapipe.NormalizedLandmarkList");
        initFrameProcessor();
        cameraHelper = new CameraHelper();
        // The texture is stored before cameraView is made visible, so surfaceChanged, which
        // follows the surface appearing, finds it already set.
        cameraHelper.setOnCameraStartedListener(cameraTexture -> {
            DebugLog.printError("gpj", "onCameraStarted");
            this.cameraTexture = cameraTexture;
            if (cameraView != null) {
                cameraView.setVisibility(View.VISIBLE);
            }
            // Restores the control group as toggleControls last left it, since stopCamera hides
            // the group.
            if (controlsCollapsed) {
                controlGroup.setVisibility(View.GONE);
            } else {
                controlGroup.setVisibility(View.VISIBLE);
            }
        });
        modeSwitcher = new SensorModeSwitcher(this);
        // Starts with the mode animation scaled away, which matches touchMode starting false.
        animateModeButton(true, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the system settings page checks the permission again and, if it is
        // granted, goes to the picker again.
        if (requestCode == APPLICATION_DETAILS_REQUEST) {
            checkCameraPermission();
        } else if (requestCode == PLACE_PICKER_REQUEST) {
            // A result without both ip and port is ignored. Otherwise the listener is registered
            // and the dialog is closed. The connection itself is opened by onResume, which runs
            // after this callback and finds the address set while disconnected.
            if (data != null) {
                role = data.getIntExtra("role", 0);
                serverIp = data.getStringExtra("ip");
                serverPort = data.getStringExtra("port");
                if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
                    roleText.setText(role + "P");
                    if (reconnectDialog != null && reconnectDialog.isShowing()) {
                        reconnectDialog.dismiss();
                        reconnectDialog = null;
                    }
                    reconnectCount = 0;
                    setTitle2("\u4f53\u611f\u63a7\u5236\u5668");
                    moveCollapseButton(true);
                    connectGamepad();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // There is no super call, so back never closes the activity directly: with the panel
        // expanded it does nothing, otherwise it asks for confirmation.
        if (!menuExpanded) {
            confirmExit();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "mb_gamepad_connect_column";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        role = getIntent().getIntExtra("role", 0);
        serverIp = getIntent().getStringExtra("ip");
        serverPort = getIntent().getStringExtra("port");
        // roleText is used here, so the views must already be bound by initView. Only the listener
        // is registered now; onResume opens the connection.
        if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
            launchedWithServer = true;
            roleText.setText(role + "P");
            connectGamepad();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sensor, menu);
        // The first item is kept so onOptionsItemSelected can change its icon and refreshPanel can
        // change its visibility.
        modeMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The connection listener is unregistered first, before the texture converter, the frame
        // processor and the handlers are released.
        if (gamepadListener != null) {
            KcpManager.getInstance().removeListener(gamepadListener);
            gamepadListener = null;
        }
        // Removing every callback on the toolbar's handler drops any hint timeout posted there.
        if (toolbar != null) {
            toolbar.getHandler().removeCallbacksAndMessages(null);
            hideHintTask = null;
        }
        if (textureConverter != null) {
            textureConverter.close();
        }
        if (frameProcessor != null) {
            frameProcessor.close();
            frameProcessor = null;
        }
        // Clearing and nulling both gesture handlers cancels any delayed enter or cancel press.
        // detectMotionControl and clearPendingKeys check both handlers for null before using them.
        if (enterHandler != null) {
            enterHandler.removeCallbacksAndMessages(null);
            enterHandler = null;
        }
        if (cancelHandler != null) {
            cancelHandler.removeCallbacksAndMessages(null);
            cancelHandler = null;
        }
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_up == item.getItemId()) {
            long now = new Date().getTime();
            // Presses less than a second after the previous press are ignored.
            if (now - lastToggleTime > 1000) {
                // Leaving touch mode shrinks the mode animation and then brings back the D-pad.
                // Entering it shrinks the D-pad and then shows the touch pad animation.
                if (touchMode) {
                    modeMenuItem.setIcon(R.drawable.sensor_action_camera);
                    animateModeButton(true, true);
                    touchMode = false;
                } else {
                    modeMenuItem.setIcon(R.drawable.sensor_action_camera_on);
                    animateTouchMode(true, true);
                    touchMode = true;
                }
            }
            lastToggleTime = now;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the values from the activity's intent, replacing any address that a later picker
        // result had set.
        role = getIntent().getIntExtra("role", 0);
        serverIp = getIntent().getStringExtra("ip");
        serverPort = getIntent().getStringExtra("port");
    }

    /**
     * Reconnects only when disconnected, an address is known and no reconnect dialog is on screen.
     * The ExternalTextureConverter is built on the first resume and kept. The mode is reapplied
     * from the connection's current device state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!KcpManager.getInstance().isConnected() && !TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
            if (reconnectDialog == null || !reconnectDialog.isShowing()) {
                connectToServer();
            }
        }

        startTextureConverter();

        // isFrom is false here, so reapplying mode 3 on resume does not call stopCamera.
        applyMode(KcpManager.deviceState, false);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a live connection is dropped. onResume reconnects later if the address is still
        // known, and onSessionReady clears reconnectPending.
        if (KcpManager.getInstance().isConnected()) {
            DebugLog.printError("gpj", "SensorActivity onStop");
            disconnectGamepad();
            reconnectPending = true;
            if (currentMode == 3) {
                modeSwitcher.start();
            }
            stopCamera();
            moveCollapseButton(true);
        }
    }

    /**
     * Flips menuExpanded and lets refreshPanel update the menu item, the hint and the panel
     * positions.
     */
    public void togglePanel() {
        vibrator.vibrate(30);
        menuExpanded = !menuExpanded;
        refreshPanel();
    }

    /**
     * The icon level follows toolbarHidden (1 hidden, 0 shown), and animatePanel slides the panels
     * for the new state.
     */
    public void toggleMode() {
        vibrator.vibrate(30);
        if (toolbarHidden) {
            modeToggleButton.setImageLevel(0);
            animatePanel(false);
            toolbarHidden = false;
        } else {
            modeToggleButton.setImageLevel(1);
            toolbarHidden = true;
            animatePanel(true);
        }
    }

    public boolean onKeyTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // While the toolbar is hidden or the panel is expanded, the touch is not consumed; with
        // the panel expanded it also brings the hint back.
        if (toolbarHidden) {
            return false;
        }
        if (menuExpanded) {
            if (hintAnimation.getVisibility() == View.GONE) {
                showHint();
            }
            return false;
        }
        // Only press and release are handled. Returning true for ACTION_DOWN is what lets the
        // matching ACTION_UP reach this listener.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        // The last argument is 1 on press and 3 on release, so holding a button sends the press at
        // once and the release when the finger lifts; only the press vibrates.
        int keyAction = 1;
        if (action == MotionEvent.ACTION_UP) {
            keyAction = 3;
        } else {
            vibrator.vibrate(30);
        }
        if (R.id.confirm_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.confirm_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.confirm_normal_new));
            }

            // Each button sends the same number pair as the other inputs for its action: confirm
            // matches sendEnterCommand, cancel matches sendCancelCommand, and up uses 19 and 0x33
            // just like the touch pad and the up gesture.
            KcpManager.getInstance().sendCommand(23, 0x28, (byte)keyAction);
        } else if (R.id.up_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.up_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.up_normal_new));
            }

            KcpManager.getInstance().sendCommand(19, 0x33, (byte)keyAction);
        } else if (R.id.left_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.left_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.left_normal_new));
            }

            KcpManager.getInstance().sendCommand(21, 0x1d, (byte)keyAction);
        } else if (R.id.right_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.right_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.right_normal_new));
            }

            KcpManager.getInstance().sendCommand(22, 0x20, (byte)keyAction);
        } else if (R.id.down_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.down_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.down_normal_new));
            }

            KcpManager.getInstance().sendCommand(20, 0x2f, (byte)keyAction);
        } else if (R.id.cancel_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.cancel_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.cancel_normal_new));
            }

            KcpManager.getInstance().sendCommand(97, 0x27, (byte)keyAction);
        } else if (R.id.volume_up_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.volume_up_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.volume_up_normal_new));
            }

            KcpManager.getInstance().sendCommand(24, 0x18, (byte)keyAction);
        } else if (R.id.volume_down_new == v.getId()) {
            if (action == MotionEvent.ACTION_DOWN) {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.volume_down_pressed_new));
            } else {
                v.setBackground(ContextCompat.getDrawable(this, R.drawable.volume_down_normal_new));
            }

            KcpManager.getInstance().sendCommand(25, 0x19, (byte)keyAction);
        }
        return true;
    }

    private void refreshPanel() {
        // The mode menu item is shown only while the panel is closed and the toolbar is shown. The
        // hint plays the down-to-up animation when the panel opens and the up-to-down animation
        // when it closes.
        modeMenuItem.setVisible(!menuExpanded && !toolbarHidden);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!menuExpanded);

        hintAnimation.setAnimation(menuExpanded ? R.raw.raw_sensor_hint_down_to_up : R.raw.raw_sensor_hint_up_to_down);
        hintAnimation.playAnimation();

        // When closing with the hint visible, the pending hide is removed from the toolbar's
        // handler. If toolbar is null the method returns here, and animatePanel is not reached.
        if (menuExpanded) {
            showHint();
        } else if (hintAnimation.getVisibility() == View.VISIBLE){
            if (toolbar != null) {
                toolbar.getHandler().removeCallbacks(hideHintTask);
            } else {
                return;
            }
        }

        animatePanel(menuExpanded);
    }

    private void setupSurfaceCallback() {
        // cameraView is added hidden and only becomes visible in the camera-started listener.
        if (cameraView == null) {
            return;
        }
        cameraView.setVisibility(View.GONE);
        controlContainer.addView(cameraView);
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                DebugLog.printError("gpj", "surfaceCreated");
                if (frameProcessor == null) {
                    return;
                }
                // Moves the collapse button back to its rest position unless the panel is open.
                if (!menuExpanded) {
                    moveCollapseButton(false);
                }
                // Routes the graph's rendered output into the new surface.
                frameProcessor.getVideoSurfaceOutput().setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                DebugLog.printError("gpj", "surfaceChanged");
                Size origin = new Size(width, height);
                Size calculated = cameraHelper.computeDisplaySizeFromViewSize(origin);
                boolean isRotated = cameraHelper.isCameraRotated();
                //calculate scale from view size
                scale = PoseMath.computeScale(width, height);
                // Until startTextureConverter has run, a size change only updates scale.
                if (textureConverter == null) {
                    return;
                }
                // When the camera is rotated, the computed size is swapped: a computed 640x480 is
                // attached as 480x640.
                textureConverter.setSurfaceTextureAndAttachToGLContext(
                        cameraTexture,
                        isRotated ? calculated.getHeight() : calculated.getWidth(),
                        isRotated ? calculated.getWidth() : calculated.getHeight());
                // A failure to update the texture is only logged; the attachment above stays in
                // place.
                try {
                    cameraTexture.updateTexImage();
                } catch (Exception e) {
                    Log.e("gpj", "surfaceChanged: " + e.getMessage());
                }

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (frameProcessor == null) {
                    return;
                }
                // The graph's output is detached when the surface goes away and is set again in
                // surfaceCreated.
                frameProcessor.getVideoSurfaceOutput().setSurface(null);
            }
        });
    }

    private void showReconnectDialog() {
        // Clearing the address keeps onResume and retryConnectIfConfigured from reconnecting until
        // the picker supplies a new one.
        serverIp = serverPort = null;
        // The dialog is built once and reused. It cannot be cancelled with back, and
        // onSessionReady or a new picker result dismisses and nulls it.
        if (reconnectDialog == null) {
            reconnectDialog = new MyAlertDialog.Builder(this)
                    .setTitle("\u8fde\u63a5\u4e2d\u65ad")
                    .setCancelable(false)
                    .setNegativeButton("\u53d6\u6d88", this::onReconnectCancel)
                    .setPositiveButton("\u91cd\u65b0\u8fde\u63a5", this::onReconnectRetry)
                    .build();

        }
        if (reconnectDialog != null && !reconnectDialog.isShowing()) {
            reconnectDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    private void checkCameraPermission() {
        // If the permission is granted, the camera is closed and this activity finishes before
        // CaptureActivity is started with PLACE_PICKER_REQUEST. Otherwise permissionLauncher asks
        // for it, and the answer arrives in onCameraPermissionResult.
        int checkSelfPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkSelfPermissionResult == PackageManager.PERMISSION_GRANTED) {
            stopCamera();
            finish();
            CaptureActivity.start(this, PLACE_PICKER_REQUEST, "sensor");
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }


    private boolean isFixedPosture(PoseAngles currentPoseAngleBean) {
        // A missing previous pose, or one more than 1000 ms older than this one, counts as steady.
        // Otherwise all six angles must each move by less than THRESHOLD: an elbow going from 90
        // to 93.5 passes, one going to 96 fails the whole check.
        if (lastPose == null) return true;
        if (currentPoseAngleBean.getTimestamp() - lastPose.getTimestamp() > 1000) {
            return true;
        }
        boolean result =  isAngleStable(currentPoseAngleBean.getRightElbowAngle(), lastPose.getRightElbowAngle())
                && isAngleStable(currentPoseAngleBean.getLeftElbowAngle(), lastPose.getLeftElbowAngle())
                && isAngleStable(currentPoseAngleBean.getRightKneeAngle(), lastPose.getRightKneeAngle())
                && isAngleStable(currentPoseAngleBean.getLeftKneeAngle(), lastPose.getLeftKneeAngle())
                && isAngleStable(currentPoseAngleBean.getRightShoulderAngle(), lastPose.getRightShoulderAngle())
                && isAngleStable(currentPoseAngleBean.getLeftShoulderAngle(), lastPose.getLeftShoulderAngle());
        Log.i("gpj", "checkFixedPosture: result = " + result);
        return result;
    }


    private void restartPoseTracking() {
        // startCamera does nothing if the camera is already running, while startLandmarkStream
        // always replaces the subscription.
        startCamera();
        startLandmarkStream();
    }

    private void disposeLandmarkSubscription() {
        if (landmarkSubscription != null && !landmarkSubscription.isDisposed()) {
            // The emitter is nulled before disposing, so emitLandmarks stops forwarding frames
            // right away.
            landmarkEmitter = null;
            landmarkSubscription.dispose();
        }
        landmarkSubscription = null;
    }

    private void showHint() {
        // The hide is scheduled only when a toolbar exists; otherwise the hint stays visible.
        hintAnimation.setVisibility(View.VISIBLE);
        if (toolbar == null) {
            return;
        }
        uiHandler.postDelayed(hideHintTask, 3000);
    }


    private PoseAngles computePoseAngles(List<PoseLandmark> poseLandmarkBeans) {
        // Index triples in MediaPipe's pose numbering: 12/14/16 are the right shoulder, elbow and
        // wrist, 11/13/15 the left ones, 24/26/28 the right hip, knee and ankle, and 23/25/27 the
        // left ones.
        float arm13 = PoseMath.computeAngle(
                poseLandmarkBeans.get(16),
                poseLandmarkBeans.get(14),
                poseLandmarkBeans.get(12),
                scale);

        float arm24 = PoseMath.computeAngle(
                poseLandmarkBeans.get(15),
                poseLandmarkBeans.get(13),
                poseLandmarkBeans.get(11),
                scale);

        float leg35 = PoseMath.computeAngle(
                poseLandmarkBeans.get(24),
                poseLandmarkBeans.get(26),
                poseLandmarkBeans.get(28),
                scale);

        float leg46 = PoseMath.computeAngle(
                poseLandmarkBeans.get(23),
                poseLandmarkBeans.get(25),
                poseLandmarkBeans.get(27),
                scale);

        // The shoulder angles combine elbow, shoulder and hip, for example 14, 12 and 24 on the
        // right side.
        float armpit25 = PoseMath.computeAngle(
                poseLandmarkBeans.get(14),
                poseLandmarkBeans.get(12),
                poseLandmarkBeans.get(24),
                scale);

        float armpit46 = PoseMath.computeAngle(
                poseLandmarkBeans.get(13),
                poseLandmarkBeans.get(11),
                poseLandmarkBeans.get(23),
                scale);
        // The timestamp taken here is what isFixedPosture compares against its 1000 ms limit.
        PoseAngles currentPoseAngleBean = new PoseAngles(arm13, arm24, leg35, leg46, armpit25, armpit46, System.currentTimeMillis());
        return currentPoseAngleBean;
    }

    private void stopCamera() {
        // Hides the camera view and the controls and moves the collapse button up before closing
        // the camera.
        if (cameraView != null) {
            cameraView.setVisibility(View.GONE);
        }
        if (controlGroup != null) {
            controlGroup.setVisibility(View.GONE);
        }
        moveCollapseButton(true);
        if (cameraHelper != null && cameraHelper.isCameraStarted()) {
            cameraHelper.closeCamera();
        }
        // The landmark subscription survives ordinary stops and is disposed only when the activity
        // is finishing.
        if (isFinishing()) {
            disposeLandmarkSubscription();
        }
    }

    /**
     * enterFrames and cancelFrames count consecutive frames showing the enter or cancel gesture;
     * the limits depend on AppConfig.debugEnabled.
     */
    private int enterFrames = 0;
    private int cancelFrames = 0;
    private Handler enterHandler = new Handler();
    private Handler cancelHandler = new Handler();
    /**
     * Starts locked, so no direction gesture fires until the left wrist has first been brought
     * onto the left elbow.
     */
    private boolean gestureLocked = true;

    /**
     * A difference of exactly 5 already counts as a change, since isAngleStable tests with a
     * strict less-than.
     */
    private final  int THRESHOLD = 5; // 小角度变化阈值

    private void detectMotionControl(LandmarkProto.NormalizedLandmarkList landmarks) {

        // With consoleEnabled off, landmarks still go to the pose stream but no gesture becomes a
        // key press.
        if (!AppConfig.consoleEnabled) {
            return;
        }

        List<PoseLandmark> poseLandmarkBeans = new ArrayList<>();
        // In MediaPipe's normalized landmarks, odd indices are the person's left side and even
        // indices the right; y grows downward, so a larger y is lower in the frame.
        for (LandmarkProto.NormalizedLandmark landmark : landmarks.getLandmarkList()) {
            poseLandmarkBeans.add(new PoseLandmark(landmark.getX(), landmark.getY(), landmark.getZ(), landmark.getVisibility()));
        }

        PoseAngles currentPoseAngleBean = computePoseAngles(poseLandmarkBeans);


        Log.i("gpj", "detectMotionControl currentPoseAngleBean: " + currentPoseAngleBean);

        // 双手手腕都低于手肘时重置计数
        if (poseLandmarkBeans.get(15).getY() > poseLandmarkBeans.get(13).getY()
                && poseLandmarkBeans.get(16).getY() > poseLandmarkBeans.get(14).getY()) {
            enterFrames = 0;
            cancelFrames = 0;
            if (enterHandler !=null) {
                enterHandler.removeCallbacksAndMessages(null);
            }
            if (cancelHandler !=null) {
                cancelHandler.removeCallbacksAndMessages(null);
            }
        }

        // 左手腕与左手肘重合时解锁手势
        if (Math.abs(poseLandmarkBeans.get(15).getY() - poseLandmarkBeans.get(13).getY()) < 0.04
                && Math.abs(poseLandmarkBeans.get(15).getX() - poseLandmarkBeans.get(13).getX()) < 0.04) {
            gestureLocked = false;
        }
        // 左手向上
        if (poseLandmarkBeans.get(13).getY() - poseLandmarkBeans.get(15).getY() > 0.05 && !gestureLocked
                && poseLandmarkBeans.get(16).getY() > poseLandmarkBeans.get(14).getY()) {
            gestureLocked = true;
            KcpManager.getInstance().sendCommand(19, 0x33, (byte)1);
            KcpManager.getInstance().sendCommand(19, 0x33, (byte)3);
            clearPendingKeys();
            Log.i("gpj", "detectMotionControl: sendKeyCode up");
            return;
        }
        // 左手向下
        else if (poseLandmarkBeans.get(15).getY() - poseLandmarkBeans.get(13).getY() > 0.05 && !gestureLocked) {
            gestureLocked = true;
            KcpManager.getInstance().sendCommand(20, 0x2f, (byte)1);
            KcpManager.getInstance().sendCommand(20, 0x2f, (byte)3);
            clearPendingKeys();
            Log.i("gpj", "detectMotionControl: sendKeyCode down");
            return;
        }
        // 左手向左
        else if (poseLandmarkBeans.get(13).getX() - poseLandmarkBeans.get(15).getX() > 0.05 && !gestureLocked
                && poseLandmarkBeans.get(16).getY() > poseLandmarkBeans.get(14).getY()) {
            gestureLocked = true;
            KcpManager.getInstance().sendCommand(21, 0x1d, (byte)1);
            KcpManager.getInstance().sendCommand(21, 0x1d, (byte)3);
            clearPendingKeys();
            Log.i("gpj", "detectMotionControl: sendKeyCode left");
            return;
        }
        // 左手向右
        else if (poseLandmarkBeans.get(15).getX() - poseLandmarkBeans.get(13).getX() > 0.05 && !gestureLocked
                && poseLandmarkBeans.get(16).getY() > poseLandmarkBeans.get(14).getY()) {
            gestureLocked = true;
            KcpManager.getInstance().sendCommand(22, 0x20, (byte)1);
            KcpManager.getInstance().sendCommand(22, 0x20, (byte)3);
            Log.i("gpj", "detectMotionControl: sendKeyCode right");
            clearPendingKeys();
            return;
        }
        // 姿势固定且符合确认手势
        else if (isFixedPosture(currentPoseAngleBean) && isEnterGesture(poseLandmarkBeans)) {
            if (cancelHandler !=null) {
                cancelHandler.removeCallbacksAndMessages(null);
                cancelFrames = 0;
            }
            if (AppConfig.debugEnabled) {
                // With debug on, the count jumps from 0 to 4 on the first frame and then rises by
                // one per frame. On the tenth matching frame it is 12, so a press is posted for
                // one second later and the count moves to 13, where it stops.
                if (enterFrames <= 12) {
                    if (enterFrames == 12) {
                        if (enterHandler != null) {
                            enterHandler.postDelayed(this::onEnterDelayed, 1000);
                        }
                    }
                    if (enterFrames == 0) {
                        enterFrames = 4;
                    } else {
                        enterFrames++;
                    }
                }
            } else {
                // Without debug, the fourth matching frame (count 3) sends enter at once; at 4 the
                // count stops rising, so a held pose sends it only once.
                if (enterFrames <= 3) {
                    if (enterFrames == 3) {
                        Log.i("gpj", "detectMotionControl: sendKeyCode enter");
                        sendEnterCommand();
                    }
                    enterFrames++;
                }
            }
        }

        // 姿势固定且符合返回手势
        if (isFixedPosture(currentPoseAngleBean) && isCancelGesture(poseLandmarkBeans)) {
            if (enterHandler !=null){
                enterHandler.removeCallbacksAndMessages(null);
                enterFrames = 0;
            }
            if (AppConfig.debugEnabled) {
                if (cancelFrames <= 12) {
                    if (cancelFrames == 12) {
                        if (cancelHandler != null) {
                            cancelHandler.postDelayed(this::onCancelDelayed, 1000);
                        }
                    }
                    if (cancelFrames == 0) {
                        cancelFrames = 4;
                    } else {
                        cancelFrames++;
                    }
                }
            } else {
                if (cancelFrames <= 3) {
                    if (cancelFrames == 3) {
                        Log.i("gpj", "detectMotionControl: sendKeyCode cancel");
                        sendCancelCommand();
                    }
                    cancelFrames++;
                }
            }
        }

        // Stored only for frames that did not fire a direction gesture.
        lastPose = currentPoseAngleBean;
    }

    private void applyMode(int mode, boolean isFrom) {
        Log.d("gpj", "switchMode() called with: mode = [" + mode + "], isFrom = [" + isFrom + "] ");
        Log.d("gpj", "switchMode() called with: currentMode = [" + currentMode + "], KCPManager.gamepadStyle = [" + (int) KcpManager.deviceState + "]");
        // Mode 3 runs modeSwitcher and keeps the collapse button up. It closes the camera only
        // when the change came from the connection (isFrom true).
        if (mode == 3) {
            setTitle2("\u624b\u6301\u611f\u5e94");
            modeSwitcher.start();
            moveCollapseButton(true);
            if (isFrom) {
                stopCamera();
            }
        } else if (mode == 4) {
            // Mode 4 restores the controls as toggleControls last left them, then starts both the
            // camera and the landmark stream.
            setTitle2("\u80a2\u4f53\u8bc6\u522b");
            if (controlsCollapsed) {
                controlContainer.setVisibility(View.GONE);
                controlGroup.setVisibility(View.GONE);
            } else {
                controlContainer.setVisibility(View.VISIBLE);
                controlGroup.setVisibility(View.VISIBLE);
            }

            restartPoseTracking();
            moveCollapseButton(menuExpanded);
        } else if (mode == 1) {
            setTitle2("\u4f53\u611f\u63a7\u5236\u5668");
            moveCollapseButton(menuExpanded);
            // Mode 1 stops modeSwitcher only when leaving mode 3, and starts the camera without
            // restarting the landmark stream.
            if (currentMode == 3) {
                modeSwitcher.stop();
            }
            startCamera();
        } else {
            // Any other mode, 0 included, restarts tracking without changing the title or the
            // collapse button.
            restartPoseTracking();
        }
        // currentMode is updated last, so the mode 1 branch above still sees the previous mode.
        currentMode = mode;
    }

    private void disconnectGamepad() {
        DebugLog.printError("gpj", "disConnect by SensorActivity");
        // Called only from onStop; onResume reconnects later if an address is still set.
        KcpManager.getInstance().disconnect(true);
    }

    private void clearPendingKeys() {
        // Cancels delayed enter and cancel presses but leaves both frame counters unchanged.
        if (enterHandler != null) {
            enterHandler.removeCallbacksAndMessages(null);
        }
        if (cancelHandler != null) {
            cancelHandler.removeCallbacksAndMessages(null);
        }
    }

    private void handleDisconnect(boolean fromInternal) {
        // In mode 3 a drop stops modeSwitcher and falls back to the camera.
        if (currentMode == 3) {
            modeSwitcher.stop();
            startCamera();
            moveCollapseButton(false);
        }
        // Trace: a session becomes ready, so reconnectCount is 0. An internal drop then retries
        // after 200 ms, and connectToServer raises the count to 1. If that attempt drops again
        // before a session is ready, the reconnect dialog is shown instead. Drops that are not
        // internal always show the dialog.
        if (fromInternal && reconnectCount < 1) {
            uiHandler.postDelayed(this::retryConnectIfConfigured, 200);
        } else {
            showReconnectDialog();
        }
    }

    private boolean confirmExit() {
        // Always returns true. The positive button stops the camera and finishes the activity; the
        // negative button only closes the dialog.
        new MyAlertDialog.Builder(this)
                .setTitle("\u786e\u5b9a\u9000\u51fa\u4f53\u611f\u63a7\u5236\u5668\u5417\uff1f")
                .setNegativeButton("\u53d6\u6d88", SensorActivity::dismissDialog)
                .setPositiveButton("\u786e\u5b9a", this::onExitConfirmed)
                .build()
                .show();
        return true;
    }

    private boolean isCancelGesture(List<PoseLandmark> poseLandmarkBeans) {
        // Cancel pose: wrists level with each other and elbows level with each other, both within
        // 0.04. The left shoulder and left elbow must lie at larger x than the right shoulder and
        // right elbow, while the right wrist lies at larger x than the left wrist. Both wrists
        // must be above their shoulders but below the nose (index 0).
        return Math.abs(poseLandmarkBeans.get(15).getY() - poseLandmarkBeans.get(16).getY()) < 0.04
                && Math.abs(poseLandmarkBeans.get(13).getY() - poseLandmarkBeans.get(14).getY()) < 0.04
                && poseLandmarkBeans.get(11).getX() > poseLandmarkBeans.get(14).getX()
                && poseLandmarkBeans.get(13).getX() > poseLandmarkBeans.get(14).getX()
                && poseLandmarkBeans.get(11).getX() > poseLandmarkBeans.get(12).getX()
                && poseLandmarkBeans.get(13).getX() > poseLandmarkBeans.get(12).getX()
                && poseLandmarkBeans.get(16).getX() > poseLandmarkBeans.get(15).getX()
                && poseLandmarkBeans.get(11).getY() > poseLandmarkBeans.get(15).getY()
                && poseLandmarkBeans.get(12).getY() > poseLandmarkBeans.get(16).getY()
                && poseLandmarkBeans.get(15).getY() > poseLandmarkBeans.get(0).getY()
                && poseLandmarkBeans.get(16).getY() > poseLandmarkBeans.get(0).getY();
    }

    private boolean isEnterGesture(List<PoseLandmark> poseLandmarkBeans) {
        // Enter pose: each wrist within 0.04 horizontally of its elbow, elbows level within 0.04,
        // and elbows below their shoulders. Both pinkies (17, 18) must be above their shoulders,
        // and each elbow must lie more than 0.06 outward in x from its shoulder.
        return Math.abs(poseLandmarkBeans.get(13).getX() - poseLandmarkBeans.get(15).getX()) < 0.04
                && Math.abs(poseLandmarkBeans.get(14).getX() - poseLandmarkBeans.get(16).getX()) < 0.04
                && Math.abs(poseLandmarkBeans.get(13).getY() - poseLandmarkBeans.get(14).getY()) < 0.04
                && poseLandmarkBeans.get(13).getY() > poseLandmarkBeans.get(11).getY()
                && poseLandmarkBeans.get(11).getY() > poseLandmarkBeans.get(17).getY()
                && poseLandmarkBeans.get(14).getY() > poseLandmarkBeans.get(12).getY()
                && poseLandmarkBeans.get(12).getY() > poseLandmarkBeans.get(18).getY()
                && poseLandmarkBeans.get(13).getX() - poseLandmarkBeans.get(11).getX() > 0.06
                && poseLandmarkBeans.get(12).getX() - poseLandmarkBeans.get(14).getX() > 0.06;
    }

    private boolean isAngleStable(float poseAngle1, float poseAngle2) {
        // Example: 90 and 93.5 give a gap of 3.5, which is stable; 90 and 95 give exactly 5, which
        // is not.
        float delta = poseAngle1 - poseAngle2;
        Log.i("gpj", "isSmallAngleChange: gap=" + Math.abs(delta));
        return Math.abs(delta) < THRESHOLD;
    }

    /**
     * The delayed enter press posted in debug mode; clearPendingKeys or a lowered-arms frame
     * removes it before it runs.
     */
    private void onEnterDelayed() {
        Log.i("gpj", "detectMotionControl: sendKeyCode enter");
        sendEnterCommand();
    }

    private void onCancelDelayed() {
        Log.i("gpj", "detectMotionControl: sendKeyCode cancel");
        sendCancelCommand();
    }

    /**
     * Negative button of the exit dialog; only closes it.
     */
    private static void dismissDialog(Dialog d, View v) {
        d.dismiss();
    }

    private void onExitConfirmed(Dialog d, View v) {
        if (d != null) {
            d.dismiss();
        }
        // Closing the camera before finish ends capture while the activity is still shutting down.
        stopCamera();
        finish();
    }

    private void onPoseLandmarks(Packet packet) {
        // A packet that fails to parse is only logged and that frame is skipped.
        try {
            byte[] landmarksRaw = PacketGetter.getProtoBytes(packet);
            LandmarkProto.NormalizedLandmarkList poseLandmarks = LandmarkProto.NormalizedLandmarkList.parseFrom(landmarksRaw);
            // Every parsed frame goes to the pose stream first and to gesture detection second.
            emitLandmarks(poseLandmarks);
            detectMotionControl(poseLandmarks);

        } catch (Exception e) {
            DebugLog.printError("gpj", "failed to get proto." + e);
        }
    }

    private boolean onRootTouch(View view, MotionEvent event) {
        // Touching anywhere while the panel is open and the hint is hidden brings the hint back;
        // the touch still passes on.
        if (menuExpanded && hintAnimation.getVisibility() == View.GONE) {
            showHint();
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onTouchPadTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only active in touch mode with the panel closed and the toolbar shown; other touches are
        // left unconsumed.
        if (!touchMode || menuExpanded || toolbarHidden) {
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = x;
            touchDownY = y;
        } else {
            float dx = x - touchDownX;
            float dy = y - touchDownY;

            // Example with a touch slop of 24 px: moving by (100, -30) is a swipe to the right;
            // moving by (10, 5) is a tap and sends the enter pair.
            int minSwipeDistance = ViewConfiguration.get(this).getScaledTouchSlop();
            if (Math.abs(dx) > minSwipeDistance || Math.abs(dy) > minSwipeDistance) {
                // The larger axis wins, and an equal movement on both axes counts as vertical.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        vibrator.vibrate(30);
                        KcpManager.getInstance().sendCommand(22, 0x20, (byte)1);
                        KcpManager.getInstance().sendCommand(22, 0x20, (byte)3);
                    } else {
                        vibrator.vibrate(30);
                        KcpManager.getInstance().sendCommand(21, 0x1d, (byte)1);
                        KcpManager.getInstance().sendCommand(21, 0x1d, (byte)3);
                    }
                } else {
                    // Down the screen (positive dy) sends the down pair, up the screen sends the
                    // up pair.
                    if (dy > 0) {
                        vibrator.vibrate(30);
                        KcpManager.getInstance().sendCommand(20, 0x2f, (byte)1);
                        KcpManager.getInstance().sendCommand(20, 0x2f, (byte)3);
                    } else {
                        vibrator.vibrate(30);
                        KcpManager.getInstance().sendCommand(19, 0x33, (byte)1);
                        KcpManager.getInstance().sendCommand(19, 0x33, (byte)3);
                    }
                }

            } else {
                // Movement within the slop on both axes is a tap, which sends the same pair as the
                // confirm button.
                vibrator.vibrate(30);
                KcpManager.getInstance().sendCommand(23, 0x28, (byte)1);
                KcpManager.getInstance().sendCommand(23, 0x28, (byte)3);

            }
        }
        return true;
    }

    private void onHintClick(View view) {
        togglePanel();
    }

    private void onModeClick(View view) {
        toggleMode();
    }

    private void onCollapseClick(View view) {
        toggleControls();
    }

    /**
     * Runs when the stream is subscribed; until then emitLandmarks has no emitter and drops
     * frames.
     */
    private void setLandmarkEmitter(ObservableEmitter<LandmarkProto.NormalizedLandmarkList> e) throws Exception {
        this.landmarkEmitter = e;
    }


    private boolean hasEnoughVisibleLandmarks(LandmarkProto.NormalizedLandmarkList landmarks) throws Exception {
        // Counts landmarks whose visibility is below visibilityThreshold. With MediaPipe's 33 pose
        // landmarks, a frame with 14 such points passes and one with 15 is dropped.
        int count = 0;
        for (LandmarkProto.NormalizedLandmark landmark : landmarks.getLandmarkList()) {
            if (landmark.getVisibility() < visibilityThreshold) {
                count++;
            }
        }
        return count < visibilityLimit;
    }

    private void sendPoseAngles(LandmarkProto.NormalizedLandmarkList landmarks) throws Exception {
        // The six angles are computed the same way as in computePoseAngles.
        List<PoseLandmark> poseLandmarks = new ArrayList<>();
        for (LandmarkProto.NormalizedLandmark landmark : landmarks.getLandmarkList()) {
            poseLandmarks.add(new PoseLandmark(landmark.getX(), landmark.getY(), landmark.getZ(), landmark.getVisibility()));
        }
        float arm13 = PoseMath.computeAngle(
                poseLandmarks.get(16),
                poseLandmarks.get(14),
                poseLandmarks.get(12),
                scale);

        float arm24 = PoseMath.computeAngle(
                poseLandmarks.get(15),
                poseLandmarks.get(13),
                poseLandmarks.get(11),
                scale);

        float leg35 = PoseMath.computeAngle(
                poseLandmarks.get(24),
                poseLandmarks.get(26),
                poseLandmarks.get(28),
                scale);

        float leg46 = PoseMath.computeAngle(
                poseLandmarks.get(23),
                poseLandmarks.get(25),
                poseLandmarks.get(27),
                scale);

        float armpit25 = PoseMath.computeAngle(
                poseLandmarks.get(14),
                poseLandmarks.get(12),
                poseLandmarks.get(24),
                scale);

        float armpit46 = PoseMath.computeAngle(
                poseLandmarks.get(13),
                poseLandmarks.get(11),
                poseLandmarks.get(23),
                scale);
        // The angles are computed even while disconnected, but nothing is sent unless the
        // connection is up.
        if (KcpManager.getInstance().isConnected()) {
            // The payload layout is 57 floats: the six angles, then x and y for 13 landmarks
            // (right arm, left arm, right leg, left leg, nose), then z for the same 13, then x, y
            // and z for heels and feet 29 to 32.
            float[] somatosensory = {arm13, arm24, leg35, leg46, armpit25, armpit46,
                    poseLandmarks.get(12).getX(), poseLandmarks.get(12).getY(),
                    poseLandmarks.get(14).getX(), poseLandmarks.get(14).getY(),
                    poseLandmarks.get(16).getX(), poseLandmarks.get(16).getY(),
                    poseLandmarks.get(11).getX(), poseLandmarks.get(11).getY(),
                    poseLandmarks.get(13).getX(), poseLandmarks.get(13).getY(),
                    poseLandmarks.get(15).getX(), poseLandmarks.get(15).getY(),
                    poseLandmarks.get(24).getX(), poseLandmarks.get(24).getY(),
                    poseLandmarks.get(26).getX(), poseLandmarks.get(26).getY(),
                    poseLandmarks.get(28).getX(), poseLandmarks.get(28).getY(),
                    poseLandmarks.get(23).getX(), poseLandmarks.get(23).getY(),
                    poseLandmarks.get(25).getX(), poseLandmarks.get(25).getY(),
                    poseLandmarks.get(27).getX(), poseLandmarks.get(27).getY(),
                    poseLandmarks.get(0).getX(), poseLandmarks.get(0).getY(),
                    poseLandmarks.get(12).getZ(), poseLandmarks.get(14).getZ(), poseLandmarks.get(16).getZ(),
                    poseLandmarks.get(11).getZ(), poseLandmarks.get(13).getZ(), poseLandmarks.get(15).getZ(),
                    poseLandmarks.get(24).getZ(), poseLandmarks.get(26).getZ(), poseLandmarks.get(28).getZ(),
                    poseLandmarks.get(23).getZ(), poseLandmarks.get(25).getZ(), poseLandmarks.get(27).getZ(), poseLandmarks.get(0).getZ(),
                    poseLandmarks.get(29).getX(), poseLandmarks.get(29).getY(), poseLandmarks.get(29).getZ(),
                    poseLandmarks.get(30).getX(), poseLandmarks.get(30).getY(), poseLandmarks.get(30).getZ(),
                    poseLandmarks.get(31).getX(), poseLandmarks.get(31).getY(), poseLandmarks.get(31).getZ(),
                    poseLandmarks.get(32).getX(), poseLandmarks.get(32).getY(), poseLandmarks.get(32).getZ(),
            };
            KcpManager.getInstance().sendFloats(somatosensory);

        }
    }

    private void onCameraPermissionResult(Boolean success) {
        // If the permission is granted, the picker opens at once. If it is refused, a
        // non-cancellable dialog either finishes the activity or opens the app's settings page.
        if (success) {
            CaptureActivity.start(this, PLACE_PICKER_REQUEST, "sensor");
        } else {
            new MyAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("\u9700\u8981\u76f8\u673a\u6743\u9650")
                    .setMessage("\u76f8\u673a\u6743\u9650\u672a\u5f00\u542f\uff0c\u8bf7\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u6253\u5f00\u76f8\u673a\u6743\u9650\uff01")
                    .setNegativeButton("\u53d6\u6d88", this::onPermissionDenied)
                    .setPositiveButton("\u53bb\u8bbe\u7f6e", this::openAppSettings)
                    .build()
                    .show();
        }
    }

    private void onPermissionDenied(Dialog d, View v) {
        // Refusing to grant the permission ends the controller.
        d.dismiss();
        finish();
    }

    /**
     * The settings page is started for a result, so returning from it reaches onActivityResult and
     * checks the permission again.
     */
    private void openAppSettings(Dialog d, View v) {
        d.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, APPLICATION_DETAILS_REQUEST);
    }

    private void onReconnectCancel(Dialog d, View v) {
        // An activity launched with an address closes here. One launched without an address stays
        // open with its panel flags reset, so the next connection starts with expanded controls
        // and a shown toolbar.
        if (launchedWithServer) {
            if (d != null) {
                d.dismiss();
            }
            stopCamera();
            finish();
        } else {
            d.dismiss();
            reconnectCount = 0;
            controlsCollapsed = false;
            menuExpanded = false;
            toolbarHidden = false;
        }
    }

    private void onReconnectRetry(Dialog d, View v) {
        // The camera is closed first; CaptureActivity opens half a second later, without a request
        // code.
        stopCamera();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CaptureActivity.start(SensorActivity.this, "sensor");
            }
        }, 500);
    }

    private void retryConnectIfConfigured() {
        // Runs 200 ms after an internal drop. By then showReconnectDialog may have cleared the
        // address, and then nothing happens.
        if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
            connectToServer();
        }
    }

    /**
     * Starts the controller with a role and address already known, which makes onCreate register
     * the listener and set launchedWithServer.
     */
    public static void launch(Context context, int role, String ip, String port) {
        Intent intent = new Intent(context, SensorActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("ip", ip);
        intent.putExtra("port", port);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void emitLandmarks(LandmarkProto.NormalizedLandmarkList landmarkProto) {
        // Frames arriving while no stream is subscribed are dropped here.
        if (landmarkEmitter != null) {
            landmarkEmitter.onNext(landmarkProto);
        }
    }

    private void connectToServer() {
        // The count rises before connecting, which is what limits handleDisconnect to one
        // automatic retry. Integer.valueOf throws NumberFormatException if the port is not a
        // number.
        reconnectCount++;
        showLoading(false);
        KcpManager.getInstance().connect(serverIp, Integer.valueOf(serverPort));
    }

    // 实时发送的手势数据流
    private ObservableEmitter<LandmarkProto.NormalizedLandmarkList> landmarkEmitter;
    // 后续订阅
    private Disposable landmarkSubscription;

    private void connectGamepad() {
        // Guarded by null, so repeated calls from onCreate and onActivityResult register only one
        // listener.
        if (gamepadListener == null) {
            gamepadListener = new KcpManager.KcpListener() {
                @Override
                public void onStateChanged(boolean fromInternal) {
                    DebugLog.printError("gpj", "SensorActivity onDisconnected");
                    handleDisconnect(fromInternal);
                }

                @Override
                public void onPingDelay(long time) {
                    // Maps round-trip delay to a signal level: 30 ms or less gives 5, 45 ms gives
                    // 4, 90 ms gives 2, and anything over 120 ms gives 0.
                    if (time <= 30) {
                        signalIcon.setImageLevel(5);
                    } else if (time <= 50) {
                        signalIcon.setImageLevel(4);
                    } else if (time <= 80) {
                        signalIcon.setImageLevel(3);
                    } else if (time <= 100) {
                        signalIcon.setImageLevel(2);
                    } else if (time <= 120) {
                        signalIcon.setImageLevel(1);
                    } else {
                        signalIcon.setImageLevel(0);
                    }
                }

                @Override
                public void onCheckFailed(boolean fromInternal) {
                    DebugLog.printError("gpj", "SensorActivity onConnectFailed");
                    handleDisconnect(false);
                }

                @Override
                public void onDataReceived(int type) {
                    Log.d("gpj", "onDataTypeChanged() called with: type = [" + type + "]");
                    applyMode(type, true);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onSessionReady(int role) {
                    showToastMessage("\u8fde\u63a5\u6210\u529f");
                    reconnectCount = 0;
                    roleText.setText(role + "P");
                    if (reconnectDialog != null && reconnectDialog.isShowing()) {
                        reconnectDialog.dismiss();
                        reconnectDialog = null;
                    }
                    if (reconnectPending) {
                        reconnectPending = false;
                    }
                    hideLoading();
                    setTitle2("\u4f53\u611f\u63a7\u5236\u5668");
                    currentMode = 1;
                    Log.d("gpj", "onConnectSuccess() called with: currentMode = [" + currentMode + "]");
                }
            };
            KcpManager.getInstance().addListener(gamepadListener);
        }
    }

    private void startLandmarkStream() {
        // The old subscription is disposed first so only one stream feeds sendPoseAngles.
        disposeLandmarkSubscription();
        // subscribeOn only moves the create callback, which stores the emitter. filter,
        // throttleFirst and sendPoseAngles run on whichever thread calls emitLandmarks.
        // throttleFirst keeps the first frame of each 50 ms window, at most about 20 sends per
        // second.
        landmarkSubscription = Observable.<LandmarkProto.NormalizedLandmarkList>create(emitter -> setLandmarkEmitter(emitter))
                .filter(this::hasEnoughVisibleLandmarks)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::sendPoseAngles);
    }


    private void initFrameProcessor() {
        // The processor runs the graph asset on the EGL context created here, reading frames from
        // "input_video" and drawing "output_video".
        eglManager = new EglManager(null);
        frameProcessor =
                new FrameProcessor(
                        this,
                        eglManager.getNativeContext(),
                        "pose_tracking_gpu.binarypb",
                        "input_video",
                        "output_video");
        frameProcessor.getVideoSurfaceOutput().setFlipY(true);
        // Each packet on the graph's "pose_landmarks" stream goes to onPoseLandmarks.
        frameProcessor.addPacketCallback("pose_landmarks", this::onPoseLandmarks);
    }


    /**
     * Registered as a field initializer, because AndroidX requires registerForActivityResult to be
     * called before the activity is started.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            this::onCameraPermissionResult);

    private void sendCancelCommand() {
        // Press then release, the same pair the cancel button sends on down and up.
        KcpManager.getInstance().sendCommand(97, 0x27, (byte)1);
        KcpManager.getInstance().sendCommand(97, 0x27, (byte)3);
    }

    private void sendEnterCommand() {
        // Press then release, the same pair the confirm button and a touch pad tap send.
        KcpManager.getInstance().sendCommand(23, 0x28,(byte) 1);
        KcpManager.getInstance().sendCommand(23, 0x28, (byte)3);
    }




    private void animatePanel(boolean state) {
        // In touch mode the mode animation is moved; otherwise the D-pad is. The volume buttons,
        // the cancel button and the hint move in both cases.
        if (touchMode) {
            animateModeButton(state, false);
        } else {
            animateTouchMode(state, false);
        }
        animateControls(state);
    }



    private void animateTouchMode(boolean state, boolean delay) {
        // Hiding shrinks the confirm button and moves the four arrows 69 dp toward the centre
        // while shrinking them. With delay, the confirm animation takes 250 ms and its end shows
        // the mode animation (unless the toolbar is hidden) and a toast.
        if (state) {
            int offset = SizeUtil.dp2px(this, 69);
            ViewPropertyAnimator confirmButtonAni = confirmButton.animate().scaleX(0).scaleY(0);
            if (delay) {
                confirmButtonAni.setDuration(250).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!toolbarHidden) {
                            animateModeButton(false, false);
                        }
                        showToastMessage("\u89e6\u63a7\u6a21\u5f0f");
                    }
                });
            } else {
                confirmButtonAni.setDuration(500);
            }
            confirmButtonAni.start();
            upButton.animate().scaleX(0).scaleY(0).translationY(offset).setDuration(500);
            rightButton.animate().scaleX(0).scaleY(0).translationX(-offset).setDuration(500);
            downButton.animate().scaleX(0).scaleY(0).translationY(-offset).setDuration(500);
            leftButton.animate().scaleX(0).scaleY(0).translationX(offset).setDuration(500);
        } else {
            // Showing scales the D-pad back to 1 and clears the arrow offsets, since the offset
            // here is 0.
            int offset = SizeUtil.dp2px(this, 0);
            // setListener(null) clears a listener left by an earlier delayed hide, because
            // ViewPropertyAnimator keeps its listener for later animations.
            confirmButton.animate().scaleX(1).scaleY(1).setDuration(500).setListener(null);
            upButton.animate().scaleX(1).scaleY(1).translationY(-offset).setDuration(500);
            rightButton.animate().scaleX(1).scaleY(1).translationX(offset).setDuration(500);
            downButton.animate().scaleX(1).scaleY(1).translationY(offset).setDuration(500);
            leftButton.animate().scaleX(1).scaleY(1).translationX(-offset).setDuration(500);
        }
    }

    private void moveCollapseButton(boolean state) {
        // true lifts the collapse button 65 dp; false returns it to its rest position.
        if (state) {
            int offset = SizeUtil.dp2px(this, 65);
            collapseButton.animate().translationY(-offset);
        } else {
            collapseButton.animate().translationY(0);
        }
    }


    private void animateControls(boolean state) {
        // When opening, the volume buttons slide down 210 dp. The cancel button's second call, to
        // 135 dp, replaces its first target because ViewPropertyAnimator keeps one animation per
        // property.
        int offset1 = SizeUtil.dp2px(this, 210);
        if (state) {
            volumeDownButton.animate().translationY(offset1);
            volumeUpButton.animate().translationY(offset1);
            cancelButton.animate().translationY(offset1);
            int offset = SizeUtil.dp2px(this, 135);
            cancelButton.animate().translationY(offset);
            // With the toolbar hidden only the hint moves down. Otherwise the hint slides 96 dp
            // left and the collapse button (in modes 0, 1 and 4) and the mode button rise.
            if (toolbarHidden) {
                hintAnimation.animate().translationY(offset);
            } else {
                hintAnimation.animate().translationX(-SizeUtil.dp2px(SensorActivity.this, 96));
                if (currentMode == 4 || currentMode == 1 || currentMode == 0) {
                    moveCollapseButton(true);
                }
                moveModeButton(true);
            }
        } else {
            volumeDownButton.animate().translationY(0);
            volumeUpButton.animate().translationY(0);
            cancelButton.animate().translationY(0);
            cancelButton.animate().translationY(0);
            if (toolbarHidden) {
                hintAnimation.animate().translationY(0);
            } else {
                hintAnimation.animate().translationX(0);
                if (currentMode == 4 || currentMode == 1 || currentMode == 0) {
                    moveCollapseButton(false);
                }
                moveModeButton(false);
            }
        }
    }

    private void moveModeButton(boolean state) {
        // true lifts the mode toggle button 65 dp; false returns it to its rest position.
        if (state) {
            int offset = SizeUtil.dp2px(this, 65);
            modeToggleButton.animate().translationY(-offset);
        } else {
            modeToggleButton.animate().translationY(0);
        }
    }

    private void animateModeButton(boolean state, boolean delay) {
        // Hiding scales the mode animation to 0. With delay, the end of the 250 ms animation
        // pauses it, lowers touchPad's elevation, restores the D-pad unless the toolbar is hidden,
        // and shows a toast.
        if (state) {
            ViewPropertyAnimator hintAnimationAni = modeAnimation.animate().scaleX(0).scaleY(0);
            if (delay) {
                hintAnimationAni.setDuration(250).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        modeAnimation.pauseAnimation();
                        touchPad.setElevation(0);
                        if (!toolbarHidden) {
                            animateTouchMode(false, false);
                        }
                        showToastMessage("\u6309\u952e\u6a21\u5f0f");
                    }
                });
            } else {
                hintAnimationAni.setDuration(500);
            }
            hintAnimationAni.start();
        } else {
            // Showing plays the animation, scales it back in and raises touchPad's elevation to 5
            // so it draws above sibling views with lower elevation.
            modeAnimation.playAnimation();
            modeAnimation.animate().scaleX(1).scaleY(1).setDuration(500).setListener(null);
            touchPad.setElevation(5f);
        }
    }

    public void startCamera() {
        // Opens the front camera only if it is not already running; the camera-started listener
        // then stores the texture and shows cameraView.
        if (!cameraHelper.isCameraStarted()) {
            cameraHelper.startCamera(
                    this,
                    CameraHelper.CameraFacing.FRONT,
                    null,
                    null);
        }
    }

    private void startTextureConverter() {
        // Builds the frame processor again if it does not exist yet, since the converter needs its
        // EGL context and consumer.
        if (eglManager == null) {
            initFrameProcessor();
        }
        if (textureConverter == null) {
            // The converter is created only on the first resume and then kept; it uses two
            // buffers, flips frames vertically and hands them to frameProcessor.
            textureConverter = new ExternalTextureConverter(eglManager.getContext(), 2);
            textureConverter.setFlipY(true);
            textureConverter.setConsumer(frameProcessor);
        }
    }

}
