/*
 * Lets the user choose one frame of a video as its cover, crop it inside a mask and save it as a
 * JPEG. initViews binds the views, then reads the MediaBean extra, sizes the mask to the video
 * fitted to the screen, and fills a horizontal list whose selections load the frame at that many
 * seconds into the video. Each loaded frame is shown in the crop view with the crop area reset to
 * the mask's rectangle. On OK the cropped image is written to a timestamped file, which is wrapped
 * in a new MediaBean, made the current selection and flagged as a user-chosen cover before the
 * activity closes.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.ucrop.MyGestureCropImageView;
import com.torrono.mobile.lib.video.edit.util.DimenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.lib.video.edit.view.CoverSelectMaskView;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import app.editor.adapter.PictureEditAdapter;
import app.camera.CameraSize;
import app.camera.SelectionManager;
import listener.OnPictureChangeListener;
import model.MediaBean;
import config.StoragePaths;

import java.io.File;

/**
 * 封面编辑
 */
public class CoverSelectActivity extends BaseActivity implements OnPictureChangeListener {
    private RecyclerView recyclerView;
    private MyGestureCropImageView cropImageView;
    private PictureEditAdapter adapter;
    private MediaBean media;
    private int screenWidth, screenHeight;
    private CoverSelectMaskView maskView;
    /**
     * Format and quality are passed to cropAndSaveImage in onOkClick.
     */
    private Bitmap.CompressFormat compressFormat = UCropFragment.DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = 90;
    /**
     * The media's width and height fitted to the screen, which also sets the mask size.
     */
    private CameraSize videoInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_select;
    }

    @Override
    protected void initViews() {
        // initView must run first, because initData configures the views it finds.
        initView();
        initData();
        initEvents();
    }


    private void initData() {
        screenWidth = DeviceInfoUtil.getScreenWidth();
        screenHeight = DeviceInfoUtil.getScreenHeight();

        media = (MediaBean) getIntent().getSerializableExtra("extraMedia");
        // Without the extra, no adapter or frame is set up, so the screen stays empty.
        if (media == null) return;

        Log.d("pylps", media.toString());
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        cropImageView.setRotateEnabled(false);
        videoInfo = DimenUtils.getFitSize(media.getWidth(), media.getHeight(), screenWidth, screenHeight);
        maskView.setFinalVideoSize(videoInfo.getWidth(), videoInfo.getHeight());

        // Posting to the mask view delays the first frame load until after the view has been laid
        // out, so loadFrame reads the mask's crop rect from its laid-out bounds.
        maskView.post(new Runnable() {
            @Override
            public void run() {
                loadFrame(media, 0);
            }
        });

        adapter = new PictureEditAdapter(media);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initEvents() {
    }

    private void loadFrame(MediaBean media, int second) {
        // Glide's frameOf takes microseconds, so seconds are scaled by a million; second 3 gives
        // 3,000,000.
        RequestOptions options = RequestOptions.frameOf(second * 1000 * 1000);
        Glide.with(activity).asBitmap()
                .load(media.getPath())
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        cropImageView.setImageBitmap(resource);
                        // Each new frame resets the crop area to the mask rectangle, discarding
                        // any earlier pan or zoom.
                        cropImageView.setCropRect(maskView.getCropRect());
                    }
                });
    }

    private void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).init();

        cropImageView = findViewById(R.id.iv_cover);
        recyclerView = findViewById(R.id.rv_cover);
        maskView = findViewById(R.id.v_mask);

        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).init();
    }


    @Override
    public void onPictureListChanged() {
    }


    @Override
    public void onPictureMoved(int fromPosition, int toPosition) {
    }

    @Override
    public void onPictureSelected(MediaBean media, int position) {
        // The list position is used as the time in seconds: the item at index 5 loads the frame at
        // 5 s.
        loadFrame(media, position);
    }

    @Override
    public void onPictureRemoved(int deletePosition) {
    }

    public void onCloseClick(View v) {
        finish();
    }

    public void onOkClick(View v) {
        // The millisecond timestamp gives each save its own file name.
        String path = StoragePaths.dir + "cover_" + System.currentTimeMillis() + ".jpeg";
        // The directory is created before the crop writes to it.
        FileUtils.createOrExistsDir(StoragePaths.dir);
        Uri uri = Uri.fromFile(new File(path));
        cropImageView.setImageOutputUri(uri);
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // The new media's size comes from the mask rectangle, not from the callback's
                // imageWidth and imageHeight: a rect from (0, 100) to (720, 820) gives 720 × 720.
                RectF cropRect = maskView.getCropRect();
                int w = (int) (cropRect.right - cropRect.left);
                int h = (int) (cropRect.bottom - cropRect.top);
                MediaBean media = new MediaBean(path, w, h, 0L, "image/jpeg");
                SelectionManager.setCurrent(media);
                // The flag is set on the same object that was just made current.
                media.setUserSelectCover(true);
                finish();
            }

            // On failure the activity stays open and nothing is stored.
            @Override
            public void onCropFailure(@NonNull Throwable t) {
            }
        });
    }

}
