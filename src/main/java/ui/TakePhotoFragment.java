package ui;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.TextureView;
import android.view.View;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.activity.PictureEditActivity;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;

import app.camera.SelectionManager;
import base.BaseFragment;
import camera.Camera2Recorder;
import camera.CameraFacing;
import config.StoragePaths;
import model.MediaBean;

/**
 * The take-photo tab: a camera preview whose current frame is saved as a picture under
 * StoragePaths.picturesDir and selected, then handed to the picture editor (or back to the caller
 * when the editor is off).
 */
public class TakePhotoFragment extends BaseFragment {
    private TextureView previewView;
    private Camera2Recorder cameraController;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_take_photo;
    }

    @Override
    protected void initViews() {
        previewView = rootView.findViewById(R.id.tv_preview);
        cameraController = new Camera2Recorder(activity, CameraFacing.BACK);
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                cameraController.setPreviewSize(new Size(width, height));
                cameraController.setPreviewTexture(surface);
                cameraController.openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        rootView.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        Bitmap bitmap = previewView.getBitmap();
        if (bitmap == null) {
            return;
        }
        String path = StoragePaths.picturesDir + "/IMG_" + System.currentTimeMillis() + ".jpg";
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
    public void onPause() {
        super.onPause();
        if (cameraController != null) {
            cameraController.closeCamera();
        }
    }
}
