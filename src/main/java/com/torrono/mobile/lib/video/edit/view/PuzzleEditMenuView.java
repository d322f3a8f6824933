/*
 * Edit menu for a puzzle cell with five actions: hide, replace, rotate and flip horizontally or
 * vertically. Each action is forwarded to an optional listener. show and hide slide the whole view
 * along translationY, hide by its own height and show back to 0, using one animator that is
 * replaced on each call.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.mobile.lib.video.edit.R;

public class PuzzleEditMenuView extends ConstraintLayout implements View.OnClickListener {
    private ImageView mIvHide;
    private TextView mTvReplace;
    private TextView mTvRotate;
    private TextView mTvFlipHorizontal;
    private TextView mTvFlipVertical;
    private OnEditMenuClickListener mOnEditMenuClickListener;
    /**
     * Holds the running slide so the next call can cancel it.
     */
    private ObjectAnimator mShowOrHideAnim;

    public PuzzleEditMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_puzzle_edit_menu, this, true);

        initView();
        initListener();
    }

    /**
     * The slide starts from the current translationY, so an interrupted slide continues from where
     * it stopped. A call whose target is already reached does nothing. The previous animator is
     * cancelled first, so two animators never drive the same property.
     */
    private void doAnim(float y) {
        float translationY = getTranslationY();
        if (translationY == y) {
            return;
        }
        if (mShowOrHideAnim != null) {
            mShowOrHideAnim.cancel();
            mShowOrHideAnim.removeAllListeners();
        }
        mShowOrHideAnim = ObjectAnimator.ofFloat(this, "translationY", translationY, y);
        mShowOrHideAnim.setDuration(300);
        mShowOrHideAnim.start();
    }

    private void initListener() {
        mIvHide.setOnClickListener(this);
        mTvReplace.setOnClickListener(this);
        mTvRotate.setOnClickListener(this);
        mTvFlipHorizontal.setOnClickListener(this);
        mTvFlipVertical.setOnClickListener(this);
    }

    private void initView() {
        mIvHide = findViewById(R.id.iv_hide);
        mTvReplace = findViewById(R.id.tv_replace);
        mTvRotate = findViewById(R.id.tv_rotate);
        mTvFlipHorizontal = findViewById(R.id.tv_flip_horizontal);
        mTvFlipVertical = findViewById(R.id.tv_flip_vertical);
    }

    public void hide() {
        // Slides down by the view's height, moving it fully below its laid-out position. Before
        // layout the height is 0, so if translationY is also 0 this call does nothing.
        doAnim(getHeight());
    }

    @Override
    public void onClick(View v) {
        // Clicks only notify; the hide button does not call hide() itself.
        if (R.id.iv_hide == v.getId()) {
            if (mOnEditMenuClickListener != null) {
                mOnEditMenuClickListener.onHide();
            }
        } else if (R.id.tv_replace == v.getId()) {
            if (mOnEditMenuClickListener != null) {
                mOnEditMenuClickListener.onReplace();
            }
        } else if (R.id.tv_rotate == v.getId()) {
            if (mOnEditMenuClickListener != null) {
                mOnEditMenuClickListener.onRotate();
            }
        } else if (R.id.tv_flip_horizontal == v.getId()) {
            if (mOnEditMenuClickListener != null) {
                mOnEditMenuClickListener.onFlipHorizontal();
            }
        } else if (R.id.tv_flip_vertical == v.getId()) {
            if (mOnEditMenuClickListener != null) {
                mOnEditMenuClickListener.onFlipVertical();
            }
        }
    }

    public void setOnEditMenuClickListener(OnEditMenuClickListener onEditMenuClickListener) {
        mOnEditMenuClickListener = onEditMenuClickListener;
    }

    public void show() {
        // Slides back to translationY 0, the laid-out position.
        doAnim(0);
    }

    public interface OnEditMenuClickListener {
        void onHide();

        void onReplace();

        void onRotate();

        void onFlipHorizontal();

        void onFlipVertical();
    }
}
