/*
 * A reusable title bar that inflates a back icon, title, right-side text and action icon into
 * itself. Initial content comes from TitleBarView styleable attributes read by position. Setters
 * let code change each part later. Clicking the back icon calls onBackPressed when the context is
 * an Activity.
 */
package com.torrono.mobile.health.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.torrono.mobile.health.R;

public class TitleBarView extends ConstraintLayout {
    private final Context mContext;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvAction;
    private int mRightTextColor;

    public TitleBarView(Context context) {
        this(context, null, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.health_activity_title, this, true);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_top_right);
        mIvAction = findViewById(R.id.iv_action);

        // The following getters read by index into the generated styleable array: 0 action icon, 1
        // back icon, 2 title, 3 right text, 4 right text color, 5 title color. Changing that
        // array's order changes which attribute each index reads.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        // 返回图标
        Drawable backIcon = typedArray.getDrawable(1);
        if (backIcon != null) {
            mIvBack.setImageDrawable(backIcon);
        }

        // 标题文字
        String titleText = typedArray.getString(2);
        if (!TextUtils.isEmpty(titleText)) {
            mTvTitle.setText(titleText);
        }

        // 右侧文字及颜色
        String topRight = typedArray.getString(3);
        // The color is resolved even without right text, but it is applied only when text is
        // present.
        int rightTextColor = typedArray.getColor(4, ContextCompat.getColor(mContext, R.color.cFCCB56));
        if (!TextUtils.isEmpty(topRight)) {
            mTvRight.setText(topRight);
            mTvRight.setTextColor(rightTextColor);
            mTvRight.setVisibility(VISIBLE);
            mIvAction.setVisibility(GONE);
        }

        // 右侧操作图标
        Drawable actionIcon = typedArray.getDrawable(0);
        // This check runs after the right-text block, so when both attributes are set the icon
        // shows and the right text is hidden.
        if (actionIcon != null) {
            mIvAction.setVisibility(VISIBLE);
            mIvAction.setImageDrawable(actionIcon);
            mTvRight.setVisibility(GONE);
        }

        // 标题文字颜色
        int titleTextColor = typedArray.getColor(5, ContextCompat.getColor(mContext, R.color.cFA6951));
        mTvTitle.setTextColor(titleTextColor);

        /* 默认背景色 */
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Recycled only after every attribute has been read; reading afterwards is not allowed.
        typedArray.recycle();

        // With a non-Activity context, such as a wrapped context, the back icon gets no click
        // listener.
        if (mContext instanceof Activity) {
            mIvBack.setOnClickListener(v -> ((Activity) mContext).onBackPressed());
        }
    }

    public TextView getRightTextView() {
        return mTvRight;
    }

    /**
     * Unlike the attribute path, this does not hide the right text, so both can be visible.
     */
    public void setActionIcon(@DrawableRes int resId) {
        mIvAction.setImageResource(resId);
        mIvAction.setVisibility(VISIBLE);
    }

    public void setActionIconVisibility(int visibility) {
        mIvAction.setVisibility(visibility);
    }

    public void setBackIcon(@DrawableRes int resId) {
        mIvBack.setImageResource(resId);
    }

    public void setOnActionClickListener(OnClickListener l) {
        mIvAction.setOnClickListener(l);
    }

    public void setOnRightTextClickListener(OnClickListener l) {
        mTvRight.setOnClickListener(l);
    }

    public void setRightTextColor(@ColorInt int color) {
        mTvRight.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    public void setTitleGravity(int gravity) {
        mTvTitle.setGravity(gravity);
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    public void setTitleTextBold(boolean input) {
        mTvTitle.setTypeface(Typeface.defaultFromStyle(input ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void setTitleTextColor(@ColorInt int color) {
        mTvTitle.setTextColor(color);
    }

    /**
     * The one-argument TextView.setTextSize treats the value as sp.
     */
    public void setTitleTextSize(int textSize) {
        mTvTitle.setTextSize(textSize);
    }

    public void setTitleVisible(boolean input) {
        mTvTitle.setVisibility(input ? VISIBLE : GONE);
    }
}
