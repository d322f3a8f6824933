package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.activity.PictureEditActivity;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;

import app.camera.CameraController;
import app.camera.SelectionManager;
import base.BaseFragment;
import config.StoragePaths;
import model.MediaBean;

/**
 * The take-photo tab: the camera's preview on a surface; the shutter's JPEG, turned upright, is
 * saved under StoragePaths.picturesDir and selected, then handed to the picture editor (or back to
 * the caller when the editor is off).
 */
public class TakePhotoFragment extends BaseFragment implements SurfaceHolder.Callback {
    private SurfaceView previewView;
    private final CameraController cameraController = new CameraController();
    private boolean frontFacing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_take_photo;
    }

    @Override
    protected void initViews() {
        previewView = rootView.findViewById(R.id.surface_view);
        previewView.getHolder().addCallback(this);
        cameraController.setSizeFilter(size -> size != null);
        rootView.findViewById(R.id.btn_take_photo).setOnClickListener(v -> cameraController.takePicture(this::onPhotoTaken));
        rootView.findViewById(R.id.btn_switch_camera).setOnClickListener(v -> {
            frontFacing = !frontFacing;
            cameraController.startPreview(activity, frontFacing, previewView);
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraController.startPreview(activity, frontFacing, previewView);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraController.releaseCamera();
    }

    private void onPhotoTaken(byte[] data, int cameraId) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        // The sensor's picture is turned by the lens's orientation; the front lens's is mirrored.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String path = StoragePaths.picturesDir + "IMG_" + System.currentTimeMillis() + ".jpg";
        if (!BitmapUtils2.saveBitmap(bitmap, path)) {
            return;
        }
        SelectionManager.addSelected(new MediaBean(path, bitmap.getWidth(), bitmap.getHeight(), 0, "image/jpeg"));
        if (StoragePaths.openEditor) {
            PictureEditActivity.start(activity);
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cameraController.releaseCamera();
    }
}
