/*
 * Shows a loading indicator made of an image, spun by default, above an optional message,
 * configured through the nested Builder. The constructor copies the builder values into final
 * fields. onCreate inflates the layout, and initView applies each value only when it is non-zero
 * or non-empty, so zero keeps the layout's own width, image, colour, background and padding. show
 * starts the rotation after the window is shown, dismiss clears it, and setContentText changes the
 * message once the views exist.
 */
package com.torrono.mobile.health.component.dialog;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;

public class LoadingDialog extends Dialog {

    private LinearLayout mParentView;
    private ImageView mIvLoading;
    private TextView mTvMessage;
    private final String mMessage;
    private final int imageResId;
    private final int mWidth;
    private final int msgTextColor;
    private final int backgroundDrawable;
    private final int verticalPadding;

    private final boolean mCancelable, shouldRotateImage;

    /**
     * Called from onCreate after setContentView, so the three views are looked up in the inflated
     * layout.
     */
    private void initView() {
        mParentView = findViewById(R.id.parentView);
        mIvLoading = findViewById(R.id.iv_loading);
        mTvMessage = findViewById(R.id.tv_message);

        // 自定义宽度
        if (mWidth != 0) {
            // The width is in pixels, and the height always wraps its content.
            mParentView.setLayoutParams(new FrameLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 自定义图像
        if (imageResId != 0) {
            mIvLoading.setImageResource(imageResId);
        }
        // 自定义消息字体颜色
        if (msgTextColor != 0) {
            // msgTextColor is a colour resource id that ContextCompat resolves, not a colour
            // value.
            mTvMessage.setTextColor(ContextCompat.getColor(getContext(), msgTextColor));
        }
        // 自定义背景
        if (backgroundDrawable != 0) {
            // backgroundDrawable is a drawable resource id, resolved through the dialog's context.
            mParentView.setBackground(getContext().getDrawable(backgroundDrawable));
        }
        // 自定义上下padding
        if (verticalPadding != 0) {
            // Left and right padding become 0 whenever a vertical padding is given, replacing any
            // horizontal padding from the layout.
            mParentView.setPadding(0, verticalPadding, 0, verticalPadding);
        }
        // 加载文本
        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
        } else {
            // With no message the text view is GONE, so it takes no space below the image.
            mTvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before onCreate has run, because mTvMessage is still null then; it also leaves
     * a message view hidden by initView hidden.
     */
    public void setContentText(String messageStr) {
        if (mTvMessage != null) {
            mTvMessage.setText(messageStr);
        }
    }

    @Override
    public void dismiss() {
        // The null check covers dismissing a dialog that was never shown, whose views were never
        // found.
        super.dismiss();
        // 清空额外的动画
        if (shouldRotateImage && mIvLoading != null) {
            mIvLoading.clearAnimation();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_loading);
        setCancelable(mCancelable);
        initView();
    }


    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, which assigns
        // mIvLoading; starting the animation earlier would find it null.
        super.show();
        if (shouldRotateImage) {
            // One full turn around the image's centre (pivot at half its width and height),
            // repeated endlessly with a linear interpolator and 1000 ms per turn, so the image
            // spins steadily at one turn per second.
            Animation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000);
            mIvLoading.startAnimation(rotateAnimation);
        }
    }

    /**
     * Int values left unset stay 0, which means keep the layout default; the dialog is not
     * cancelable and the image rotates unless the builder changes these.
     */
    public static class Builder {
        private final Context context;
        private int themeResId = R.style.dialog_loading_default_style;
        private boolean cancelable;
        private String message;
        private int imageResId;
        private int width;
        private int backgroundDrawable;
        private int verticalPadding;
        private int msgTextColor;
        private boolean shouldRotateImage = true;

        public Builder(Context context) {
            this.context = context;
            this.cancelable = false;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            this.cancelable = false;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置图片
         *
         * @param imageResId 图片资源id
         */
        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        /**
         * 设置宽度
         *
         * @param width 宽度px
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 设置消息字体颜色
         *
         * @param colorId 字体资源颜色id
         */
        public Builder setMsgTextColor(int colorId) {
            this.msgTextColor = colorId;
            return this;
        }

        /**
         * 设置背景
         *
         * @param backgroundDrawable 背景资源id
         */
        public Builder setBackgroundDrawable(int backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        /**
         * 设置垂直方向padding
         *
         * @param verticalPadding 垂直padding
         */
        public Builder setVerticalPadding(int verticalPadding) {
            this.verticalPadding = verticalPadding;
            return this;
        }

        /**
         * 设置是否应该旋转图片
         *
         * @param shouldRotateImage 是否应该旋转图片
         */
        public Builder setShouldRotateImage(boolean shouldRotateImage) {
            this.shouldRotateImage = shouldRotateImage;
            return this;
        }
    }


    /**
     * Public, so a dialog can be created from a builder directly as well as through build().
     */
    public LoadingDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mCancelable = builder.cancelable;
        this.mMessage = builder.message;
        this.msgTextColor = builder.msgTextColor;
        this.imageResId = builder.imageResId;
        this.mWidth = builder.width;
        this.backgroundDrawable = builder.backgroundDrawable;
        this.verticalPadding = builder.verticalPadding;
        this.shouldRotateImage = builder.shouldRotateImage;
    }

}
