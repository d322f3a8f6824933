/*
 * Menu for cut mode: one rotate button, four ratio options, and close and confirm buttons. It
 * keeps the current rotation and the chosen ratio. After a ratio change it marks exactly one ratio
 * option as selected, and it forwards every action to an optional OnPicCutListener. If no listener
 * is set, clicks still update the internal state and the selection UI, but nothing is notified.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.mobile.lib.video.edit.R;

import model.AspectRatio;

public class PicMenuViewCut extends ConstraintLayout implements View.OnClickListener {
    private ImageView mIvPhotoRotate;
    private TextView mTvRatioOrigin;
    private TextView mTvRatio_3_4;
    private TextView mTvRatio_1_1;
    private TextView mTvRatio_4_3;
    private ImageButton mBtnCutClose;
    private ImageButton mBtnCutOk;
    /**
     * Optional; every callback site checks it for null before calling it.
     */
    private OnPicCutListener mOnPicCutListener;
    // 旋转角度
    private int mRotateDegree = 0;
    // 裁剪比例
    private AspectRatio mProportion = AspectRatio.NONE;

    public PicMenuViewCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_picture_menu_cut, this, true);

        mIvPhotoRotate = findViewById(R.id.iv_photo_rotate);
        mTvRatioOrigin = findViewById(R.id.tv_ratio_origin);
        mTvRatio_3_4 = findViewById(R.id.tv_ratio_3_4);
        mTvRatio_1_1 = findViewById(R.id.tv_ratio_1_1);
        mTvRatio_4_3 = findViewById(R.id.tv_ratio_4_3);
        mBtnCutClose = findViewById(R.id.btn_cut_close);
        mBtnCutOk = findViewById(R.id.btn_cut_ok);

        mIvPhotoRotate.setOnClickListener(this);
        mTvRatioOrigin.setOnClickListener(this);
        mTvRatio_3_4.setOnClickListener(this);
        mTvRatio_1_1.setOnClickListener(this);
        mTvRatio_4_3.setOnClickListener(this);
        mBtnCutClose.setOnClickListener(this);
        mBtnCutOk.setOnClickListener(this);

        // mProportion starts as NONE, so this first refresh marks the origin option as selected
        // before any tap.
        refreshSelectRatioUi();
    }

    /**
     * Exactly one of the four options ends up selected. Any ratio other than RATIO_3_4, SQUARE or
     * RATIO_4_3, including NONE, selects the origin option.
     */
    private void refreshSelectRatioUi() {
        if (AspectRatio.RATIO_3_4.equals(mProportion)) {
            mTvRatioOrigin.setSelected(false);
            mTvRatio_3_4.setSelected(true);
            mTvRatio_1_1.setSelected(false);
            mTvRatio_4_3.setSelected(false);
        } else if (AspectRatio.SQUARE.equals(mProportion)) {
            mTvRatioOrigin.setSelected(false);
            mTvRatio_3_4.setSelected(false);
            mTvRatio_1_1.setSelected(true);
            mTvRatio_4_3.setSelected(false);
        } else if (AspectRatio.RATIO_4_3.equals(mProportion)) {
            mTvRatioOrigin.setSelected(false);
            mTvRatio_3_4.setSelected(false);
            mTvRatio_1_1.setSelected(false);
            mTvRatio_4_3.setSelected(true);
        } else {
            mTvRatioOrigin.setSelected(true);
            mTvRatio_3_4.setSelected(false);
            mTvRatio_1_1.setSelected(false);
            mTvRatio_4_3.setSelected(false);
        }

    }

    @Override
    public void onClick(View view) {
        // The rotation cycles through 90, 180, 270 and 0. The listener receives the absolute
        // angle, not the step, so the first tap reports 90 and the fourth reports 0.
        if (view.getId() == R.id.iv_photo_rotate) {
            // 旋转
            mRotateDegree = (mRotateDegree + 90) % 360;
            // Reads the field once, so the null check and the call use the same reference.
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onRotate(mRotateDegree);
            }
        } else if (view.getId() == R.id.tv_ratio_origin) {
            // 选择原比例
            mProportion = AspectRatio.NONE;
            refreshSelectRatioUi();
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onProportionChanged(mProportion);
            }
        } else if (view.getId() == R.id.tv_ratio_1_1) {
            // 选择1:1
            mProportion = AspectRatio.SQUARE;
            refreshSelectRatioUi();
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onProportionChanged(mProportion);
            }
        } else if (view.getId() == R.id.tv_ratio_3_4) {
            // 选择3:4
            mProportion = AspectRatio.RATIO_3_4;
            refreshSelectRatioUi();
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onProportionChanged(mProportion);
            }
        } else if (view.getId() == R.id.tv_ratio_4_3) {
            // 选择4:3
            mProportion = AspectRatio.RATIO_4_3;
            refreshSelectRatioUi();
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onProportionChanged(mProportion);
            }
        } else if (view.getId() == R.id.btn_cut_close) {
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onClose();
            }
        } else if (view.getId() == R.id.btn_cut_ok) {
            OnPicCutListener listener = mOnPicCutListener;
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setOnPicCutListener(OnPicCutListener onPicCutListener) {
        mOnPicCutListener = onPicCutListener;
    }

    /**
     * Receives the cut actions; onRotate gets the accumulated angle in degrees and
     * onProportionChanged gets the newly chosen ratio.
     */
    public interface OnPicCutListener {

        void onClose();

        void onConfirm();

        void onRotate(int degree);

        void onProportionChanged(AspectRatio proportion);
    }
}
