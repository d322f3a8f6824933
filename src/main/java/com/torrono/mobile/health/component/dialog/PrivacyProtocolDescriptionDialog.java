/*
 * Presents the privacy policy notice as a full-screen, non-cancelable dialog fragment built on
 * BaseToolbarFragment, which takes its layout from getRootViewResId. Each of the two tip texts
 * gets a tappable, colored span over the bracketed privacy policy title, and a tap opens
 * WebActivity with a fixed code. The agree and disagree buttons report the choice as true or false
 * through ActionCallback. The fragment neither dismisses itself nor stores the choice; that is
 * left to the callback.
 */
package com.torrono.mobile.health.component.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.web.WebActivity;

/**
 * 隐私政策说明对话框
 */
public class PrivacyProtocolDescriptionDialog extends BaseToolbarFragment {
    private ActionCallback mActionCallback;

    public static PrivacyProtocolDescriptionDialog newInstance() {
        return new PrivacyProtocolDescriptionDialog();
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_privacy;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private TextView mTextTips;
    private TextView mTextTips1;
    private TextView mBtnAgree;
    private TextView mBtnDisagree;

    @Override
    protected void initView() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside taps don't close this dialog; what happens after a choice is up
        // to the button callback.
        setCancelable(false);

        mTextTips = mRootView.findViewById(R.id.text_tips);
        mTextTips1 = mRootView.findViewById(R.id.text_tips1);
        int tipsColor = ColorUtils.getColor(R.color.bookLightningBlue);
        SpannableString tips = new SpannableString(getString(R.string.description_privacy_protocol));
        // The string resource must contain the bracketed title. If it doesn't, indexOf returns -1
        // and setSpan throws for the negative start.
        int tipsClickIndex = tips.toString().indexOf("《隐私政策》");
        tips.setSpan(new ClickableTextSpan(tipsColor, text -> {
            WebActivity.startWithCode(mActivity, "TPQ8bMti");

        }), tipsClickIndex, tipsClickIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the span, and the transparent highlight color hides
        // the tap flash.
        mTextTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTextTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTextTips.setText(tips);


        // The same span setup for the second tips text, opening the same page.
        SpannableString tips1 = new SpannableString(getString(R.string.description_privacy_protocol_1));
        int tipsClickIndex1 = tips1.toString().indexOf("《隐私政策》");
        tips1.setSpan(new ClickableTextSpan(tipsColor, text -> {
            WebActivity.startWithCode(mActivity, "TPQ8bMti");
        }), tipsClickIndex1, tipsClickIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextTips1.setMovementMethod(LinkMovementMethod.getInstance());
        mTextTips1.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTextTips1.setText(tips1);


        mBtnAgree = mRootView.findViewById(R.id.btn_agree);
        mBtnDisagree = mRootView.findViewById(R.id.btn_disagree);

        // The callback is checked at tap time, so taps made before setActionCallback is called are
        // ignored.
        mBtnAgree.setOnClickListener(v -> {
            if (mActionCallback != null) {
                mActionCallback.onAction(true);
            }
        });

        mBtnDisagree.setOnClickListener(v -> {
            if (mActionCallback != null) {
                mActionCallback.onAction(false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.mActionCallback = actionCallback;
    }

    public interface ActionCallback {
        void onAction(boolean isAgree);
    }
}
