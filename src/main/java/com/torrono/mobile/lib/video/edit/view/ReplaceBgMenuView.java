/*
 * Bottom menu for replacing a background. It offers ratio tabs, preset color swatches, a color
 * picker button, a grid of fourteen built-in background images with an import entry, and close and
 * ok buttons. Nearly every tap is forwarded to the single OperationCallback set by the host. When
 * no callback is set, taps are ignored, and the ratio tabs, including the no-replacement tab, also
 * leave the underline where it is. show slides the menu in and then moves the underline under the
 * 3:4 tab, hide slides it out, and the menu swallows every touch that reaches it.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.CutoutBgAdapter;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

import model.AspectRatio;

import java.util.ArrayList;

/**
 * 替换背景选择菜单
 */

public class ReplaceBgMenuView extends ConstraintLayout {

    protected final int SPAN_COUNT = 5;
    private RecyclerView mRvBgPic;
    private ImageButton mIbNoReplaceBg, mIbChooseColor;
    private ImageButton mIbProportion_3_4, mIbProportion_1_1, mIbProportion_4_3;
    private ImageButton mIbClose, mIbOk;
    /**
     * Underline that slides horizontally under the selected ratio tab.
     */
    private View mTabLine;
    private CircleColorView mColorView1, mColorView2, mColorView3, mColorView4,
            mColorView5, mColorView6, mColorView7, mColorView8;
    /**
     * Single receiver for every user action; it may be null, in which case the listeners skip
     * their work.
     */
    private OperationCallback mOnOperationCallback;
    private CutoutBgAdapter mAdapter;
    /**
     * Drawable resource ids of the built-in backgrounds, in display order; the adapter reports the
     * chosen id back through onBgSelected.
     */
    private ArrayList<Integer> mResList;
    private ObjectAnimator mShowOrHideAnim;
    private ObjectAnimator mTabAnimator;

    public ReplaceBgMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_replace_bg_menu, this, true);
        initView();
        initListener();
    }

    /**
     * Slides the menu over 300 ms from its current translationY to y, dropping any running slide
     * first and doing nothing when it is already at y.
     */
    private void doAnim(final float y) {
        float origin = getTranslationY();
        if (origin == y) {
            return;
        }
        if (mShowOrHideAnim != null) {
            mShowOrHideAnim.cancel();
            mShowOrHideAnim.removeAllListeners();
        }
        mShowOrHideAnim = ObjectAnimator.ofFloat(this, "translationY", origin, y);
        mShowOrHideAnim.setDuration(300);
        mShowOrHideAnim.start();
    }

    /**
     * Centers the underline under view by offsetting its x by half the width difference. A 120 px
     * tab with a 40 px line gives vacant 40, so the line starts 40 px right of the tab's left
     * edge. getX is relative to each view's parent, so the line lands centered only when both
     * views share one parent.
     */
    private void doTabLineAnim(View view) {
        // Cancelling first keeps a new tap from racing the previous 100 ms slide.
        if (mTabAnimator != null) {
            mTabAnimator.cancel();
        }
        int vacant = (view.getWidth() - mTabLine.getWidth()) / 2;
        mTabAnimator = ObjectAnimator.ofFloat(mTabLine, "x", mTabLine.getX(), vacant + view.getX());
        mTabAnimator.setDuration(100);
        mTabAnimator.start();
    }

    private void initListener() {

        mIbClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    mOnOperationCallback.onClose();
                }
            }
        });

        mIbOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    mOnOperationCallback.onOk();
                }
            }
        });

        mIbNoReplaceBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    // The underline moves before the host is told, and only when a host is set.
                    doTabLineAnim(mIbNoReplaceBg);
                    mOnOperationCallback.onProportionSelected(AspectRatio.NONE);
                }
            }
        });

        mIbProportion_1_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    doTabLineAnim(mIbProportion_1_1);
                    mOnOperationCallback.onProportionSelected(AspectRatio.SQUARE);
                }
            }
        });

        mIbProportion_3_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    doTabLineAnim(mIbProportion_3_4);
                    mOnOperationCallback.onProportionSelected(AspectRatio.RATIO_3_4);
                }
            }
        });

        mIbProportion_4_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    doTabLineAnim(mIbProportion_4_3);
                    mOnOperationCallback.onProportionSelected(AspectRatio.RATIO_4_3);
                }
            }
        });

        mIbChooseColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOperationCallback != null) {
                    mOnOperationCallback.onChooseColor();
                }
            }
        });

        // One shared listener serves all eight swatches; the type check guards against it being
        // attached to any other view, and the value reported is the swatch's own color.
        OnClickListener colorClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v instanceof CircleColorView)) return;
                CircleColorView colorView = (CircleColorView) v;
                if (mOnOperationCallback != null) {
                    mOnOperationCallback.onColorSelected(colorView.getColor());
                }
            }
        };

        mColorView1.setOnClickListener(colorClickListener);
        mColorView2.setOnClickListener(colorClickListener);
        mColorView3.setOnClickListener(colorClickListener);
        mColorView4.setOnClickListener(colorClickListener);
        mColorView5.setOnClickListener(colorClickListener);
        mColorView6.setOnClickListener(colorClickListener);
        mColorView7.setOnClickListener(colorClickListener);
        mColorView8.setOnClickListener(colorClickListener);
    }

    private void initView() {
        mIbClose = findViewById(R.id.ib_close);
        mIbOk = findViewById(R.id.ib_ok);
        mIbNoReplaceBg = findViewById(R.id.ib_no_replace_bg);
        mIbProportion_1_1 = findViewById(R.id.ib_proportion_1_1);
        mIbProportion_3_4 = findViewById(R.id.ib_proportion_3_4);
        mIbProportion_4_3 = findViewById(R.id.ib_proportion_4_3);
        mTabLine = findViewById(R.id.v_tab_line);
        mIbChooseColor = findViewById(R.id.iv_color);
        mColorView1 = findViewById(R.id.color_view_1);
        mColorView2 = findViewById(R.id.color_view_2);
        mColorView3 = findViewById(R.id.color_view_3);
        mColorView4 = findViewById(R.id.color_view_4);
        mColorView5 = findViewById(R.id.color_view_5);
        mColorView6 = findViewById(R.id.color_view_6);
        mColorView7 = findViewById(R.id.color_view_7);
        mColorView8 = findViewById(R.id.color_view_8);
        mRvBgPic = findViewById(R.id.rv_bg_pic);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mRvBgPic.setLayoutManager(layoutManager);

        // Each grid cell is one fifth of the screen width, matching the five columns.
        int itemWidth = DeviceInfoUtil.getScreenWidth() / SPAN_COUNT;

        mResList = new ArrayList<>();
        mResList.add(R.drawable.ic_cutout_1_bg);
        mResList.add(R.drawable.ic_cutout_2_bg);
        mResList.add(R.drawable.ic_cutout_3_bg);
        mResList.add(R.drawable.ic_cutout_4_bg);
        mResList.add(R.drawable.ic_cutout_5_bg);
        mResList.add(R.drawable.ic_cutout_6_bg);
        mResList.add(R.drawable.ic_cutout_7_bg);
        mResList.add(R.drawable.ic_cutout_8_bg);
        mResList.add(R.drawable.ic_cutout_9_bg);
        mResList.add(R.drawable.ic_cutout_10_bg);
        mResList.add(R.drawable.ic_cutout_11_bg);
        mResList.add(R.drawable.ic_cutout_12_bg);
        mResList.add(R.drawable.ic_cutout_13_bg);
        mResList.add(R.drawable.ic_cutout_14_bg);

        mAdapter = new CutoutBgAdapter(mResList, itemWidth);
        mRvBgPic.setAdapter(mAdapter);

        // Relays the adapter's two events unchanged: the import entry asks the host to pick an
        // image, and a preset reports its drawable id.
        mAdapter.setListener(new CutoutBgAdapter.CutoutBgListener() {
            @Override
            public void onImportClick() {
                if (mOnOperationCallback != null) {
                    mOnOperationCallback.onPickImage();
                }
            }

            @Override
            public void onBgSelected(int res) {
                if (mOnOperationCallback != null) {
                    mOnOperationCallback.onBgImageSelected(res);
                }
            }
        });
    }

    public void hide() {
        doAnim(getHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps on empty parts of the menu from reaching the views
        // underneath.
        return true;
    }

    /**
     * Goes through the close button's own listener, so the same callback null check applies as for
     * a real tap.
     */
    public void performCancelClick() {
        if (mIbClose != null) {
            mIbClose.performClick();
        }
    }

    public void performOkClick() {
        if (mIbOk != null) {
            mIbOk.performClick();
        }
    }

    public void setOnOperationCallback(OperationCallback onOperationCallback) {
        mOnOperationCallback = onOperationCallback;
    }

    public void show() {
        doAnim(0);
        // Waits for the 300 ms slide before moving the underline under the 3:4 tab; this only
        // moves the underline and does not call onProportionSelected.
        if (mIbProportion_3_4 != null) {
            mIbProportion_3_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doTabLineAnim(mIbProportion_3_4);
                }
            }, 300);
        }
    }

    /**
     * Implemented by the host; res is a drawable resource id from the built-in list, and color is
     * the value a swatch returned from getColor.
     */
    public interface OperationCallback {
        void onBgImageSelected(int res);

        void onChooseColor();

        void onClose();

        void onColorSelected(int color);

        void onOk();

        void onPickImage();

        void onProportionSelected(AspectRatio aspectRatio);
    }

}
