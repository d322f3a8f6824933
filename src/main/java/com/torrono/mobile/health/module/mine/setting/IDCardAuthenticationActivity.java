/*
 * Collects a name and an identity card number, checks them, and sends them for real-name
 * verification. Each edit to either field re-runs a pattern check that enables the submit button
 * only for a non-empty name and a well-formed number. A tap then also requires the agreement box
 * to be ticked. A successful reply posts IDCardAuthenticationEvent on EventBus and closes the
 * page.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.IDCardAuthenticationEvent;
import com.torrono.mobile.health.bean.request.IDCardAuthenticationRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IDCardAuthenticationResultBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.web.WebActivity;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

public class IDCardAuthenticationActivity extends BaseActivity {

    /**
     * Held so that onDestroy can release the views bound in onCreate.
     */
    private Unbinder unbinder;
    @BindView(R.id.id_name)
    EditText mName;
    @BindView(R.id.id_num)
    EditText mIdCard;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * The pattern accepts two forms. One is 15 digits with a month of 00 to 12 and a day of 00 to
     * 31 in characters 9 to 12. The other is 18 characters with a year starting 18, 19 or 20, a
     * month of 01 to 12, a day of 00 to 31, and a final digit or X. For example,
     * 000000199001151234 passes (year 1990, month 01, day 15), while the same number with month 13
     * fails.
     */
    private void updateSubmitState() {
        String idNum = mIdCard.getText().toString();
        String name = mName.getText().toString();
        mBtnSubmit.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum) &&
                idNum.matches("(^\\d{8}(0\\d|10|11|12)([0-2]\\d|30|31)\\d{3}$)|(^\\d{6}(18|19|20)\\d{2}(0[1-9]|10|11|12)([0-2]\\d|30|31)\\d{3}(\\d|X|x)$)"));
    }

    private void submitAuth(){
        // Both values are trimmed before sending, while the checks that led here ran on the
        // untrimmed text.
        showDefaultLoading();
        IDCardAuthenticationRequestBean request = new IDCardAuthenticationRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setName(mName.getText().toString().trim());
        request.setIdNum(mIdCard.getText().toString().trim());
        HealthApi2.getInstance().authenticateIdCard(request, new HealthApi2.ResultCallback<BaseResponseBean<IDCardAuthenticationResultBean>>() {
            @Override
            public void success(BaseResponseBean<IDCardAuthenticationResultBean> responseBean) {
                // A refusal keeps the page open with the server's message. A failure closes the
                // page without posting the event.
                if (responseBean.getCode() != 0) {
                    hideLoading();
                    showToastMessage(responseBean.getText());
                    return;
                }
                EventBus.getDefault().post(new IDCardAuthenticationEvent());
                hideLoading();
                finish();
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                finish();
            }
        });
    }

    private void openAgreement(String tag) {
        // Opens the same page through WebActivity.startWithCode whatever tag the span passes in.
        WebActivity.startWithCode(activity, "ZQebcW5h");
    }

    private void onSubmitClick(View view) {
        // Everything is checked again at tap time, because the button's enabled state does not
        // depend on the agreement box. An unticked box gives one toast and a bad number gives
        // another. The name is read here but not checked, since the enabled state already requires
        // it to be non-empty.
        if (!mCbAgreement.isChecked()) {
            showToastMessage("请先勾选同意后再进行认证！");
            return;
        }
        String name = mName.getText().toString();
        String idNum = mIdCard.getText().toString().toUpperCase();
        if (!TextUtils.isEmpty(idNum) &&
                idNum.matches("(^\\d{8}(0\\d|10|11|12)([0-2]\\d|30|31)\\d{3}$)|(^\\d{6}(18|19|20)\\d{2}(0[1-9]|10|11|12)([0-2]\\d|30|31)\\d{3}(\\d|X|x)$)")) {
            submitAuth();
        } else {
            showToastMessage("请正确输入身份证号");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_authentication);
        unbinder = ButterKnife.bind(this);
        setTitle2("个人实名认证");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        SpannableString spannableString = new SpannableString("我已阅读并同意《实名认证协议》");
        int color = ContextCompat.getColor(this, R.color.yellow);
        // Offsets 7 to 15 cover 《实名认证协议》 including its brackets: the first seven characters are
        // 我已阅读并同意, and the whole text is 15 characters long.
        spannableString.setSpan(new ClickableTextSpan(color, this::openAgreement), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The button starts disabled and is enabled only by the watchers below.
        mBtnSubmit.setEnabled(false);
        mCbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tint that is otherwise drawn over the tapped span.
        mCbAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mCbAgreement.setText(spannableString);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        mIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        mBtnSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onDestroy() {
        // Releases the views bound in onCreate once the base class has done its own teardown.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
