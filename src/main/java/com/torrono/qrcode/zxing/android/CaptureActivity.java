/*
 * Runs a camera barcode scanner and returns the decoded text to the activity that started it. The
 * camera opens only when the activity is resumed and its preview surface exists. onResume opens it
 * at once if hasSurface is set; otherwise it registers for surfaceCreated, which opens it.
 * initCamera checks the camera permission, opens the camera and creates a CaptureActivityHandler
 * from the shared decode settings. handleDecodeResult strips BOM characters and returns the
 * content with RESULT_OK. onPause quits the handler and closes the timer, the beep and the camera.
 */
package com.torrono.qrcode.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.torrono.qrcode.R;
import com.torrono.qrcode.zxing.camera.ScannerCameraManager;
import com.torrono.qrcode.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the camera, shows a viewfinder for scanning barcodes and returns the
 * decoded content to the caller.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private ScannerCameraManager cameraManager;
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private ViewfinderView viewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed. It decides whether onResume can open
     * the camera directly and keeps surfaceCreated from initializing twice.
     */
    private boolean hasSurface;
    /**
     * decodeFormats, decodeHints and characterSet are reset to null on every resume, so each new
     * CaptureActivityHandler gets null decode settings.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    /**
     * Set to NONE on every resume.
     */
    private DecodeState decodeState;
    private String characterSet;

    // 是否需要初始值,为null或空表示无
    private String initialText;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public ScannerCameraManager getCameraManager() {
        return cameraManager;
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 设置显示界面布局
        setContentView(R.layout.capture);

        hasSurface = false;

        // 如果有初始值
        if (getIntent().getStringExtra("text") != null) {
            // Shown in the viewfinder on resume, but only when non-empty.
            initialText = getIntent().getStringExtra("text");
        }

        // 初始化不活动的计时器
        inactivityTimer = new InactivityTimer(this);

        // 初始化提示音
        beepManager = new BeepManager(this);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 获取摄像头
        cameraManager = new ScannerCameraManager(getApplication());

        // 设置图像
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // A new ScannerCameraManager is built on every resume, and the viewfinder must be given
        // that instance.
        viewfinderView.setCameraManager(cameraManager);

        if (!TextUtils.isEmpty(initialText)) {
            viewfinderView.setText(initialText);
        }

        // Clearing the handler lets initCamera create a fresh one for the new camera manager.
        handler = null;

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now. Otherwise surfaceCreated opens
        // it once the surface appears.
        if (hasSurface) {
            // 只有在surface已经创建了，而且activity也恢复了，才会创建相机
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        // 准备声音
        beepManager.prepare();
        // 恢复不活动的计时器
        inactivityTimer.onResume();
        decodeState = DecodeState.NONE;

        decodeFormats = null;
        decodeHints = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // The decode handler stops before the camera closes.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        // 关闭活动计时器
        inactivityTimer.onPause();
        // 关闭声音并释放资源
        beepManager.close();
        // 关闭摄像头
        cameraManager.closeCamera();

        // Removes the callback registered in onResume if the surface never appeared, so a later
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The guard makes a repeated surfaceCreated open the camera only once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A barcode has been decoded; returns its content to the caller.
     *
     * @param rawResult     The contents of the barcode.
     * @param barcode       The bitmap that was decoded.
     * @param scaleFactor   scale factor of the bitmap
     */
    public void handleDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor) {


        // A null result is ignored and scanning continues.
        if(rawResult == null)return;

        // Content that is not JSON, or JSON without a string "type" field, throws JSONException
        // below. That exception is caught and leaves isLiveScan false.
        String content = rawResult.getText();

        // 去除扫码结果中的BOM字符
        content = content.replace("\uFEFF","");
        // 判断是否为直播扫码的场景
        boolean isLiveScan = false;
        try {
            JSONObject liveScanJson = new JSONObject(content);
            String type = liveScanJson.getString("type");
             if("live".equals(type)){
                isLiveScan = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(isLiveScan){//直播扫码
            finishWithResult(barcode, content);
        }else if (!TextUtils.isEmpty(content) && (content.startsWith("http") || content.startsWith("https"))) {//https或http
            finishWithResult(barcode, content);
        } else {//homeUrl
            finishWithResult(barcode, content);
        }
    }


    private void finishWithResult(Bitmap barcode, String result) {
        inactivityTimer.onActivity();
        // Only a non-null bitmap beeps, sets the result and finishes. With a null bitmap the
        // method just records activity and the scanner stays open.
        boolean fromLiveWindow = barcode != null;
        if (fromLiveWindow) {
            beepManager.playBeep();
            // The decoded text goes back in the launching intent under "codedContent".
            Intent intent = getIntent();
            intent.putExtra("codedContent", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 初始化照相机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {

        // A null holder throws instead of silently skipping camera setup.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early if the camera is already open, so calls from both onResume and
        // surfaceCreated do not reopen it.
        if (cameraManager.isOpen()) {
            return;
        }
        // Without the camera permission, permission is requested with request code 100, and
        // nothing is opened in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraManager.openCamera(surfaceHolder);
                // A handler is created only if none exists, so at most one handler runs per
                // resume.
                if (handler == null) {
                    handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                }
            } catch (IOException ioe) {
                // An IOException and any other RuntimeException from opening the camera both end
                // in the same denied-permission dialog.
                Log.w(TAG, ioe.getMessage());
                // 显示没法处理相机的弹窗
                showCameraDeniedDialog();
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected error initializing camera" + e.getMessage());
                showCameraDeniedDialog();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }
    }

    private void showCameraDeniedDialog() {
        // The dialog is titled with the app name. Its confirm button and its cancel action each
        // get their own CameraPermissionListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.app_name));
        builder.setMessage("相机权限被拒绝，您可以在设置-授权管理中重新开启权限");
        builder.setPositiveButton("确定", new CameraPermissionListener(this));
        builder.setOnCancelListener(new CameraPermissionListener(this));
        builder.show();
    }

}
