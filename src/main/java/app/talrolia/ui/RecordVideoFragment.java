/*
 * Records a video as a series of clips with Camera2Recorder, capped at 60 seconds in total, and
 * hands the clips on when recording finishes. Each accepted press of the record button starts a
 * clip, appending a MediaBean with duration 0, and the next press stops it; the recorder's time
 * callback drives the progress bar and triggers finishing at the cap. stopRecording drops clips
 * under three seconds and otherwise stores the clip's length and adds it to totalDurationMs, which
 * deleteLastClip subtracts again. finishRecording passes the clips, with any earlier selection
 * placed first, to the video editor, or adds them to the selection and closes the activity stack.
 * Pausing discards all clips and timing, and resuming reopens the camera.
 */
package app.talrolia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.activity.VideoEditActivity;
import com.torrono.mobile.lib.video.edit.dialog.ConfirmDialog;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.view.AutoFitTextureView;
import com.torrono.mobile.lib.video.edit.view.LineProgressView;

import app.camera.SelectionManager;
import camera.Camera2Recorder;
import camera.CameraFacing;
import base.BaseFragment;
import config.StoragePaths;
import model.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordVideoFragment extends BaseFragment {

    private AutoFitTextureView previewView;
    private ImageButton closeButton, flashButton, switchCameraButton, deleteLastButton, completeButton, recordButton;
    private TextView deleteHintText, completeHintText, currentTimeText, totalTimeText;
    private LineProgressView progressView;

    /**
     * Tracked here rather than read back from the recorder, and refreshFlash picks the icon from
     * this value.
     */
    private boolean flashOn = false;
    /**
     * Starting facing; switchCamera flips it and chooseOptimalSize reads it.
     */
    private CameraFacing cameraFacing = CameraFacing.FRONT;
    private Camera2Recorder cameraController;
    /**
     * Null when no output size could be read; startRecording then does nothing.
     */
    private Size previewSize;
    /**
     * Recorded clips in order; while the record button is selected, the last entry is the clip
     * being recorded.
     */
    private ArrayList<MediaBean> videoClips = new ArrayList<>();

    /**
     * Sum of the stored clip durations; currentDurationMs holds the running clip's time from the
     * recorder callback.
     */
    private int totalDurationMs = 0;
    private int currentDurationMs = 0;
    private long lastClickTime = 0;
    private ConfirmDialog deleteDialog;
    /**
     * Set once finishRecording hands the clips on, so the cap callback cannot do it twice; cleared
     * in onResume.
     */
    private boolean completing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_record_video;
    }

    @Override
    protected void initViews() {
        // initCamera must come before bindClicks, which sets a time listener on the controller
        // initCamera creates.
        initView();
        initCamera();
        bindClicks();
    }

    // Picks the output size (portrait orientation) closest to 720x1280.
    private Size chooseOptimalSize() {
        // On the call from initCamera the controller already exists; the fixed id is used only
        // when it is null.
        String cameraId = cameraController != null ? cameraController.getCameraId(cameraFacing) : "1";
        Size optimalSize = null;
        try {
            CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            List<Size> optionSizes = Arrays.asList(map.getOutputSizes(SurfaceTexture.class));
            int diff = -1;
            for (Size size : optionSizes) {
                // Each size is turned upright, short side as width, so landscape sizes compare
                // against 720x1280: 1920x1080 becomes 1080x1920 and scores 360^2 + 640^2 = 129600
                // + 409600 = 539200.
                int preWidth = Math.min(size.getWidth(), size.getHeight());
                int preHeight = Math.max(size.getWidth(), size.getHeight());
                int preDiff = (int) (Math.pow(1.0 * preWidth - 720, 2) + Math.pow(1.0 * preHeight - 1280, 2));
                // The first size is always taken, then only a strictly smaller score replaces it,
                // so ties keep the earlier size.
                if (optimalSize == null || preDiff < diff) {
                    optimalSize = new Size(preWidth, preHeight);
                    diff = preDiff;
                }
                // An exact 720x1280 match scores 0 and cannot be beaten, so the search stops.
                if (diff == 0) {
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return optimalSize;
    }

    private void hideControls() {
        // Posted to the UI thread so it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flashButton.setVisibility(View.GONE);
                switchCameraButton.setVisibility(View.GONE);
                deleteLastButton.setVisibility(View.GONE);
                deleteHintText.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClicks() {
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the preview, including moves, requests focus at that point and is
                // consumed.
                if (cameraController != null) {
                    cameraController.focusAt(event.getX(), event.getY());
                }
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the same cancel event the album's back button sends, then closes only this
                // activity.
                LiveEventBus.get("msg_cancel_post_activity", String.class).post("");
                activity.finish();
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });

        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        deleteLastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishRecording();
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();

                // ignore taps less than a second apart
                if (now - lastClickTime < 1000) {
                    return;
                }

                // The time is stored only for accepted taps, so rapid tapping cannot push back the
                // next accepted one.
                lastClickTime = now;

                // The button's selected state acts as the recording flag: startRecording sets it
                // and stopRecording clears it, both on the UI thread.
                if (recordButton.isSelected()) {
                    stopRecording(false);
                } else {
                    startRecording();
                }
            }
        });

        cameraController.setTimeListener(new Camera2Recorder.TimeListener() {
            @Override
            public void onTimeChanged(int currentTimeMs) {
                // Possibly called off the UI thread, so view updates are posted; total is captured
                // first so the posted task shows this tick's value.
                currentDurationMs = currentTimeMs;
                final float total = totalDurationMs + currentDurationMs;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordButton.isSelected()) {
                            // Progress is a fraction of 60000 ms: 15000 stored plus 6000 running
                            // gives 0.35 and the text 21.0.
                            progressView.setProgress(total / 60000f);
                            currentTimeText.setText(String.format("%.1f", total / 1000));
                        }
                    }
                });

                // Reaching the 60000 ms cap finishes on the UI thread; the completing
                // flag stops a second finish.
                if (total >= 60000f) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishRecording();
                        }
                    });
                }
            }
        });
    }

    private void initCamera() {
        cameraController = new Camera2Recorder(activity, cameraFacing);
        // The size is chosen before the texture exists, so the aspect ratio is set before the
        // camera opens.
        previewSize = chooseOptimalSize();
        cameraController.setPreviewSize(previewSize);

        if (previewSize != null) {
            // The arguments are given height first, the reverse of the size's own order.
            previewView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        }
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera opens only once a surface exists; onResume opens it again later.
                cameraController.setPreviewTexture(surface);
                cameraController.openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the texture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void finishRecording() {
        // Stopping with release closes the camera; if no clips are left, for example after a clip
        // under three seconds was dropped, the camera is reopened and nothing is handed on.
        stopRecording(true);
        if (videoClips.size() == 0) {
            cameraController.openCamera();
            return;
        }

        // Checked after the stop, so a repeated call still stops recording but hands the clips on
        // only once.
        if (completing) {
            return;
        }
        completing = true;

        if (StoragePaths.openEditor) {
            // Earlier selected media go before the new clips and the selection is cleared, so the
            // editor gets one ordered list.
            videoClips.addAll(0, SelectionManager.getSelectedList());
            SelectionManager.clearSelected();
            VideoEditActivity.start(activity, videoClips);
        } else {
            // Without the editor flag, the clips join the selection and every stacked activity
            // closes.
            SelectionManager.addAllSelected(videoClips);
            ActivityStack.getInstance().finishAll();
        }
    }

    private void refreshFlash() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The front camera always hides the flash button, as INVISIBLE so it keeps its
                // space, and resets the icon to off; flashOn keeps its value.
                if (CameraFacing.FRONT == cameraController.getFacing()) {
                    flashButton.setImageResource(R.drawable.ic_flash_close);
                    flashButton.setVisibility(View.INVISIBLE);
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                    if (!flashOn) {
                        flashButton.setImageResource(R.drawable.ic_flash_close);
                    } else {
                        flashButton.setImageResource(R.drawable.ic_flash_open);
                    }
                }

            }
        });
    }

    private void deleteLastClip() {
        if (videoClips.size() <= 0) {
            return;
        }
        int lastIndex = videoClips.size() - 1;
        // Subtracts the stored duration; a clip still being recorded has duration 0, so dropping
        // it in stopRecording leaves totalDurationMs unchanged.
        totalDurationMs -= videoClips.get(lastIndex).getDuration();
        String path = videoClips.get(lastIndex).getPath();
        File file = new File(path);
        // The file is deleted only if present; a clip whose recording wrote nothing is simply
        // dropped from the list.
        if (file.exists()) {
            file.delete();
        }
        videoClips.remove(lastIndex);

        activity.runOnUiThread(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // The bar and time fall back to the remaining total: 12000 ms gives 0.2 and the
                // text 12.0.
                progressView.setProgress(totalDurationMs / 60000f);
                // Paired with the setSplit call made when the clip started in startRecording.
                progressView.removeSplit();
                currentTimeText.setText(String.format("%.1f", (totalDurationMs / 1000f)));
            }
        });
    }

    private void refreshControls() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshFlash();

                switchCameraButton.setVisibility(View.VISIBLE);
                // Delete controls show only while clips exist; the complete button is not changed
                // here.
                if (videoClips.size() > 0) {
                    deleteLastButton.setVisibility(View.VISIBLE);
                    deleteHintText.setVisibility(View.VISIBLE);
                } else {
                    deleteLastButton.setVisibility(View.GONE);
                    deleteHintText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showDeleteConfirm() {
        // The dialog is built once and reused, so its listener is set only once.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(activity);
            deleteDialog.setMessage("确认删除最后一段视频吗？");
            deleteDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteDialog.dismiss();

                    deleteLastClip();

                    refreshControls();
                }

                @Override
                public void onCancel() {
                    deleteDialog.dismiss();
                }
            });
        }

        deleteDialog.show();
    }

    private void startRecording() {
        // Without a usable output size recording cannot start, and the tap does nothing.
        if (previewSize == null) {
            return;
        }

        // Files are named by start time in milliseconds under videoDir, which is created if
        // missing.
        String videoName = StoragePaths.videoDir + System.currentTimeMillis() + ".mp4";
        FileUtils.createOrExistsDir(StoragePaths.videoDir);

        // The clip is listed before recording starts, with duration 0; stopRecording later fills
        // in its length or drops it.
        videoClips.add(new MediaBean(
                videoName,
                previewSize.getWidth(), previewSize.getHeight(), 0, "video/mp4"));
        Log.d("pylps", "startRecord() called  width: " + previewSize.getWidth() + "   height: " + previewSize.getHeight());
        cameraController.startRecording(videoName, previewSize.getWidth(), previewSize.getHeight(), 3000000, 30, 44100, 128000);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.setSelected(true);
                progressView.setSplit();
            }
        });

        hideControls();
    }

    @SuppressLint("DefaultLocale")
    private void stopRecording(boolean release) {
        // Returns when no clip is recording, so a repeated stop, such as finishRecording after a
        // manual stop, does nothing here.
        if (!recordButton.isSelected()) {
            return;
        }

        if (cameraController != null) {
            cameraController.stopRecording();
            // With release the camera closes for the handoff; otherwise it is reopened for the
            // next clip.
            if (release) {
                cameraController.closeCamera();
            } else {
                cameraController.openCamera();
            }
        }

        // clips shorter than three seconds are discarded
        if (currentDurationMs < 3000) {
            // currentDurationMs keeps its value on this path until the next time callback or
            // onPause resets it.
            deleteLastClip();
            ToastHelper.getInstance(AppContext.getContext()).showText(String.format("录制时长不能少于%d秒", 3));
        } else {
            // Example: 5000 ms running with 20000 stored gives totalDurationMs 25000; the clip's
            // duration is set to 5000 before the running time resets to 0.
            if (videoClips.size() > 0) {
                totalDurationMs += currentDurationMs;
                videoClips.get(videoClips.size() - 1).setDuration(currentDurationMs);
                currentDurationMs = 0;
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.setSelected(false);
            }
        });

        refreshControls();
    }

    private void switchCamera() {
        if (cameraController != null) {

            if (cameraFacing == CameraFacing.FRONT) {
                cameraFacing = CameraFacing.BACK;
            } else {
                cameraFacing = CameraFacing.FRONT;
            }

            // The size is recomputed for the new facing, and the preview is reconfigured only when
            // it differs from the current size.
            Size newSize = chooseOptimalSize();

            if (newSize != null && (previewSize == null || newSize.getWidth() != previewSize.getWidth() || newSize.getHeight() != previewSize.getHeight())) {
                previewSize = newSize;
                cameraController.setPreviewSize(previewSize);
                previewView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }

            cameraController.switchCamera();
            refreshFlash();
        }
    }

    private void toggleFlash() {

        // Flash is ignored on the front camera, where refreshFlash hides its button.
        if (CameraFacing.FRONT == cameraController.getFacing()) {
            return;
        }

        if (cameraController != null) {
            flashOn = !flashOn;
            cameraController.toggleFlash();
            refreshFlash();
        }
    }

    private void initView() {
        previewView = rootView.findViewById(R.id.preview);
        closeButton = rootView.findViewById(R.id.btn_close);
        flashButton = rootView.findViewById(R.id.btn_flash);
        switchCameraButton = rootView.findViewById(R.id.btn_switch_camera);
        deleteLastButton = rootView.findViewById(R.id.btn_delete_last);
        deleteHintText = rootView.findViewById(R.id.tv_delete_last_hint);
        completeButton = rootView.findViewById(R.id.btn_record_complete);
        completeHintText = rootView.findViewById(R.id.tv_record_complete_hint);
        recordButton = rootView.findViewById(R.id.btn_record_video);
        progressView = rootView.findViewById(R.id.line_progress_view);
        currentTimeText = rootView.findViewById(R.id.tv_curr_time);
        totalTimeText = rootView.findViewById(R.id.tv_total_time);
        // The total label shows the 60-second cap used by the progress maths.
        totalTimeText.setText(String.valueOf(60));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraController != null) {
            // Releases the recorder once the fragment is destroyed; onPause only closes the
            // camera.
            cameraController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing abandons the session: the camera closes, recording stops, and all clips, timing
        // and progress marks are reset.
        if (cameraController != null) {
            cameraController.closeCamera();
            cameraController.stopRecording();
        }
        videoClips.clear();
        totalDurationMs = 0;
        currentDurationMs = 0;
        progressView.setProgress(0);
        progressView.cleanSplit();
        currentTimeText.setText(String.valueOf(0));
        recordButton.setSelected(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag allows another handoff after the screen returns; the camera reopens
        // only when a preview size exists.
        completing = false;
        if (cameraController != null && previewSize != null) {
            cameraController.openCamera();
            refreshControls();
        }
    }
}
