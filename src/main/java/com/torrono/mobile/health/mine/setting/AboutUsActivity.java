/*
 * Shows the about-us page: a toolbar with an up arrow, and footer text whose two character ranges
 * act as links. One link opens the user agreement and the other opens the privacy policy, each in
 * SimpleWebActivity. All setup happens once in onCreate through initViews.
 */
package com.torrono.mobile.health.mine.setting;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.login.SimpleWebActivity;
import com.torrono.mobile.health.tool.ClickableLinkSpan;

/**
 * @desc 关于我们
 */

public class AboutUsActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        // Column key stored in the pageColumn field inherited from BaseActivity.
        this.pageColumn = "mb_about_us_column";

        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tipsView = findViewById(R.id.tv_bottom_tips);
        // The span offsets below index into this string resource, so editing its text means
        // updating 0-10 and 13-23; an end past its length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableString spannableText = new SpannableString(getString(R.string.mine_bottom_tips));
        int  blueColor = getResources().getColor(R.color.auxiliary_color_data);

        spannableText.setSpan(new ClickableLinkSpan(blueColor, new ClickableLinkSpan.OnLinkClickListener() {
            @Override
            public void onLinkClick(String linkName) {
                // The linkName argument is ignored; each span hard-codes its page title, and its
                // URL with appCode appended as a query parameter.
                SimpleWebActivity.start(AboutUsActivity.this, "用户协议", AppConstants.USER_AGREEMENT_URL + "?appCode=" + AppConstants.APP_CODE);
            }
        }), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableText.setSpan(new ClickableLinkSpan(blueColor, new ClickableLinkSpan.OnLinkClickListener() {
            @Override
            public void onLinkClick(String linkName) {
                SimpleWebActivity.start(AboutUsActivity.this, "隐私协议", AppConstants.PRIVACY_POLICY_URL + "?appCode=" + AppConstants.APP_CODE);
            }
        }), 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the spans would not receive taps; the transparent highlight
        // stops a coloured box flashing over the tapped link.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tipsView.setText(spannableText);
    }
}
