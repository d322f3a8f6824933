/*
 * Streams camera preview frames into an AvcEncoder that is configured with a server address and a
 * sink code. initWifiCamera or reStartWifiCamera stores the settings, parses the resolution
 * string, holds a partial wake lock and registers this object as the SurfaceHolder callback. When
 * surfaceCreated runs after that, it picks an orientation from the selected camera, the requested
 * direction and the display rotation. It then opens and configures the camera and creates or
 * resets the encoder. onPreviewFrame measures the real frame rate about once a second, rebuilds
 * the encoder when that rate drifts, encodes each frame and sleeps to pace delivery.
 * uinitWifiCamera releases the camera, encoder and wake lock, and the width, height, fps, bitrate
 * and orientation fields are shared by all these steps.
 */
package com.dravirel;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;

public class WifiCamera implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Opened in surfaceCreated, and released before any reopen as well as in reStartWifiCamera and
     * uinitWifiCamera; null while no camera is held.
     */
    private Camera camera = null;
    /**
     * Raw setting in the form "w:<width> h:<height> " with a trailing space, parsed by
     * setEncoderParameter.
     */
    private String resolution;
    /**
     * Defaults until a resolution is parsed; startcamera then replaces them with the closest
     * supported preview size, so the encoder receives the size the camera really delivers.
     */
    private int width = 480;
    private int height = 640;
    /**
     * Target frames per second, sent to the camera as fps*1000 and used for the pacing sleep;
     * onPreviewFrame overwrites it with the measured rate.
     */
    private int fps = 20;
    /**
     * Bits per second, logged as kilobits; onPreviewFrame steps it by tier whenever fps is reset.
     */
    private int bitrate = 1500000;
    /**
     * Passed to the camera's display orientation and rotation parameter, while orientation goes to
     * the encoder; the two differ for the front camera in the vertical cases.
     */
    private int displayOrientation = 90;
    private boolean isMirro = false;
    private int orientation = 90;
    /**
     * Used both as the camera preview format and as the encoder's input format, so both sides read
     * the frame bytes the same way.
     */
    private int inputPixel = ImageFormat.NV21;
    private SurfaceView surfaceview;
    private SurfaceHolder surfaceHolder;
    private Camera.Parameters parameters;
    /**
     * The range check in setEncoderParameter tests against zero and the max values; the min values
     * appear only in its log text.
     */
    public int ENCODE_MAX_WIDTH = 4096;
    public int ENCODE_MAX_HEIGHT = 4096;
    public int ENCODE_MIN_WIDTH = 50;
    public int ENCODE_MIN_HEIGHT = 50;
    private String cameraSelect;
    private AvcEncoder avcCodec = null;
    /**
     * Sink code handed to the encoder: 0 for "UDP" or any unknown protocol, 2 for "TCP".
     */
    private int chooseSink = 0;
    private PowerManager.WakeLock mWakeLock;
    private Context m_context;
    private String serverIP;
    private String transportProtocol;
    private String directSelect;
    /**
     * Set only after settings are accepted; surfaceCreated does nothing and uinitWifiCamera
     * returns early while it is false.
     */
    private boolean isInit = false;
    /**
     * Read only in surfaceCreated, so a change applies at the next surface creation.
     */
    private boolean keepTcpconnect = true;

    /**
     * Counts every frame since construction; only its zero value matters, to open the first timing
     * window.
     */
    int cameraFrameIndex = 0;
    /**
     * Frames seen in the current timing window, excluding the frame that opened it.
     */
    int cameraFrameNum = 0;
    long startCameraFrameTime = 0,currentCameraFrameTime = 0;
    /**
     * The fps range last applied by startcamera, in the camera's thousandths; a measured rate is
     * accepted only if it lies inside this range.
     */
    int[] lastFps = {0,0};

    /**
     * Opens camera id 0; any exception is printed and null is returned, which startcamera skips.
     */
    @TargetApi(9)
    private Camera getBackCamera() {
        Camera c = null;
        try {
            Log.e("encodeactivity", "getBackCamera \n");
            c = Camera.open(0); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            e.printStackTrace();
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Same as getBackCamera but for camera id 1.
     */
    private Camera getFrontCamera() {
        Camera c = null;
        try {
            Log.e("encodeactivity", "getFrontCamera \n");
            c = Camera.open(1); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            e.printStackTrace();
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Returns 0 or -1. A null resolution keeps the current width and height, and a null protocol
     * keeps chooseSink. A non-numeric value throws NumberFormatException, which is not caught
     * here.
     */
    private int setEncoderParameter(String svIP,String requestedResolution, String protocol) {

        serverIP = svIP;
        resolution = requestedResolution;
        transportProtocol = protocol;
        Log.i("encodectiity", String.format("select serverIP: %s\n", serverIP));
        Log.i("encodectiity", String.format("select resolution: %s\n", resolution));
        Log.i("encodectiity", String.format("select camera: %s\n", cameraSelect));
        Log.i("encodectiity", String.format("select transportProtocol: %s\n", transportProtocol));
        Log.i("encodectiity", String.format("select directSelect: %s\n", directSelect));

        //输出方式: UDP 为 0, TCP 为 2
        if (transportProtocol != null) {
            // Comparison is case-sensitive, so "udp" falls through to the default 0.
            if (transportProtocol.equals("UDP")) {
                chooseSink = 0;
            } else if (transportProtocol.equals("TCP")) {
                chooseSink = 2;
            } else {
                chooseSink = 0;
            }
        }

        //配置分辨率, 格式 "w:<宽> h:<高> "
        if (resolution != null) {
            String tmp;
            int index;

            // Each value is the text after its key up to the next space. For example, "w:1280
            // h:720 " gives 1280 and 720, but "w:1280 h:720" with no trailing space fails on
            // height and returns -1.
            index = resolution.indexOf("w:");
            if (index >= 0) {
                tmp = resolution.substring(index + 2);

                index = tmp.indexOf(" ");
                if (index >= 0) {
                    tmp = tmp.substring(0, index);
                    width = Integer.parseInt(tmp);
                } else {
                    Log.e("encodectiity", String.format(" the format of resolution to set is not correct\n"));
                    return -1;
                }
            }else {
                Log.e("encodectiity", String.format(" the format of resolution to set is not correct\n"));
                return -1;
            }

            index = resolution.indexOf("h:");
            if (index >= 0) {
                tmp = resolution.substring(index + 2);
                index = tmp.indexOf(" ");
                if (index >= 0) {
                    tmp = tmp.substring(0, index);
                    height = Integer.parseInt(tmp);
                } else {
                    Log.e("encodectiity", String.format(" the format of resolution to set is not correct\n"));
                    return -1;
                }
            }else {
                Log.e("encodectiity", String.format(" the format of resolution to set is not correct\n"));
                return -1;
            }

            // Values already stored in width and height stay set even when this check returns -1.
            if (width < 0 || width > ENCODE_MAX_WIDTH || height < 0 || height > ENCODE_MAX_HEIGHT) {
                Log.e("encodectiity", String.format(" width or height to set must between %d to %d\n", ENCODE_MIN_WIDTH, ENCODE_MAX_WIDTH));
                return -1;
            }
            Log.i("encodectiity", String.format("select resolution: w:%d h:%d fps:%d b:%d \n",
                    width, height, fps, bitrate / 1000));
        }
        return 0;
    }

    /**
     * Order matters: parameters are built and applied with setParameters before startPreview,
     * since preview size may not change while preview runs. Only IOException is caught; runtime
     * failures from the camera propagate to surfaceCreated.
     */
    private void startcamera(Camera currentCamera) {
        if (currentCamera != null) {
            try {
                currentCamera.setPreviewCallback(this);
                currentCamera.setDisplayOrientation(displayOrientation);
                if(parameters == null) {
                    parameters = currentCamera.getParameters();
                }
                parameters = currentCamera.getParameters();
                // A zero in either bound means no range matched, so the search relaxes from type 0
                // to type 1 to type 2. Type 2 only returns zeros when the camera lists no ranges.
                int[] fpsRange = determineMaximumSupportedFramerate(parameters,fps * 1000,0);
                Log.i("mainactivity", String.format("get camera best fps: %d  %d want fps: %d\n",
                        fpsRange[0], fpsRange[1],fps));
                if(fpsRange[1] == 0 || fpsRange[0] == 0)
                {
                    fpsRange = determineMaximumSupportedFramerate(parameters,fps * 1000,1);
                    if(fpsRange[1] == 0 || fpsRange[0] == 0)
                    {
                        Log.e("mainactivity", String.format("camera fps is not supported, use one best\n"));
                        fpsRange = determineMaximumSupportedFramerate(parameters,fps * 1000,2);
                    }
                }
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);

                // Saved so onPreviewFrame can reject measured rates the configured range cannot
                // produce.
                lastFps[0] = fpsRange[0];
                lastFps[1] = fpsRange[1];

                Log.i("mainactivity", String.format("set camera fps: %d \n", fps));
                int[] appliedFpsRange = {0, 0};
                parameters.getPreviewFpsRange(appliedFpsRange);
                Log.i("encode",String.format("getPreviewFpsRange is %d %d\n", appliedFpsRange[0],appliedFpsRange[1]));
                parameters.setPreviewFormat(inputPixel); // ImageFormat.NV21
                // Single-element arrays serve as in/out arguments for the requested and chosen
                // size.
                int[] wArray = {width};
                int[] hArray = {height};
                determineClosestSupportedResolution(parameters,wArray,hArray);

                width = wArray[0];
                height = hArray[0];

                Log.i("encode", String.format("set camera w = %d h = %d\n", width,height));
                parameters.setPreviewSize(width, height);
                parameters.setRotation(displayOrientation);
                parameters.set("rotation", displayOrientation);

                currentCamera.setParameters(parameters);
                // IOException from binding the preview surface lands in the catch below, and the
                // preview is then not started.
                currentCamera.setPreviewDisplay(surfaceHolder);
                currentCamera.startPreview();
                currentCamera.cancelAutoFocus();

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picks the supported size with the smallest sum of width and height differences. A tie keeps
     * the earlier size, and an empty list leaves w and h unchanged. Requesting 480x640 against
     * 640x480 (distance 320) and 720x480 (distance 400) yields 640x480.
     */
    public void determineClosestSupportedResolution(Camera.Parameters cameraParameters, int[] w, int[] h) {
        int closestRange = Integer.MAX_VALUE;
        int measure = 0;

        int requestedW = w[0];
        int requestedH = h[0];

        for (Camera.Size size : cameraParameters.getSupportedPreviewSizes()) {

            measure = Math.abs(requestedW - size.width) + Math.abs(requestedH - size.height);
            Log.i("encode",String.format("get camera support w = %d h = %d\n", size.width,size.height));
            if (measure < closestRange) {
                closestRange = measure;
                w[0] = size.width;
                h[0] = size.height;
            }
        }
    }


    /* PARAM: requestedFPS *  1000 */
    // type 0: range must contain requestedFPS; type 1: range max must reach requestedFPS;
    // otherwise any range. The range whose minimum is closest to requestedFPS wins.
    public int[] determineMaximumSupportedFramerate(Camera.Parameters cameraParameters,int requestedFPS, int type) {
        // Stays {0,0} when no range qualifies, which the caller reads as no match.
        int[] maxFps = {0,0};
        int closestRange = Integer.MAX_VALUE;
        for (int[] fps : cameraParameters.getSupportedPreviewFpsRange()) {
            Log.i("encode",String.format("get camera support fps %d  %d\n", fps[0],fps[1]));
            if(type == 0)
            {
                // For example, a request of 20000 against [15000,20000] and [20000,30000] keeps
                // both as containing ranges, but the second wins with distance 0 against 5000. The
                // strict comparison keeps the first of equal distances.
                int measure = Math.abs(fps[0] - requestedFPS);
                if(measure < closestRange)
                {
                    if(fps[0] <= requestedFPS && fps[1] >= requestedFPS)
                    {
                        closestRange = measure;
                        maxFps[0] = fps[0];
                        maxFps[1] = fps[1];
                    }
                }
            }
            else if (type == 1)
            {
                int measure = Math.abs(fps[0] - requestedFPS);
                if(measure < closestRange)
                {
                    // Only the upper bound is tested here, so a range starting above the request
                    // can still win.
                    if(fps[1] >= requestedFPS)
                    {
                        closestRange = measure;
                        maxFps[0] = fps[0];
                        maxFps[1] = fps[1];
                    }
                }
            }
            else
            {
                // Any range qualifies, so the closest minimum wins.
                int measure = Math.abs(fps[0] - requestedFPS);
                if(measure < closestRange)
                {
                    closestRange = measure;
                    maxFps[0] = fps[0];
                    maxFps[1] = fps[1];
                }
            }
        }
        return maxFps;
    }

    /**
     * Returns 0 once accepted. The camera itself is opened later in surfaceCreated.
     */
    public int initWifiCamera(Context context, SurfaceView sv,String svIP,String camera_selected,
                              String requestedResolution, String protocol,String direct_selected) {
        // A second call without uinitWifiCamera returns -1. The wake lock is acquired once and
        // held until uinitWifiCamera or reStartWifiCamera, or released here if the settings are rejected.
        if(context == null || sv == null || isInit)
        {
            return -1;
        }
        m_context = context;
        // Applies to the calling thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        if(mWakeLock == null) {
            PowerManager pm = (PowerManager) m_context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
        }
        surfaceview = sv;
        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.addCallback(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and above the context must be an Activity when the permission is
            // missing, because of the cast. The request is not awaited.
            if (m_context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ((Activity) m_context).requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }

        cameraSelect = camera_selected;
        directSelect = direct_selected;

        if(setEncoderParameter(svIP,requestedResolution,protocol) != 0)
        {
            if(mWakeLock != null)
            {
                mWakeLock.release();
                mWakeLock = null;
            }
            return -1;
        }
        // isInit is set before the view is hidden and shown again, because surfaceCreated returns
        // early while it is false.
        isInit = true;
        surfaceview.setVisibility(View.INVISIBLE);
        surfaceview.setVisibility(View.VISIBLE);
        return 0;
    }

    /**
     * Chooses whether surfaceCreated resets the existing encoder or replaces it with a new one.
     */
    public void keepTCPConnect(boolean keep)
    {
        keepTcpconnect = keep;
    }

    // called whenever a new frame is generated
    @Override
    public void onPreviewFrame(byte[] frame, Camera mCamera) {

        // Frames are dropped until both a camera and an encoder exist.
        if (mCamera != null && avcCodec != null) {
        long beforeTime = System.nanoTime();

        if(cameraFrameIndex == 0)
        {
            startCameraFrameTime = System.nanoTime();
            cameraFrameNum = 0;
        }
        else
        {
            currentCameraFrameTime = System.nanoTime();
            long frameTime = (currentCameraFrameTime - startCameraFrameTime) / 1000000;

            cameraFrameNum++;
            // Example: with fps 20, 15 frames counted in a window over 1000 ms gives 16 < 20, a
            // drift beyond one frame. If lastFps covers 15000, fps becomes 15, the bitrate tier
            // gives 1000000, and the encoder is reset.
            if(frameTime > 1000)
            {
                if(cameraFrameNum + 1 < fps || fps  < cameraFrameNum - 1 ) {
                    if(lastFps[0] <= cameraFrameNum * 1000 && lastFps[1] >= cameraFrameNum * 1000) {
                        fps = cameraFrameNum;

                        // Tiers: above 20 fps 2000000, 16 to 20 fps 1200000, 11 to 15 fps 1000000,
                        // otherwise 700000.
                        if (fps > 20) {
                            bitrate = 2000000;
                        } else if (fps > 15) {
                            bitrate = 1200000;
                        } else if (fps > 10) {
                            bitrate = 1000000;
                        } else {
                            bitrate = 700000;
                        }
                        Log.i("encodeactivity", "reset fps to  " + fps);
                        if(avcCodec != null) {
                            avcCodec.resetAVCoder(width, height, orientation, isMirro, inputPixel, fps, bitrate, 0, chooseSink,serverIP);
                        }
                    }
                }
                // The window restarts whether or not a reset happened, so each measurement covers
                // only the last second or so.
                startCameraFrameTime = currentCameraFrameTime;
                cameraFrameNum = 0;
            }
        }
        cameraFrameIndex++;

            // Encoding runs on the thread delivering preview callbacks, and its time counts
            // against the frame budget below.
            avcCodec.encodeFrame(frame);

            long afterTime = System.nanoTime();
            long interval = ((afterTime - beforeTime)/1000000);

            // The frame budget is 1000/fps ms in integer division. For example, fps 20 gives 50
            // ms, so an encode taking 12 ms sleeps 38 ms, while an encode over budget sleeps
            // nothing.
            long sleepMillis = 0;
            if(interval <= 1000/fps)
            {
                sleepMillis = (1000/fps) - interval;
            }

            if(sleepMillis > 0) {
                try {
                    // 休眠
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike initWifiCamera, this does not check isInit and does not request the camera
     * permission. It releases any open camera and the wake lock, then acquires a new lock. The
     * encoder is left alone here for surfaceCreated to reset or replace.
     */
    public int reStartWifiCamera(Context context, SurfaceView sv,String svIP,String camera_selected,
                                 String requestedResolution, String protocol,String direct_selected) {
        if(context == null || sv == null)
        {
            return -1;
        }

        if(camera != null)
        {
            // The callback is cleared before stopping so no frame reaches onPreviewFrame during
            // release.
            camera.setPreviewCallback(null); // 去掉回调
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if(mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }

        m_context = context;
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        if(mWakeLock == null) {
            PowerManager pm = (PowerManager) m_context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
        }
        surfaceview = sv;
        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.addCallback(this);

        cameraSelect = camera_selected;
        directSelect = direct_selected;

        if(setEncoderParameter(svIP,requestedResolution,protocol) != 0)
        {
            return -1;
        }
        isInit = true;
        surfaceview.setVisibility(View.INVISIBLE);
        surfaceview.setVisibility(View.VISIBLE);
        return 0;
    }

    /**
     * Does nothing once surfaceview is null, for example after uinitWifiCamera.
     */
    public void setViewShow(boolean show)
    {
        if(show && surfaceview != null)
        {
            surfaceview.setVisibility(View.VISIBLE);
        }
        else if(!show && surfaceview != null)
        {
            surfaceview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The camera is not reconfigured on a size or format change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int surfaceWidth, int surfaceHeight) {
        Log.d("encodeactivity", "surfaceChanged \n");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Log.d("encodeactivity", "surfaceCreated \n");

        if(!isInit)
        {
            return;
        }
        // Every surface creation reopens the camera, so any previous instance must be released
        // first or the open fails.
        if(camera != null)
        {
            camera.setPreviewCallback(null); // 去掉回调
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        // Needs m_context, which is set only after initialization.
        WindowManager windowManager = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        /* log rotaton*/
        Log.d("wificamera","direct:"+directSelect);
        switch (rotation) {
            case Surface.ROTATION_0:
                Log.d("wificamera", "Rotation_0");
                break;
            case Surface.ROTATION_90:
                Log.d("wificamera", "ROTATION_90");
                break;
            case Surface.ROTATION_180:
                Log.d("wificamera", "ROTATION_180");
                break;
            case Surface.ROTATION_270:
                Log.d("wificamera", "ROTATION_270");
                break;
            default:
                Log.d("wificamera", "Default Rotation!");
                break;
        }

        // cameraSelect and directSelect must be non-null. Any value other than "backcamera"
        // selects the front camera, and for the back camera every case without a horizontal
        // direction falls back to 90/90 unmirrored.
        if( cameraSelect.equals("backcamera")) {
            if(directSelect.equals("horizontal") && rotation == Surface.ROTATION_90)
            {
                orientation = 0;
                displayOrientation = 0;
                isMirro = true;
            }
            else if(directSelect.equals("horizontal") && rotation == Surface.ROTATION_270)
            {
                orientation = 180;
                displayOrientation = 180;
                isMirro = true;
            } else {
                orientation = 90;
                displayOrientation = 90;
                isMirro = false;
            }
            camera = getBackCamera();
        }
        else {
            // No final else: combinations not listed keep the previous values, which are the field
            // defaults 90, 90 and unmirrored on the first call.
            if(directSelect.equals("horizontal") && rotation == Surface.ROTATION_90)
            {
                orientation = 0;
                displayOrientation = 0;
                isMirro = true;
            }
            else if(directSelect.equals("horizontal") && rotation == Surface.ROTATION_270)
            {
                orientation = 180;
                displayOrientation = 180;
                isMirro = true;
            }
            else if(directSelect.equals("vertical") && rotation == Surface.ROTATION_0)
            {
                orientation = 270;
                displayOrientation = 90;
                isMirro = false;
            }
            else if(directSelect.equals("vertical") && rotation == Surface.ROTATION_180)
            {
                orientation = 90;
                displayOrientation = 270;
                isMirro = false;
            }

            camera = getFrontCamera();
        }

        // Runs before the encoder is built so width and height already hold the chosen preview
        // size.
        startcamera(camera);

        if(keepTcpconnect) {
            if (avcCodec != null) {
                avcCodec.resetAVCoder(width, height, orientation, isMirro, inputPixel, fps, bitrate, 0, chooseSink,serverIP);
            } else {
                avcCodec = new AvcEncoder(m_context, width, height, orientation, isMirro, inputPixel, fps, bitrate, 0, chooseSink,serverIP);
                avcCodec.StartEncoderThread();
            }
        }else
        {
            // Any running encoder is stopped before a new one is created, so two encoder threads
            // never run at once from this path.
            if(avcCodec != null)
            {
                avcCodec.StopThread();
                avcCodec = null;
            }

            avcCodec = new AvcEncoder(m_context, width, height, orientation, isMirro, inputPixel, fps, bitrate, 0, chooseSink,serverIP);
            avcCodec.StartEncoderThread();
        }
    }

    /**
     * Only logs; the camera keeps running until the next surfaceCreated or uinitWifiCamera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("encodeactivity", "surfaceDestroyed \n");
    }

    /**
     * Order: the preview callback is cleared before the encoder stops, so no frame is encoded
     * after StopThread. Clearing isInit allows initWifiCamera to run again.
     */
    public void uinitWifiCamera() {
        if(!isInit)
        {
            return;
        }
        surfaceview = null;
        if(camera != null)
        {
            camera.setPreviewCallback(null); // 去掉回调
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if(avcCodec != null) {
            avcCodec.StopThread();
            avcCodec = null;
        }

        if(mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }

        isInit = false;
    }
}
