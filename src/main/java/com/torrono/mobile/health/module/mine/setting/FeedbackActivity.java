/*
 * Lets the user type feedback of up to 500 characters without emoji and send it, and shows a
 * service phone line whose number can be tapped to call. onCreate sets the layout, then initView
 * reads the optional "extra" string, finds the views and builds the phone span, then bindListeners
 * wires the counter and the submit button. The order matters because bindListeners uses the views
 * that initView found. The request carries the text field's content and, when extra was given,
 * tags the feedback with the type gym.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.AddFeedBackRequestBean;
import com.torrono.mobile.health.bean.response.AddFeedBackResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.InputFilters;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.ViewUtils;

import account.AccountHelper;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {



    private final String tag = FeedbackActivity.class.getSimpleName();
    /**
     * Set from the "extra" intent value. When it is null or empty, the request carries neither an
     * extra nor a feedback type.
     */
    private String extraInfo;

    private EditText contentInput;
    private TextView countView;
    private Button submitButton;
    private TextView servicePhoneView;

    private RxPermissions helper;

    private void bindListeners(){
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear after a successful submit. For
                // example, 37 characters shows 37/500 and keeps the button enabled, while 0 shows
                // 0/500 and disables it.
                int length = s.length();
                countView.setText(length + "/500");
                submitButton.setEnabled(length > 0);
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    private void submitFeedback(){
        AddFeedBackRequestBean requestBean = new AddFeedBackRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        AccountHelper accountHelper = AccountHelper.getInstance(FeedbackActivity.this);
        // The user id here comes from AccountHelper's UUID, not from AppConfig.userId as on the
        // account and verification pages.
        requestBean.setUserId(accountHelper.getUUID());
        requestBean.setFeedbackContent(contentInput.getText().toString());
        if (!TextUtils.isEmpty(extraInfo)) {
            requestBean.setExtra(extraInfo);
            requestBean.setFeedbackType("gym");
        }
        HealthApi2.getInstance().addFeedBack(requestBean, new HealthApi2.ResultCallback<AddFeedBackResponseBean>() {
            @Override
            public void success(AddFeedBackResponseBean addFeedBackResponseBean) {
                if (addFeedBackResponseBean.getCode() == 0) {
                    // Clearing the field also fires the watcher above, which resets the counter
                    // and disables the button until new text is typed.
                    contentInput.setText("");
                    showToastMessage("非常感谢您的意见，我们会为您做得更好。");
                } else {
                    showToastMessage("提交反馈失败");
                }
            }

            @Override
            public void failure(String msg) {
                // A network failure is only logged. The text is kept and no toast is shown, so the
                // user can tap again.
                Log.i(tag,"提交反馈失败");
            }
        });
    }

    private void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the confirm dialog before dialing through MoneyUtil.dialPhone.
     */
    private void callServicePhone(String phone, Dialog dialog, View v) {
        dialog.dismiss();
        MoneyUtil.dialPhone(this, phone);
    }

    /**
     * The dialog is cancelable, so back or an outside tap closes it without dialing.
     */
    private void showCallConfirm(String tel, String suffix) {
        new MyAlertDialog.Builder(this)
                .setMessage("确定呼叫 " + tel + " ？")
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    callServicePhone(tel, dialog, which);
                })
                .build().show();
    }

    /**
     * The extra value may be null, in which case the page sends plain feedback.
     */
    public static void start(Context context, String extra) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        setTitleRes(R.string.feedback_title);
        Intent intent = getIntent();
        if (intent != null) {
            extraInfo = intent.getStringExtra("extra");
        }
        contentInput = findViewById(R.id.edt_content);
        countView = findViewById(R.id.txt_count);
        submitButton = findViewById(R.id.btn_submit);
        servicePhoneView = findViewById(R.id.txt_service_phone);

        final String phone = getString(R.string.service_phone);
        final String prefix = "客服电话：";
        final String suffix = "（工作日9:00-18:00）";

        final String content = prefix + phone + suffix;

        final SpannableString ss = new SpannableString(content);
        int color = ContextCompat.getColor(this, R.color.yellow);
        // The clickable range runs from the first index of the number up to the full-width bracket
        // that opens the hours, so only the number is tappable. For example, after the 5-character
        // prefix a 12-character number gets a span from 5 to 17.
        ss.setSpan(new ClickableTextSpan(color, phone, s -> showCallConfirm(phone, s)), content.indexOf(phone), content.indexOf("（"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        servicePhoneView.setMovementMethod(LinkMovementMethod.getInstance());
        servicePhoneView.setText(ss);

        // The 500 limit matches the /500 shown by the counter, and LengthFilter cuts off pasted
        // text beyond it.
        contentInput.setFilters(new InputFilter[]{InputFilters.emojiFilter, new InputFilter.LengthFilter(500)});

        ViewUtils.showKeyboardFor(new WeakReference<>(this), contentInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        pageName = "mb_feedback_column";
        helper = new RxPermissions(this);
        initView();
        bindListeners();
    }

}
