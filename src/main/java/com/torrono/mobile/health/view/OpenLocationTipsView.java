/*
 * Builds a bordered banner from a layout resource that shows a tip text with a close icon and a
 * button for opening location, and passes taps on those two controls to one listener. The
 * constructor inflates the layout and wires the click handlers; callers then set the tip text and
 * the listener.
 */
package com.torrono.mobile.health.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.torrono.mobile.health.R;

public class OpenLocationTipsView extends ConstraintLayout {

    private ImageView mIvClose;
    private TextView mBtnGo2Open;
    private TextView mTvTips;

    /**
     * Read on each tap, so the listener can be set, replaced or cleared with null at any time
     * after construction.
     */
    private OnActionListener mOnActionListener;

    public OpenLocationTipsView(Context context) {
        this(context, null, 0);
    }

    public OpenLocationTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenLocationTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true, the layout's views become children of this layout, which is why
        // findViewById on this view finds them below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_open_location_tips_view, this, true);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_stroke_orange_7));
        // Only vertical padding of 8dp, converted to pixels, is added; horizontal spacing is left
        // to the inflated layout.
        setPadding(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f));
        mIvClose = findViewById(R.id.iv_close);
        mBtnGo2Open = findViewById(R.id.btn_go2open);
        mTvTips = findViewById(R.id.tv_tips);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps on the close icon do nothing, and the view does
                // not hide itself.
                if (mOnActionListener != null) {
                    mOnActionListener.onClose();
                }
            }
        });
        mBtnGo2Open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionListener != null) {
                    mOnActionListener.onGoToOpen();
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    /**
     * Replaces the tip text shown in the banner.
     */
    public void setTipsText(String textString) {
        mTvTips.setText(textString);
    }

    /**
     * onClose is called for taps on the close icon and onGoToOpen for taps on the open button.
     */
    public interface OnActionListener {
        void onClose();

        void onGoToOpen();
    }
}
