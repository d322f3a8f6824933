/*
 * Shows the privacy-policy dialog layout and turns two stretches of the licence checkbox text into
 * tappable links. The links open the user agreement and the privacy policy in SimpleWebActivity.
 * The span setup all happens in initView, while initData and initEvent are empty.
 */
package com.torrono.mobile.health;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.ClickThroughLinkMovement;
import com.torrono.mobile.health.login.SimpleWebActivity;
import com.torrono.mobile.health.tool.ClickableTextSpan;

public class TestFragment extends BaseButterKnifeFragment {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_des)
    TextView txtDes;
    @BindView(R.id.cb_licence)
    CheckBox mCbLicence;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.btn_disagree)
    TextView btnDisagree;
    @BindView(R.id.cl_content_wrapper)
    ConstraintLayout clContentWrapper;

    public static TestFragment newInstance() {
        TestFragment fragment = new TestFragment();
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    protected void initView() {

        // The span ranges are fixed character offsets into this string resource: [7,13) and
        // [14,20), six characters each. Rewording or translating the string therefore needs the
        // offsets moved to match, and a string shorter than 20 characters makes setSpan throw.
        SpannableString sp = new SpannableString(getString(R.string.text_risk_agreement));
        int color = getResources().getColor(R.color.color_1890f3);
        // Each URL carries the app code as a query parameter: the base URL followed by ?appCode=
        // and AppConfig.appCode.
        sp.setSpan(new ClickableTextSpan(color, view -> SimpleWebActivity.start(getContext(), "用户协议", AppConfig.userRuleUrl + "?appCode=" + AppConfig.appCode)), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableTextSpan(color, view -> SimpleWebActivity.start(getContext(), "隐私政策", AppConfig.privacyPolicyUrl + "?appCode=" + AppConfig.appCode)), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a link-handling movement method the clickable spans never receive taps. The
        // transparent highlight then hides the selection color when a link is pressed.
        mCbLicence.setMovementMethod(ClickThroughLinkMovement.getInstance());
        mCbLicence.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mCbLicence.setText(sp);
        mCbLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
