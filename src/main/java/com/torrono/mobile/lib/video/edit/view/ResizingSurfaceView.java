/*
 * SurfaceView that resizes to fit above a given bottom margin while keeping the aspect ratio it
 * had after its first layout. The constructor posts a capture of the screen size, the original
 * bottom margin and that ratio, and changeSurfaceSize later uses these values.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

/**
 * 会动态修改高度和位置的SurfaceView
 *
 */

public class ResizingSurfaceView extends SurfaceView {

    // 屏幕宽度px
    private int mScreenWidth = 0;
    // 屏幕高度px
    private int mScreenHeight = 0;
    // 原始Margin-bottom值
    private int mOriginBottomMargin;
    // 原始宽高比
    private float mOriginProportion;

    public ResizingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The work is posted rather than run inline because, inside the constructor, the view has no
     * layout params or size yet; the fields stay 0 until the post runs.
     */
    private void init() {
        post(new Runnable() {
            @Override
            public void run() {
                mScreenWidth = DeviceInfoUtil.getScreenWidth();
                mScreenHeight = DeviceInfoUtil.getScreenHeight();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                mOriginBottomMargin = params.bottomMargin;
                mOriginProportion = getWidth() * 1.0f / getHeight();
            }
        });
    }

    /**
     * 动态调整SurfaceView的高度和位置
     * SurfaceView高度 = 屏幕高 - topHeight
     * SurfaceView宽度 = SurfaceView高度 * 初始宽高比
     *
     * @param topHeight 新的底部外边距
     */
    public void changeSurfaceSize(int topHeight) {
        // Refuses a margin below the starting one, so the view never grows past its original size.
        // With a 2000 px screen, topHeight 500 and ratio 0.5625, height is 1500 and width
        // truncates to 843.
        if (topHeight < mOriginBottomMargin) return;
        int height = mScreenHeight - topHeight;
        int width = (int) (height * mOriginProportion);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.width = width;
        marginLayoutParams.height = height;
        marginLayoutParams.bottomMargin = topHeight;
        setLayoutParams(marginLayoutParams);
    }
}
