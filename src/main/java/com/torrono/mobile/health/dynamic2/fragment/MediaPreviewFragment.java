/*
 * Shows one image in a zoomable PhotoView as a page of a media preview, and can save it to the
 * album with a watermark. newInstance puts the URL and flags in both fields and arguments.
 * initView reads them back from the arguments, loads the image and wires the long press. A long
 * press asks for confirmation, stamps the watermark in the bottom-right corner and saves the
 * result as PNG.
 */
package com.torrono.mobile.health.dynamic2.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.luck.picture.lib.photoview.PhotoView;

import image.ImageUtils2;

public class MediaPreviewFragment extends BaseButterKnifeFragment {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    private String imageUrl;
    private boolean saveOnLongPress;
    private boolean fullScreen;

    /**
     * The values are also stored in arguments, so a fragment recreated by the system through the
     * no-arg constructor still receives them.
     */
    public static MediaPreviewFragment newInstance(String imageUrl, boolean saveOnLongPress, boolean fullScreen) {
        MediaPreviewFragment fragment = new MediaPreviewFragment();
        fragment.imageUrl = imageUrl;
        fragment.saveOnLongPress = saveOnLongPress;
        fragment.fullScreen = fullScreen;
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putBoolean("saveOnLongPress", saveOnLongPress);
        args.putBoolean("fullScreen", fullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic2_fragment_media_preview;
    }

    @Override
    protected void initView() {
        // The arguments override the fields, so the restore path and the newInstance path give the
        // same values.
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("imageUrl");
            saveOnLongPress = args.getBoolean("saveOnLongPress");
            fullScreen = args.getBoolean("fullScreen");
        }
        // The stored URL is expanded by ImageUtils2.getFullUrl; if loading fails,
        // default_image_banner is shown instead.
        Glide.with(getContext()).load(ImageUtils2.getFullUrl(imageUrl))
                .error(R.drawable.default_image_banner)
                .into(photoView);
        if (saveOnLongPress) {
            photoView.setOnLongClickListener(this::onPhotoLongPress);
        } else {
            // Clearing the listener matters because PhotoView instances may carry an earlier
            // handler.
            photoView.setOnLongClickListener(null);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private boolean onPhotoLongPress(View view) {
        Drawable drawable = photoView.getDrawable();
        // Uses what is currently displayed, so after a failed load the placeholder drawable is
        // what gets offered for saving.
        if (drawable != null) {
            Bitmap bitmap = ImageUtils.drawable2Bitmap(drawable);
            if (bitmap != null) {
                showConfirmCancelDialog("保存图片？", "确认", () -> saveBitmap(bitmap));
            }
        }
        // Always returns true so the long press is consumed, even when nothing can be saved.
        return true;
    }

    private void saveBitmap(Bitmap bitmap) {
        Bitmap targetBitmap = addWatermark(bitmap);
        ImageUtils.save2Album(targetBitmap, Bitmap.CompressFormat.PNG);
        showToast("已保存到系统相册");
    }

    private Bitmap addWatermark(Bitmap bitmap) {
        Bitmap waterMarkBitmap = ImageUtils.getBitmap(R.mipmap.ic_watermark);
        // Places the mark in the bottom-right corner, inset by SizeUtils.dp2px(12f) on both axes. With a
        // 1080x1920 image, a 200x80 mark and an inset of 36, this gives left 844 and top 1804.
        int left = bitmap.getWidth() - waterMarkBitmap.getWidth() - SizeUtils.dp2px(12f);
        int top = bitmap.getHeight() - waterMarkBitmap.getHeight() - SizeUtils.dp2px(12f);
        // Alpha 0xFF draws the watermark fully opaque.
        return ImageUtils.addImageWatermark(bitmap, waterMarkBitmap, left, top, 0xFF);
    }

    /**
     * 是否是初始的缩放大小
     */
    public boolean isInitialScale() {
        // Compares for exact equality with 1, so any zoom or a not-yet-settled animation counts as
        // not initial.
        return photoView.getScale() == 1;
    }
}
