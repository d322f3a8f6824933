/*
 * Sizes the camera preview area inside an inflated mask layout so that its height follows the
 * chosen photo aspect ratio at full screen width. The constructor reads the screen size and the
 * top menu height, then applies the default ratio. updateMaskArea(AspectRatio) changes the ratio
 * later, and getCameraAreaRect reports where the area sits.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

import model.AspectRatio;

/**
 * 拍照时的蒙层view
 */
public class TakePhotoMaskView extends ConstraintLayout {
    private static final String TAG = "pylps";
    private int mScreenWidth;
    private int mScreenHeight;
    private AspectRatio mPhotoProportion = AspectRatio.RATIO_3_4;
    private View mCameraArea;
    private int mTopMenuHeight;

    public TakePhotoMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_take_photo_mask, this, true);
        mScreenWidth = DeviceInfoUtil.getScreenWidth();
        mScreenHeight = DeviceInfoUtil.getScreenHeight();
        mCameraArea = findViewById(R.id.v_camera_area);
        mTopMenuHeight = getResources().getDimensionPixelOffset(R.dimen.take_photo_top_mask_height);
        // Must follow findViewById and the dimension lookup, since the private update reads both
        // mCameraArea and mTopMenuHeight.
        updateMaskArea();
    }

    /**
     * 获取预览区域
     */
    public Rect getCameraAreaRect() {
        // Coordinates are relative to this layout; before the first layout pass the width and
        // height are 0, giving an empty rect.
        int x = mCameraArea.getLeft();
        int y = mCameraArea.getTop();
        Rect rect = new Rect(x, y, x + mCameraArea.getWidth(), y + mCameraArea.getHeight());
        return rect;
    }

    /**
     * 更新预览区域的大小
     * @param photoProportion 当前照片比例
     */
    public void updateMaskArea(AspectRatio photoProportion) {
        mPhotoProportion = photoProportion;
        updateMaskArea();
    }

    private void updateMaskArea() {
        MarginLayoutParams layoutParams = (MarginLayoutParams) mCameraArea.getLayoutParams();
        // Height is screen width divided by the ratio field, so a width of 1080 with a ratio of
        // 1.0 gives a 1080 px tall area. Ratios other than SQUARE and RATIO_3_4 leave topMargin at
        // whatever it held before.
        layoutParams.height = (int) ((float) mScreenWidth / mPhotoProportion.ratio);
        if (AspectRatio.SQUARE.equals(mPhotoProportion)) {
            layoutParams.topMargin = mTopMenuHeight;
        } else if (AspectRatio.RATIO_3_4.equals(mPhotoProportion)) {
            // 3：4 窗口始终与顶部对齐
            layoutParams.topMargin = 0;
        }
        mCameraArea.setLayoutParams(layoutParams);
    }
}
