/*
 * Inflates a color-picker overlay that has a mask area above and below the picker, and passes
 * every color the picker reports to one listener. show makes the overlay visible and gives the
 * picker a starting color. Tapping the top mask hides the overlay again, and taps on the bottom
 * mask are absorbed with no effect. initView must run before initListener, because the listeners
 * are attached to the views it looks up.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.view.colorpick.colorpicker.ColorChangeListener;
import com.torrono.mobile.lib.video.edit.view.colorpick.colorpicker.ColorPickerView;

/**
 * Description: 自定义颜色选取器
 */
public class ColorPickMenuView extends FrameLayout {

    private View mVMaskTop;
    private View mVMaskBottom;
    private ColorPickerView mColorPickerView;

    private OnColorPickListener mCallback;

    public interface OnColorPickListener{
        void onColorPicked(int color);
    }

    public ColorPickMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_color_pick_menu, this, true);

        initView();
        initListener();
    }

    private void initListener() {
        mVMaskTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // An empty click listener still makes the view clickable, so taps here are consumed
        // instead of reaching views beneath it.
        mVMaskBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mColorPickerView.subscribe(new ColorChangeListener() {
            @Override
            public void onColorChanged(int color, boolean fromUser, boolean noChange) {
                if (mCallback != null) {
                    mCallback.onColorPicked(color);
                }
            }
        });
    }

    private void initView() {
        mVMaskTop = findViewById(R.id.v_mask_top);
        mVMaskBottom = findViewById(R.id.v_mask_bottom);
        mColorPickerView = findViewById(R.id.color_picker_view);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setCallback(OnColorPickListener onColorPickListener) {
        mCallback = onColorPickListener;
    }

    /**
     * Visibility is set before the color, so the overlay shows even when the picker view was not
     * found in the layout.
     */
    public void show(int initialColor) {
        setVisibility(VISIBLE);
        if (mColorPickerView != null) {
            mColorPickerView.setInitialColor(initialColor);
        }
    }
}
