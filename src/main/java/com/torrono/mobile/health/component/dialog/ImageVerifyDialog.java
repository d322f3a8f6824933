/*
 * Shows a dialog with an image captcha, a text input and up to two buttons, all configured through
 * the nested Builder whose values the private constructor copies into fields. The platform calls
 * onCreate on first show, which inflates the layout, applies the cancelable flag and runs
 * initView. initView fills in the title, message, button texts and colours, wires the click and
 * dismiss listeners, and loads the first captcha from the URL given to the builder. Tapping the
 * refresh text asks HealthApi2 for a new captcha for the stored phone number, at most once per two
 * seconds, and loads the returned data into the same ImageView. The positive listener receives the
 * typed code only when the input is non-empty.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.request.GetImageVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.tv.lib.utils.toast.ToastUtil;

public class ImageVerifyDialog extends Dialog {

    /**
     * Context kept from the builder and passed to Glide, both for the first image load and for
     * each refreshed image.
     */
    private final Context mContext;

    private EditText mEtInput;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnPositive, mBtnNegative;
    private View mSeparator;
    /**
     * Any of these listeners may be null; every handler checks before calling, and the separator
     * between the buttons appears only when both the negative and positive listeners are set.
     */
    private final OnDialogButtonClickListener mOnNegativeButtonClickListener;
    private final OnImageCodeVerifyDialogButtonClickListener mOnPositiveButtonClickListener;
    private final OnDialogButtonClickListener onDismissClickListener;
    private final String mTitle, mMessage;
    private final int messageColor;
    private final SpannableString mMessageSS;
    private final String
            mNegativeButtonTitle,
            mPositiveButtonTitle;

    /**
     * -1 means no colour was chosen, so initView leaves the layout's button colour; because -1 is
     * also the int value of opaque white, that colour passed explicitly is treated the same way.
     */
    private int negativeButtonColor = -1;
    private int positiveButtonColor = -1;
    private final boolean mCancelable;

    /**
     * -1 means unset; only CENTER, GRAVITY, TEXT_START and TEXT_END from View are applied, and any
     * other value keeps the layout's alignment.
     */
    private int mTextAlignment = -1;

    // 图片地址
    private String mImageUrl;
    // 图片验证码
    private String mImageVerifyCode;
    // 手机号
    private String mPhoneNumber;
    // 上次点击图片验证码更新的时间
    private long mCurrentTime = 0;

    private TextView mTvChangeImageVerify;
    private ImageView mIvPicture;


    /**
     * 更新图片验证码
     *
     * @param phoneNumber
     */
    private void  getImageVerifyCode(String phoneNumber) {
        // Builds the request from the app code in AppConfig, the given phone number and fixed
        // product and type strings; the callback runs later, so the image changes only after the
        // response arrives.
        GetImageVerifyCodeRequestBean requestBean = new GetImageVerifyCodeRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setPhoneNumber(phoneNumber);
        requestBean.setProduct("xfjst");
        requestBean.setType("login");

        HealthApi2.getInstance().getImageVerifyCode(requestBean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse bean) {
                Log.i("kpt","imageData->"+ bean.getText());
                // Code 0 passes bean.getData() to Glide as the new image source, code 1 is ignored
                // without any message, and any other code shows the server text, or a fixed
                // failure toast when that text is null or empty.
                switch (bean.getCode()) {
                    case 0:
                        Glide.with(mContext).load(bean.getData()).into(mIvPicture);;
                        break;
                    case 1:
                        break;
                    default:
                        if (bean.getText() == null || bean.getText().isEmpty()) {
                            ToastUtil.getInstance().showToast("图片验证更新失败~");
                        } else {
                            ToastUtil.getInstance().showToast(bean.getText());
                        }
                        break;
                }
            }

            @Override
            public void failure(String msg) {
                // The failure message itself is not shown; the user always sees the same fixed
                // toast.
                ToastUtil.getInstance().showToast("图片验证更新失败~");
            }
        });
    }

    /**
     * Called from onCreate after setContentView, so every findViewById here resolves against the
     * inflated dialog layout.
     */
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        mBtnNegative = findViewById(R.id.btn_negative);
        mBtnPositive = findViewById(R.id.btn_positive);
        mSeparator = findViewById(R.id.separator);
        mEtInput = findViewById(R.id.et_input);
        mTvChangeImageVerify = findViewById(R.id.tv_change_image_verify);
        mIvPicture = findViewById(R.id.iv_picture);
        // Title and buttons are made visible only when their text is non-empty; otherwise they
        // keep the visibility the layout gives them.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }
        // A spannable message wins over the plain one; LinkMovementMethod lets clickable spans in
        // it react to taps.
        if (!TextUtils.isEmpty(mMessageSS)) {
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            //去除点击spannable文本修改颜色为透明的
            mTvMessage.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            mTvMessage.setText(mMessageSS);
        } else if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
        }

        if (View.TEXT_ALIGNMENT_CENTER == mTextAlignment) {
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if (View.TEXT_ALIGNMENT_GRAVITY == mTextAlignment) {
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        } else if (View.TEXT_ALIGNMENT_TEXT_START == mTextAlignment) {
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (View.TEXT_ALIGNMENT_TEXT_END == mTextAlignment) {
            mTvMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        // The builder leaves messageColor at 0 when unset, so 0 means keep the layout colour;
        // fully transparent, whose value is 0, cannot be chosen.
        if (messageColor != 0) {
            mTvMessage.setTextColor(messageColor);
        }
        if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonTitle);
        }
        if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonTitle);
        }
        if (positiveButtonColor != -1) {
            mBtnPositive.setTextColor(positiveButtonColor);
        }
        if (negativeButtonColor != -1) {
            mBtnNegative.setTextColor(negativeButtonColor);
        }

        if (mOnNegativeButtonClickListener != null && mOnPositiveButtonClickListener != null) {
            mSeparator.setVisibility(View.VISIBLE);
        }

        mBtnNegative.setOnClickListener(v -> {
            if (mOnNegativeButtonClickListener != null) {
                mOnNegativeButtonClickListener.onClick(this, v);
            }
        });
        // Neither button dismisses the dialog; that is left to the listeners. An empty input shows
        // a toast and returns, so the positive listener only ever receives a non-empty code.
        mBtnPositive.setOnClickListener(v -> {
            if (mOnPositiveButtonClickListener != null) {
                if (TextUtils.isEmpty(mEtInput.getText())) {
                    ToastUtil.getInstance().showToast("请输入图片验证码");
                    return;
                }
                mOnPositiveButtonClickListener.onClick(this, v, mEtInput.getText().toString());
            }
        });
        //监听dismiss
        setOnDismissListener(dialogInterface -> {
            Log.d("rnv", "onDismiss");
            // Runs on every dismissal, whatever its cause, and passes a null view to the builder's
            // dismiss listener.
            if (onDismissClickListener != null){
                onDismissClickListener.onClick(this, null);
            }
        });

        // 加载图片
        Glide.with(mContext).load(mImageUrl).into(mIvPicture);
        // 点击更新图片验证码，两次点击间隔不少于2秒
        mTvChangeImageVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentTime starts at 0, so the first tap passes. Example: a tap at 10,000 ms
                // is accepted and stored; a tap at 11,500 ms is only 1,500 ms later, so it is
                // rejected and the stored time stays the same; a tap at 12,100 ms is accepted
                // again.
                if (System.currentTimeMillis() - mCurrentTime < 2000) {
                    ToastUtil.getInstance().showToast("您点的太快咯~");
                } else {
                    mCurrentTime = System.currentTimeMillis();
                    getImageVerifyCode(mPhoneNumber);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_image_verify);
        // ColorDrawable(0) is fully transparent, so the default window background is replaced and
        // only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The builder's value, which defaults to true in both builder constructors.
        setCancelable(mCancelable);
        initView();
    }

    /**
     * Unset strings stay null, and unset colours keep their sentinels (0 for the message, -1 for
     * the buttons), which initView reads as keeping the layout default; the default theme is
     * R.style.CommonDialog.
     */
    public static class Builder {
        private final Context context;
        private int themeResId = R.style.CommonDialog;
        private boolean cancelable;

        private String title;
        private String message;

        private SpannableString messageSS;
        private int messageColor;

        private String positiveButtonTitle;
        private OnImageCodeVerifyDialogButtonClickListener onPositiveButtonClickListener;

        private int positiveButtonColor = -1;

        private String negativeButtonTitle;
        private int negativeButtonColor = -1;
        private OnDialogButtonClickListener onNegativeButtonClickListener;

        private int textAlignment = -1;
        private OnDialogButtonClickListener onDismissClickListener;

        /**图片地址*/
        private String imageUrl;
        /**手机号*/
        private String phoneNumber;


        public Builder(Context context) {
            this.context = context;
            this.cancelable = true;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            this.cancelable = true;
        }

        /**
         * Each call creates a new dialog from the builder's current values.
         */
        public ImageVerifyDialog build() {
            return new ImageVerifyDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setMessageSS(SpannableString message) {
            this.messageSS = message;
            return this;
        }

        /**
         * Leaves negativeButtonColor as it was, so a colour set earlier by the three-argument
         * overload still applies.
         */
        public Builder setNegativeButton(String negativeButtonTitle, OnDialogButtonClickListener onNegativeButtonClickListener) {
            this.negativeButtonTitle = negativeButtonTitle;
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            return this;
        }




        /**
         * This does not set the Dialog's listener directly; the dialog's own dismiss listener, set
         * in initView, calls this one with a null view.
         */
        public Builder setOnDismissListener(OnDialogButtonClickListener onDismissClickListener) {
            this.onDismissClickListener = onDismissClickListener;
            return this;
        }

        /**
         * Used only when the user asks for a new captcha; the first image comes from setImageUrl.
         */
        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonTitle, OnImageCodeVerifyDialogButtonClickListener onPositiveButtonClickListener) {
            this.positiveButtonTitle = positiveButtonTitle;
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            return this;
        }

        public Builder setTextAlignment(int textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonTitle, int color, OnDialogButtonClickListener onNegativeButtonClickListener) {
            this.negativeButtonTitle = negativeButtonTitle;
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            this.negativeButtonColor = color;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonTitle, int color, OnImageCodeVerifyDialogButtonClickListener onPositiveButtonClickListener) {
            this.positiveButtonTitle = positiveButtonTitle;
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            this.positiveButtonColor = color;
            return this;
        }

    }

    /**
     * Private, so dialogs are created only through Builder.build; later setter calls on the
     * builder do not change a dialog that was already built.
     */
    private ImageVerifyDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mContext = builder.context;
        this.mTitle = builder.title;
        this.mMessage = builder.message;
        this.mMessageSS = builder.messageSS;
        this.messageColor = builder.messageColor;
        this.mNegativeButtonTitle = builder.negativeButtonTitle;
        this.mPositiveButtonTitle = builder.positiveButtonTitle;
        this.mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        this.mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        this.positiveButtonColor = builder.positiveButtonColor;
        this.negativeButtonColor = builder.negativeButtonColor;
        this.mCancelable = builder.cancelable;
        this.mTextAlignment = builder.textAlignment;
        this.onDismissClickListener = builder.onDismissClickListener;
        this.mImageUrl = builder.imageUrl;
        this.mPhoneNumber = builder.phoneNumber;
    }

}
