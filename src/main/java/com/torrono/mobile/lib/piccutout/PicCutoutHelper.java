/*
 * Sets up and drives an image-masking editor inside a caller's FrameLayout. The constructor
 * prepares a PaintStyleView and a DoodleParams holding brush size, hardness and the mask color.
 * init builds a DoodleView over the image and mask bitmaps and connects a
 * DoodleOnTouchGestureListener to it through a DoodleTouchDetector; the params are applied once
 * the view reports onReady. When the view saves, the bitmap is written into cacheDir and its path
 * is handed to OnSaveDoodleCallback. The editing methods forward to the DoodleView and are no-ops,
 * or return false, before init; setPaintSize and setPaintHardness still store their value for the
 * next init.
 */
package com.torrono.mobile.lib.piccutout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.forward.androids.utils.ImageUtils;

import com.torrono.mobile.lib.piccutout.core.IDoodle;
import com.torrono.mobile.lib.piccutout.core.IDoodleSelectableItem;
import com.torrono.mobile.lib.piccutout.doodle.DoodleColor;
import com.torrono.mobile.lib.piccutout.doodle.DoodleOnTouchGestureListener;
import com.torrono.mobile.lib.piccutout.doodle.DoodleParams;
import com.torrono.mobile.lib.piccutout.doodle.DoodlePen;
import com.torrono.mobile.lib.piccutout.doodle.DoodleShape;
import com.torrono.mobile.lib.piccutout.doodle.DoodleTouchDetector;
import com.torrono.mobile.lib.piccutout.doodle.DoodleView;
import com.torrono.mobile.lib.piccutout.doodle.IDoodleListener;
import com.torrono.mobile.lib.piccutout.view.PaintStyleView;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;

import java.io.File;

public class PicCutoutHelper {
    private static final String TAG = "pylps";

    private Activity mActivity;

    private DoodleView mDoodleView;

    private IDoodle mDoodle;

    private PaintStyleView mPaintStyleView;

    private DoodleParams mDoodleParams;

    private DoodleOnTouchGestureListener mTouchGestureListener;

    /**
     * Params outlive each init, so values set before or between init calls are applied by each new
     * view's onReady.
     */
    public PicCutoutHelper(Activity activity){
        this.mActivity = activity;
        mPaintStyleView = new PaintStyleView(mActivity);
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mOptimizeDrawing = false;
        mDoodleParams.mPaintUnitSize = Constants.DEFAULT_PAINT_SIZE;
        mDoodleParams.mPaintHardness = Constants.DEFAULT_PAINT_HARDNESS;
        mDoodleParams.mPaintColor = Constants.MASK_COLOR;
        mDoodleParams.mSupportScaleItem = true;
    }

    /**
     * Receives the PNG path, built from cacheDir and a millisecond timestamp, once per save.
     */
    public interface OnSaveDoodleCallback{
        void onSaved(String filePath);
    }

    /**
     * Returns without touching the layout when callback is null; each later call replaces the
     * layout content and creates a new DoodleView, and all other methods then act on that new view
     * only.
     */
    public void init(FrameLayout layout, String imgPath, String maskPath, String cacheDir, OnSaveDoodleCallback callback, DoodleView.OnDoodleItemCallback itemCallback){
        if (callback == null) return;
        // Clearing first lets the same mPaintStyleView be added again on a repeated init, since
        // adding a view that still has a parent throws IllegalStateException.
        layout.removeAllViews();
        Bitmap bitmap = ImageUtils.createBitmapFromPath(imgPath, mActivity);
        Bitmap maskBitmap = ImageUtils.createBitmapFromPath(maskPath, mActivity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        layout.addView(mPaintStyleView);
        mDoodleView = new DoodleView(mActivity, bitmap, maskBitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                Log.d(TAG, "onReady() called with: doodle = [" + doodle + "]");
                mDoodle.setSize(mDoodleParams.mPaintUnitSize);
                mDoodle.setHardness(mDoodleParams.mPaintHardness);
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable onSavedDone) {
                Log.d(TAG, "onSaved() called with: doodle = [" + doodle + "], doodleBitmap = [" + doodleBitmap + "], callback = [" + onSavedDone + "]");
                // The millisecond timestamp gives each save its own file. cacheDir must end with a
                // separator. The caller is told the path before onSavedDone runs.
                String filePath = cacheDir + System.currentTimeMillis() + ".png";
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                BitmapUtils2.saveBitmap(doodleBitmap, filePath);
                callback.onSaved(filePath);
                onSavedDone.run();
            }
        });
        // Same object as mDoodleView, used through the IDoodle interface for settings.
        mDoodle = mDoodleView;
        // Both selection callbacks are empty, so creating or selecting items has no extra effect
        // here.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
            }
        });
        DoodleTouchDetector detector = new DoodleTouchDetector(mActivity, mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodleView.enableZoomer(true);
        mDoodleView.setOnDoodleItemCallback(itemCallback);
        // Drawable-outside, zoomer scale and min/max scale are never set in this class, so they
        // come from DoodleParams' defaults.
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inserted at index 0 so the full-size DoodleView is drawn beneath the PaintStyleView
        // added earlier.
        layout.addView(mDoodleView, 0, layoutParams);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    public boolean undo(){
        if (mDoodleView != null){
            return mDoodleView.undo();
        }
        return false;
    }

    public boolean redo(){
        if (mDoodleView != null){
            // Passes 1, so each call redoes a single step.
            return mDoodleView.redo(1);
        }
        return false;
    }

    public void setPreview(boolean isPreview){
        if (mDoodleView != null){
            mDoodleView.setPreview(isPreview);
        }
    }

    public void save(){
        if (mDoodleView != null){
            // The result comes back through the onSaved listener set in init, which writes the
            // file and then calls OnSaveDoodleCallback.
            mDoodleView.save();
        }
    }

    public void reset(){
        if (mDoodleView != null){
            mDoodleView.clear();
        }
    }

    /**
     * true selects the brush, which paints with the mask color set in onReady; false selects the
     * eraser.
     */
    public void setMode(boolean isBrush){
        if (mDoodleView != null){
            if (isBrush) {
                mDoodleView.setPen(DoodlePen.BRUSH);
            } else {
                mDoodleView.setPen(DoodlePen.ERASER);
            }
        }

    }

    public void setPaintSize(int size){
        if (mPaintStyleView != null) {
            // Clamped to 1..100, e.g. 0 becomes 1 and 150 becomes 100; stored in mDoodleParams so
            // the onReady of a later init applies it even when no view exists yet.
            size = Math.min(Math.max(size, 1), 100);
            mDoodleParams.mPaintUnitSize = size;
            mPaintStyleView.setPaintSize(size);
            if (mDoodle != null) mDoodle.setSize(size);
        }
    }

    public void setPaintHardness(int hardness){
        if (mPaintStyleView != null) {
            // Same clamping and storage as setPaintSize, e.g. -5 becomes 1 and 120 becomes 100.
            hardness = Math.min(Math.max(hardness, 1), 100);
            mDoodleParams.mPaintHardness = hardness;
            mPaintStyleView.setHardness(hardness);
            if (mDoodle != null) mDoodle.setHardness(hardness);
        }
    }


    //显示调节画笔
    public void showPaintSetView(boolean isShow){
        // mPaintStyleView exists from construction on, so this works before init too.
        if (mPaintStyleView != null){
            mPaintStyleView.setShow(isShow);
        }
    }

}
