/*
 * Runs a Camera2 preview-and-record pipeline. openCamera picks the front or back camera id found
 * at construction and opens it on a background handler thread, and the device callback builds a
 * capture session from the preview texture plus, while recording, the MediaRecorder surface. When
 * that session is configured, its callback installs the repeating preview request and starts the
 * recorder, so startRecording only prepares the recorder and then opens the camera or rebuilds the
 * session. Flash, tap-to-focus and restartPreview each replace the repeating request on the live
 * session, reading the shared flags recording and flashOn. setPreviewTexture and setPreviewSize
 * must come before openCamera, and a separate count-down thread reports elapsed recording time in
 * 1000 ms steps.
 */
package camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.ContextCompat;

public class Camera2Recorder {
    private static final String TAG = "XCamera2Recorder";
    private Context context;
    private volatile CameraFacing facing = CameraFacing.FRONT;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private MediaRecorder mediaRecorder;
    private SurfaceTexture previewTexture;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private HandlerThread countDownThread;
    private Handler countDownHandler;
    private Size previewSize;
    private CameraManager cameraManager;
    /**
     * Fallback ids used when initCameraIds finds no lens of that facing or cannot query the camera
     * service.
     */
    private String backCameraId = "0";
    private String frontCameraId = "1";
    private volatile boolean recording = false;
    private volatile boolean flashOn = false;
    /**
     * Set once the recorder has actually been started from onConfigured and cleared in
     * stopRecording, so a second session configuration during the same recording does not call
     * start again.
     */
    private volatile boolean recorderStarted = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * the delayed restartPreview in focusAt runs there.
     */
    private Handler mainHandler = new Handler();
    private TimeListener timeListener;
    /**
     * Written only by the timer runnable on the count-down thread and zeroed by stopRecording.
     */
    private int elapsedMillis = 0;

    /**
     * A zero-size, zero-weight region that restartPreview installs in place of the tap regions set
     * by focusAt.
     */
    private MeteringRectangle[] defaultMeteringRegions = {new MeteringRectangle(0, 0, 0, 0, 0)};
    private PreviewTransform previewTransform;

    /**
     * Receives device events on backgroundHandler; disconnect and error only drop the reference,
     * so the device must be reopened through openCamera.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            Log.e(TAG, "camera disconnected");
            Camera2Recorder.this.cameraDevice = null;

        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            Log.e(TAG, "camera open error:" + error);
            Camera2Recorder.this.cameraDevice = null;
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            Camera2Recorder.this.cameraDevice = cameraDevice;
            try {
                // The surface list depends on recording at this moment, so a camera opened from
                // startRecording gets a session that includes the recorder surface.
                Camera2Recorder.this.cameraDevice.createCaptureSession(createSurfaceList(), sessionStateCallback, backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    };

    private CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            Camera2Recorder.this.captureSession = null;
            Log.e(TAG, "create camera session error.");
        }

        // Each session created by this class ends here, which is the only place the recorder is
        // started; that guarantees frames can reach the recorder surface before start is called.
        @Override
        public void onConfigured(CameraCaptureSession session) {
            Camera2Recorder.this.captureSession = session;
            try {
                CaptureRequest.Builder builder = createPreviewRequestBuilder();
                if(builder == null) {
                    Log.e(TAG, "capture builder is null.");
                    return;
                }
                // With flash off no FLASH_MODE is set, so the preview template's default applies.
                if (flashOn) {
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                }
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                Camera2Recorder.this.captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);

                // Starting here, not in startRecording, means recording begins only once the
                // session holding the recorder surface is ready.
                if (recording && mediaRecorder != null && !recorderStarted) {
                    mediaRecorder.start();
                    recorderStarted = true;
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * initCameraIds needs context and fills both ids before any open; the count-down thread lives
     * for the whole object and is ended only by release.
     */
    public Camera2Recorder(Context context, CameraFacing facing) {
        this.context = context;
        initCameraIds();
        startCountDownThread();
        this.facing = facing;
    }

    /**
     * Silently returns when there is no device or session. It resets the repeating request to
     * default metering regions while keeping the torch if flashOn, so it both clears a tap focus
     * and, after stopRecording, rebuilds the request without the recorder target.
     */
    private void restartPreview() {
        if (null == cameraManager || null == cameraDevice)
            return;
        if (captureSession == null) {
            return;
        }
        try {
            captureSession.stopRepeating();
            CaptureRequest.Builder builder = createPreviewRequestBuilder();
            if (builder == null) {
                Log.e(TAG, "capture builder is null.");
                return;
            }
            if (flashOn) {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            }
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, defaultMeteringRegions);
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, defaultMeteringRegions);
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    private void initCameraIds() {
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        try {
            // When several cameras share a facing, the last id listed wins; for ids 0 (back), 1
            // (front) and 2 (back), backCameraId ends as 2.
            for (String id : cameraManager.getCameraIdList()) {
                int facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontCameraId = String.valueOf(id);
                }
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    backCameraId = String.valueOf(id);
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("Camera2HandlerThread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Runs only from the constructor, so after release has quit it startTimer finds a null handler
     * and does nothing.
     */
    private void startCountDownThread() {
        countDownThread = new HandlerThread("CountDown");
        countDownThread.start();
        countDownHandler = new Handler(countDownThread.getLooper());
    }

    /**
     * The first tick fires one second after the call; each tick adds 1000, notifies the listener
     * on the count-down thread and reposts itself, so after three ticks the listener sees 3000. A
     * tick that finds recording false ends the chain.
     */
    private void startTimer() {
        if (countDownHandler == null) {
            return;
        }
        countDownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recording) {
                    elapsedMillis += 1000;
                    if (timeListener != null) {
                        timeListener.onTimeChanged(elapsedMillis);
                    }
                    countDownHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Builds a square of side size centred on a point in preview coordinates, pushed inside the
     * preview, then maps it to sensor coordinates through previewTransform. With a 1080x1920
     * preview and size 216, a tap at x=50 gives left 50-108=-58, clamped to 0, so the square spans
     * 0..216.
     */
    private MeteringRectangle createMeteringRectangle(float x, float y, int size, int weight) {
        int half = size / 2;
        int left = clamp(((int) x) - half, 0, previewSize.getWidth() - size);
        int top = clamp(((int) y) - half, 0, previewSize.getHeight() - size);

        RectF rectF = new RectF(left, top, left + size, top + size);
        RectF sensorRect = previewTransform.mapToSensor(rectF);
        Rect rect = new Rect(Math.round(sensorRect.left), Math.round(sensorRect.top), Math.round(sensorRect.right), Math.round(sensorRect.bottom));
        return new MeteringRectangle(rect, weight);
    }

    /**
     * The max check runs first, so when min exceeds max the result is max.
     */
    private int clamp(int value, int min, int max) {
        if (value > max)
            return max;
        if (value < min)
            return min;
        return value;
    }

    /**
     * Returns null when there is no open device or the request cannot be created; every caller
     * logs and gives up on null. The targets follow the same recording condition as
     * createSurfaceList, so the request only names surfaces that the current session holds.
     */
    private CaptureRequest.Builder createPreviewRequestBuilder() {
        if (cameraDevice == null) {
            return null;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            if(recording && mediaRecorder != null) {
                if (null != previewSize) {
                    // Each call wraps the same texture in a new Surface object.
                    previewTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                }
                builder.addTarget(new Surface(previewTexture));
                builder.addTarget(mediaRecorder.getSurface());
            } else {
                builder.addTarget(new Surface(previewTexture));
            }
            return builder;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The autofocus square is one fifth of the preview width and the exposure square one quarter,
     * both at maximum weight; for a 1080-wide preview that is 216 and 270 pixels.
     */
    private MeteringRectangle createMeteringRegion(float x, float y, boolean af) {
        MeteringRectangle meteringRectangle;
        if (af) {
            meteringRectangle = createMeteringRectangle(x, y, previewSize.getWidth() / 5, MeteringRectangle.METERING_WEIGHT_MAX);
        } else {
            meteringRectangle = createMeteringRectangle(x, y, previewSize.getWidth() / 4, MeteringRectangle.METERING_WEIGHT_MAX);
        }
        return meteringRectangle;
    }

    /**
     * Returns the chosen camera's sensor orientation reduced into 0..359, used as the recording's
     * rotation hint; a 270-degree sensor gives 270 from either branch. If the characteristics
     * cannot be read it falls back to 90.
     */
    private int computeOrientationHint() {
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }

        String cameraId = facing == CameraFacing.FRONT ? frontCameraId : backCameraId;

        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            int integer = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if(integer == CameraCharacteristics.LENS_FACING_BACK) {
                return sensorOrientation % 360;
            }
            return (sensorOrientation + 360) % 360;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return 90;
    }

    /**
     * Called from onOpened to give the session its outputs; the texture buffer is sized to
     * previewSize first when both are known.
     */
    private List<Surface> createSurfaceList() {
        if (null != previewSize && previewTexture != null) {
            previewTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        }
        if (recording && mediaRecorder != null) {
            return Arrays.asList(new Surface(previewTexture), mediaRecorder.getSurface());
        } else {
            return Arrays.asList(new Surface(previewTexture));
        }
    }

    // Stored with width and height swapped.
    public void setPreviewSize(Size size) {
        // A 1920x1080 argument is kept as 1080x1920, the space in which focusAt coordinates,
        // metering squares and PreviewTransform work.
        this.previewSize = new Size(size.getHeight(), size.getWidth());
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        this.previewTexture = texture;
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * Does nothing without a preview texture. previewSize must already be set, since its width and
     * height build the PreviewTransform. Any current camera is closed first and a fresh background
     * thread started; without camera permission it returns after that setup, leaving the camera
     * closed.
     */
    public void openCamera() {
        if (previewTexture == null) {
            return;
        }
        closeCamera();
        startBackgroundThread();
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        try {
            String cameraId = this.facing == CameraFacing.FRONT ? frontCameraId : backCameraId;
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            Rect canvasRect = new Rect(0, 0, previewSize.getWidth(), previewSize.getHeight());
            RectF previewRect = new RectF(canvasRect);
            previewTransform = new PreviewTransform(cameraCharacteristics, previewRect);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Completes asynchronously: cameraStateCallback receives the device on
            // backgroundHandler and creates the session there.
            cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * height precedes width in the parameters but goes to setVideoSize as (width, height). The
     * setters follow MediaRecorder's required order, with sources before the output format and
     * format before encoders, sizes and rates, all before prepare.
     */
    public void startRecording(String path, int height, int width, int videoBitRate, int fps, int samplingRate, int audioBitRate) {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(path);
        mediaRecorder.setVideoEncodingBitRate(videoBitRate);
        mediaRecorder.setVideoFrameRate(fps);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioSamplingRate(samplingRate);
        mediaRecorder.setAudioEncodingBitRate(audioBitRate);

        int rotation = computeOrientationHint();
        // The hint comes from the current facing, so switching camera during a recording does not
        // change it.
        mediaRecorder.setOrientationHint(rotation);
        try {
            mediaRecorder.prepare();
            // Set only after prepare succeeds, so a failed prepare leaves recording false and the
            // timer unstarted.
            recording = true;
            if (cameraDevice == null) {
                // The open path builds its session through createSurfaceList, which now includes
                // the recorder surface.
                openCamera();
            } else {
                if (captureSession != null) {
                    captureSession.close();
                    captureSession = null;
                }
                // The preview buffer takes the recording size here, while the open path sizes it
                // from previewSize.
                previewTexture.setDefaultBufferSize(width, height);
                Surface previewSurface = new Surface(previewTexture);
                // A null handler delivers the session callbacks on the calling thread's looper
                // rather than the background thread; onConfigured then starts the recorder.
                cameraDevice.createCaptureSession(Arrays.asList(previewSurface, mediaRecorder.getSurface()), sessionStateCallback, null);
            }
            startTimer();
        } catch (IOException e) {
            Log.e(TAG, "error prepare video record:" + e.getMessage());
        } catch (CameraAccessException e) {
            Log.e(TAG, "error create capture session:" + e.getMessage());
        }
    }

    /**
     * Also turns the torch flag off, so a reopened camera starts without flash. The background
     * thread is joined before its fields are cleared; if the join is interrupted the thread fields
     * keep their old values. cameraManager is cleared, so the next open fetches it again.
     */
    public void closeCamera() {
        flashOn = false;

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }

        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        cameraManager = null;
    }

    public void stopRecording() {
        // When not recording this only resets elapsedMillis.
        if (recording && mediaRecorder != null) {
            // Clearing this first ends the timer chain at its next tick. Reset runs even if stop
            // throws.
            recording = false;
            recorderStarted = false;
            // Because recording is already false, the rebuilt request targets just the preview
            // surface, so the repeating request stops sending frames to the recorder before stop
            // is called.
            restartPreview();
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // reset returns the same recorder to its initial state so startRecording can configure
            // it again.
            mediaRecorder.reset();
        }
        elapsedMillis = 0;
    }

    /**
     * openCamera closes the current device first, which also turns flashOn off.
     */
    public void switchCamera() {
        if (facing == CameraFacing.FRONT) {
            facing = CameraFacing.BACK;
        } else {
            facing = CameraFacing.FRONT;
        }
        openCamera();
    }

    /**
     * Ignored for the front camera or when no session is live. The flag is flipped before the
     * request is rebuilt, and the torch is only requested when the new value is on.
     */
    public void toggleFlash() {
        if (facing == CameraFacing.FRONT) {
            return;
        }
        if (null == cameraManager || null == cameraDevice) {
            return;
        }
        if (captureSession == null) {
            return;
        }
        flashOn = !flashOn;
        try {
            captureSession.stopRepeating();

            CaptureRequest.Builder builder = createPreviewRequestBuilder();
            if (builder == null) {
                Log.e(TAG, "capture builder is null.");
                return;
            }
            if (flashOn) {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            }
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * x and y are in previewSize coordinates.
     */
    public void focusAt(float x, float y) {
        if (null == cameraManager || null == cameraDevice) {
            return;
        }
        if (captureSession == null) {
            return;
        }
        final MeteringRectangle afMeteringRegion = createMeteringRegion(x, y, true);
        final MeteringRectangle aeMeteringRegion = createMeteringRegion(x, y, false);
        try {
            captureSession.stopRepeating();
            CaptureRequest.Builder builder = createPreviewRequestBuilder();
            if (builder == null) {
                Log.e(TAG, "capture builder is null.");
                return;
            }
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{afMeteringRegion});
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{aeMeteringRegion});

            // The repeating request carries the new regions with an idle trigger, and the single
            // capture below repeats them with a START trigger so a focus scan begins once.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);

            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSession.capture(builder.build(), null, backgroundHandler);

            // Two seconds later the default regions are restored; the runnable itself checks that
            // a device and session still exist.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartPreview();
                }
            }, 2000);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    public CameraFacing getFacing() {
        return facing;
    }

    public String getCameraId(CameraFacing facing) {
        if(CameraFacing.FRONT == facing) {
            return frontCameraId;
        }
        return backCameraId;
    }

    /**
     * Order matters: stopping the recording needs the session, and closing the camera comes before
     * the recorder is released.
     */
    public void release() {
        stopRecording();
        closeCamera();

        if (countDownThread != null) {
            countDownThread.quitSafely();
            try {
                countDownThread.join();
                countDownThread = null;
                countDownHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public interface TimeListener {
        void onTimeChanged(int time);
    }
}
