/*
 * Shows a full-screen dialog where the user pans and zooms an image under a crop mask, changes the
 * proportion or rotates from a menu, and saves the crop as a JPEG in the temp directory. initViews
 * reads the MediaBean from the arguments, loads it and starts in free proportion, and the menu
 * callbacks drive applyAspectRatio, rotation, close and confirm. A successful save sends a new
 * MediaBean for the cropped file to the OnCropListener, and the dialog dismisses whether the save
 * succeeds or fails.
 */
package app.editor.dialog;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.ucrop.MyGestureCropImageView;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.view.PicCutMaskView;
import com.torrono.mobile.lib.video.edit.view.PicMenuViewCut;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import base.BaseDialogFragment;

import config.StoragePaths;

import model.AspectRatio;
import model.MediaBean;

import java.io.File;

public class CropDialogFragment extends BaseDialogFragment {

    private MyGestureCropImageView cropView;
    private PicCutMaskView cropMaskView;
    private PicMenuViewCut menuView;
    private MediaBean mediaBean;
    private OnCropListener cropListener;

    public static CropDialogFragment newInstance(MediaBean mediaBean) {
        CropDialogFragment dialogFragment = new CropDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mediaBean", mediaBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Sets the mask's proportion, then copies the mask's crop rectangle to the crop view. NONE
     * uses the image's own ratio, e.g. 1920 by 1080 gives 1920 / 1080 ≈ 1.78. The copy is posted
     * so it runs after the mask has laid out with the new proportion.
     */
    private void applyAspectRatio(@NonNull AspectRatio ratio){
        if (AspectRatio.NONE.equals(ratio)){
            float rate = (float) mediaBean.getWidth() / (float) mediaBean.getHeight();
            cropMaskView.setProportion(new AspectRatio(rate));
        }else {
            cropMaskView.setProportion(ratio);
        }
        cropMaskView.post(new Runnable() {
            @Override
            public void run() {
                cropView.setCropRect(cropMaskView.getCropRect());
                // 自由裁剪像素适配
                if (AspectRatio.NONE.equals(ratio)){
                    float minScale = cropView.getMinScale();
                    cropView.zoomOutImage(minScale);
                    cropView.setImageToWrapCropBounds(false);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        mediaBean = (MediaBean) getArguments().getSerializable("mediaBean");
        cropView = rootView.findViewById(R.id.iv_curr_pic);
        cropMaskView = rootView.findViewById(R.id.pic_cut_mask_view);
        menuView = rootView.findViewById(R.id.pic_menu_cut);
        cropView.setRotateEnabled(false);
        // The first applyAspectRatio call below uses mediaBean's stored width and height, not the
        // loaded bitmap.
        Glide.with(context).asBitmap().load(mediaBean.getPath()).into(cropView);
        applyAspectRatio(AspectRatio.NONE);
        menuView.setOnPicCutListener(new PicMenuViewCut.OnPicCutListener() {
            @Override
            public void onRotate(int rotate) {
                // Turns by 90 degrees on each call; the rotate value passed in is not used.
                cropView.postRotate(90);
            }

            @Override
            public void onProportionChanged(AspectRatio ratio) {
                applyAspectRatio(ratio);
            }

            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onConfirm() {
                // Output name is the source file name with a "pic_crop_" prefix, e.g.
                // ".../DCIM/a.png" becomes tempDir + "pic_crop_a.png"; it is written as JPEG at
                // quality 90 whatever its extension.
                String finalPathName = StoragePaths.tempDir + "pic_crop_" + mediaBean.getPath().substring(mediaBean.getPath().lastIndexOf("/") + 1);
                // The directory has to exist before the crop view writes to the output Uri.
                FileUtils.createOrExistsDir(StoragePaths.tempDir);
                Uri imageUri = Uri.fromFile(new File(finalPathName));
                cropView.setImageOutputUri(imageUri);
                cropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        // Reported size comes from the mask rectangle in view pixels, e.g. left 40
                        // and right 1040 give width 1000; the image width and height passed to
                        // this callback are not used.
                        RectF rectF = cropMaskView.getCropRect();
                        int width = (int) (rectF.right - rectF.left);
                        int height = (int) (rectF.bottom - rectF.top);
                        MediaBean bean = new MediaBean(mediaBean.getPath(), finalPathName, width, height, 0L, "image/jpeg", true, 0);
                        if (cropListener != null) {
                            cropListener.onCropped(bean);
                        }
                        dismiss();
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        // On failure the listener is not called; a toast shows and the dialog
                        // closes.
                        ToastHelper.getInstance(AppContext.getContext()).showText("裁剪失败");
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gesture_crop_image;
    }

    public interface OnCropListener{
        void onCropped(MediaBean mediaBean);
    }

    public void setCropListener(OnCropListener cropListener) {
        this.cropListener = cropListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        // -1 is MATCH_PARENT for both sides, so the dialog fills the screen.
        window.setLayout(-1, -1);
        window.setWindowAnimations(R.style.Dialog_Fragment_Animation);
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }
}
