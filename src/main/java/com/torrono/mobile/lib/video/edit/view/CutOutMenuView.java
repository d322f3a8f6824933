/*
 * Bottom menu for the cut-out tool: it inflates its controls and turns each user action into one
 * call on a single OnCutOutOperationListener. The menu slides in and out by animating its vertical
 * offset. The brush size and hardness seek bars report their values along with whether a finger is
 * down, and the preview label reports press and release. The host sends undo and redo counts back
 * through notifyDoodleItemCountChange to dim those buttons. No callback is made while no listener
 * is set.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.mobile.lib.video.edit.R;

/**
 * Description: 抠图功能的二级菜单
 */
public class CutOutMenuView extends ConstraintLayout {

    private ImageButton mIbClose;
    private ImageButton mIbUndo;
    private ImageButton mIbRedo;
    private ImageButton mIbOk;

    private TextView mTvPreview;
    private TextView mTvReplace;

    private RadioGroup mRgMode;

    private SeekBar mSbSize;
    private SeekBar mSbHardness;

    private ObjectAnimator mShowOrHideAnim;
    private OnCutOutOperationListener mOnOperationListener;

    public CutOutMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_cutout_menu, this, true);

        initView();
        initListener();
    }

    /**
     * Animates translationY from its current value to the target over 300 ms. When the view is
     * already at the target it returns early, so repeated show or hide calls do not restart the
     * motion.
     */
    private void doAnim(float transY) {
        float curY = getTranslationY();
        if (curY == transY) {
            return;
        }

        // Cancels the previous animator before building a new one, so a half-finished show and a
        // new hide never drive translationY at the same time. Its listeners are removed as well.
        if (mShowOrHideAnim != null) {
            mShowOrHideAnim.cancel();
            mShowOrHideAnim.removeAllListeners();
        }

        mShowOrHideAnim = ObjectAnimator.ofFloat(this, "translationY", curY, transY);
        mShowOrHideAnim.setDuration(300);
        mShowOrHideAnim.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mRgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnOperationListener != null) {
                    // Any checked id other than the draw button is reported as not drawing mode,
                    // including -1 when the group is cleared.
                    mOnOperationListener.onModeChanged(checkedId == R.id.rb_draw);
                }
            }
        });

        mTvPreview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Without a listener, returning false leaves the label to its default touch
                // handling.
                if (mOnOperationListener == null) {
                    return false;
                }
                //只处理 ACTION_DOWN 和 ACTION_UP
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mOnOperationListener.onPreviewPressed(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mOnOperationListener.onPreviewPressed(false);
                }
                // Returning true consumes the gesture, and the label must claim ACTION_DOWN in
                // order to be sent the ACTION_UP that ends the preview.
                return true;
            }
        });


        // This listener runs before the seek bar's own touch handling, so the progress read here
        // is the value from before this event moves the thumb.
        mSbSize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mOnOperationListener == null) {
                    return false;
                }

                //只处理 ACTION_DOWN 和 ACTION_UP
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mOnOperationListener.onSizeChanged(mSbSize.getProgress(), true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mOnOperationListener.onSizeChanged(mSbSize.getProgress(), false);
                }
                // Returning false lets the seek bar still handle the touch and move its thumb.
                return false;
            }
        });

        // Every progress change, including ones made from code, is reported with isTouching true.
        // The only false report comes from the ACTION_UP branch of the touch listener above.
        mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onSizeChanged(progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Works like the size bar: touch down and up report the current hardness with the touching
        // flag, and returning false keeps dragging working.
        mSbHardness.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mOnOperationListener == null) {
                    return false;
                }

                //只处理 ACTION_DOWN 和 ACTION_UP
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mOnOperationListener.onHardnessChanged(mSbHardness.getProgress(), true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mOnOperationListener.onHardnessChanged(mSbHardness.getProgress(), false);
                }
                return false;
            }
        });

        mSbHardness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onHardnessChanged(progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mIbUndo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onUndo();
                }
            }
        });

        mIbRedo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onRedo();
                }
            }
        });

        mIbClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onClose();
                }
            }
        });

        mIbOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onConfirm();
                }
            }
        });

        mTvReplace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationListener != null) {
                    mOnOperationListener.onReplace();
                }
            }
        });

    }

    private void initView() {
        mIbClose = findViewById(R.id.ib_close);
        mIbUndo = findViewById(R.id.ib_undo);
        mIbRedo = findViewById(R.id.ib_redo);
        mIbOk = findViewById(R.id.ib_ok);

        mTvPreview = findViewById(R.id.tv_preview);
        mTvReplace = findViewById(R.id.tv_replace);

        mRgMode = findViewById(R.id.rg_mode);

        mSbSize = findViewById(R.id.sb_size);
        mSbHardness = findViewById(R.id.sb_hardness);
    }

    /**
     * Slides the menu down by its own height. Before the first layout the height is 0, which
     * equals the starting offset, so nothing moves.
     */
    public void hide() {
        doAnim(getHeight());
    }

    /**
     * A zero count only dims its button to half opacity; the button stays clickable, and the
     * listener decides what an empty undo or redo does.
     */
    public void notifyDoodleItemCountChange(int undoCount, int redoCount) {
        if (mIbUndo != null) {
            if (undoCount > 0) {
                mIbUndo.setAlpha(1f);
            } else {
                mIbUndo.setAlpha(0.5f);
            }
        }
        if (mIbRedo != null) {
            if (redoCount > 0) {
                mIbRedo.setAlpha(1f);
            } else {
                mIbRedo.setAlpha(0.5f);
            }
        }
    }

    public void setOnOperationListener(OnCutOutOperationListener onOperationListener) {
        mOnOperationListener = onOperationListener;
    }

    /**
     * Slides back to offset 0, the position the layout gave the menu.
     */
    public void show() {
        doAnim(0);
    }

    /**
     * For the two seek bar callbacks, isTouching is true while a finger is down or the progress
     * changes and false once the finger lifts. onModeChanged receives true only for drawing mode.
     */
    public interface OnCutOutOperationListener {
        void onSizeChanged(int progress, boolean isTouching);

        void onHardnessChanged(int progress, boolean isTouching);

        boolean onUndo();

        boolean onRedo();

        void onModeChanged(boolean isDrawMode);

        void onPreviewPressed(boolean isPressed);

        void onClose();

        void onConfirm();

        void onReplace();
    }


}
