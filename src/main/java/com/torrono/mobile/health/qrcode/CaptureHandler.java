/*
 * Runs a one-frame-at-a-time decode loop: the constructor starts the preview and asks the camera
 * for a frame aimed at a background handler, decode reads it there with ZXing, and the result
 * comes back to this main-thread handler as success or failure. A failure asks for the next frame;
 * a success hands the result to CaptureActivity and asks for none, so the loop stops there. quit
 * sets running to false, so results still queued after it are dropped.
 */
package com.torrono.mobile.health.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import camera.CameraManager;

/**
 * 扫码循环：相机每出一帧就在后台线程里识别取景框内的图像，识别到结果交给 CaptureActivity，
 * 没识别到就再取下一帧。
 */
public class CaptureHandler extends Handler {
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;
    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                          Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so activity calls from handleMessage happen on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // With no formats given, only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // decode is the callback of this handler, so the reader is used only on the decode thread.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        cameraManager.startPreview();
        // Kicks off the loop; from here on only a failed decode requests another frame.
        requestFrame();
    }

    private void requestFrame() {
        // The camera manager delivers the next frame to decodeHandler as MSG_DECODE, with the
        // bytes in obj and arg1, arg2 as it set them.
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        activity.drawViewfinder();
    }

    /** Runs on the decode thread. */
    private boolean decode(Message message) {
        // Returning false lets any other message fall through to the plain handler, which ignores
        // it.
        if (message.what != MSG_DECODE) {
            return false;
        }
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    cameraManager.buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2))));
        } catch (ReaderException | IllegalArgumentException e) {
            // Nothing readable in this frame.
        } finally {
            // Clears the reader's state after every frame, read or not.
            reader.reset();
        }
        if (result != null) {
            // Posted to this handler, so the result crosses back to the main thread.
            obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_FAILED).sendToTarget();
        }
        return true;
    }

    @Override
    public void handleMessage(Message message) {
        // After quit, results already queued are ignored.
        if (!running) {
            return;
        }
        if (message.what == MSG_SUCCEEDED) {
            activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == MSG_FAILED) {
            // Nothing found, so the next frame is requested.
            requestFrame();
        }
    }

    public void quit() {
        running = false;
        // Preview stops first, so no new frames are sent toward the stopping thread.
        cameraManager.stopPreview();
        // The decode thread ends and its queued frames are dropped.
        decodeThread.quit();
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
