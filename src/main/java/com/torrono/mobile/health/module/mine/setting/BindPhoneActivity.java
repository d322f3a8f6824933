/*
 * Binds a phone number to the logged-in user through three calls to the server. Tapping send-code
 * checks the number's format, asks the server whether the number is already bound, and only when
 * the bind list is empty requests an SMS code and starts a 60-second resend countdown. Submitting
 * works only after a send-code tap: it checks both fields, verifies the code with the server, then
 * calls the login endpoint with the current user id and the phone as third-party id. A bind uid
 * that matches means success, which posts RefreshBindInfoBean and closes the screen; text watchers
 * enable the buttons by input length, and focus changes recolor the underlines.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.AccountHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.RefreshBindInfoBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener {

    private final String TAG = BindPhoneActivity.class.getSimpleName();
    private PhoneEditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeButton;
    private Button submitButton;
    private View phoneUnderline;
    private View codeUnderline;
    private RxPermissions helper;
    private TextView titleText;
    /**
     * Kept in a field so that onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    // 检查过手机号码
    private boolean phoneChecked = false;

    /**
     * Binding goes through the login endpoint, with the current uid, the phone as a thirdId of
     * type phone, and an empty unionid.
     */
    private void bindPhone(String uid, String phoneNumber) {
        UserLoginRequestBean userLoginRequestBean = new UserLoginRequestBean();
        userLoginRequestBean.setUid(uid);
        userLoginRequestBean.setThirdId(phoneNumber);
        userLoginRequestBean.setThirdType("phone");
        userLoginRequestBean.setDeviceType("mobile");
        userLoginRequestBean.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        userLoginRequestBean.setUnionid("");
        HealthApi2.getInstance().login(userLoginRequestBean, new HealthApi2.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void success(UserLoginResponseBean responseBean) {
                Log.i(TAG, "绑定完成");
                Log.e(TAG, responseBean.getBindUid() + " ");
                // Success requires both code 0 and a returned bindUid equal to uid; a non-zero
                // code or a different uid is reported as already bound, and a null bindUid just
                // fails the match.
                if (responseBean.getCode() == 0) {
                    if (uid.equals(responseBean.getBindUid())) {
                        showToastMessage("绑定成功");
                        // 刷新设置页面的数据
                        EventBus.getDefault().post(new RefreshBindInfoBean());
                        finish();
                    } else {
                        showToastMessage("此手机号已绑定过");
                    }
                } else {
                    showToastMessage("此手机号已绑定过");
                }

            }

            @Override
            public void failure(String message) {
                showToastMessage("绑定失败");
                Log.i(TAG, "绑定失败");
            }
        });
    }

    private void checkBindStatus(String phoneNumber) {
        GetBindedUidByThirdIdRequestBean bindedUidRequest = new GetBindedUidByThirdIdRequestBean();
        bindedUidRequest.setThirdId(phoneNumber);
        bindedUidRequest.setThirdType("phone");
        HealthApi2.getInstance().getBindedUidByThirdId(bindedUidRequest, new HealthApi2.ResultCallback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void success(GetBindedUidByThirdIdResponseBean result) {
                // A non-zero code and a failed request both end silently here, leaving the send
                // button enabled because sendVerifyCode is never reached.
                if (result.getCode() == 0) {
                    // One or more entries means the number is already bound, so no code is sent; a
                    // null or empty list goes on to sendVerifyCode.
                    if (result.getBindList() != null && result.getBindList().size() >= 1) {
                        showToastMessage("该手机号已绑定过");
                    } else {
                        sendVerifyCode(phoneNumber);
                    }
                }
            }

            @Override
            public void failure(String error) {
                Log.i(TAG, "根据第三方id获取已绑定的uid 请求失败:" + error);
            }
        });
    }

    private void bindListeners() {
        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length comes from getPhoneText, not from s. At 11 or more characters send is
                // enabled, and submit too when the code has at least 6; for example 10 digits with
                // a 6-digit code disables both.
                int mobileLen = phoneEdit.getPhoneText().length();
                if (mobileLen >= 11) {
                    sendCodeButton.setEnabled(true);
                    if (codeEdit.getText().length() >= 6) {
                        submitButton.setEnabled(true);
                    }
                } else {
                    sendCodeButton.setEnabled(false);
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the phone watcher: submit turns on only when the code has at least
                // 6 characters and the phone text at least 11, and a shorter code always turns it
                // off.
                int codeLen = s.length();
                if (codeLen >= 6) {
                    int mobileLen = phoneEdit.getPhoneText().length();
                    if (mobileLen >= 11) {
                        submitButton.setEnabled(true);
                    }
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSendCodeClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation so the toast or server result is not covered by
        // it.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String phoneNumber = phoneEdit.getPhoneText().trim();
        if (!CommonUtil.isValidPhoneNumber(phoneNumber)) {
            showToastMessage("手机号码格式有误");
            return;
        }
        // The flag is set before the server's bind check returns, so submit is allowed from this
        // point on.
        phoneChecked = true;
        checkBindStatus(phoneNumber);
    }

    private void onSubmitClick(View view) {
        // Without an earlier send-code tap, submit shows the code-error toast and never contacts
        // the server; both fields are checked again because they may have been edited since.
        if (phoneChecked) {
            String phoneNumber = phoneEdit.getPhoneText().trim();
            String verifyCode = codeEdit.getText().toString().trim();
            if (!CommonUtil.isValidPhoneNumber(phoneNumber)) {
                showToastMessage("手机号码格式有误");
                return;
            }
            if (!CommonUtil.isValidSmsCode(verifyCode)) {
                showToastMessage("验证码格式有误");
                return;
            }
            verifyCode(phoneNumber, verifyCode);
        } else {
            showToastMessage("验证码错误");
        }
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void start3(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    private void sendVerifyCode(String phoneNumber) {
        // Disabled at once so repeated taps cannot send a second request; it comes back on after
        // any failure, or through the countdown's onFinish after a success.
        sendCodeButton.setEnabled(false);
        // 获取验证码
        SendVerifyCodeRequestBean sendCodeRequest = new SendVerifyCodeRequestBean();
        sendCodeRequest.setPhoneNumber(phoneNumber);
        sendCodeRequest.setProduct("xfjst");
        sendCodeRequest.setType("login");
        HealthApi2.getInstance().sendVerifyCode(sendCodeRequest, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response result) {
                if (result.getCode() == 0) {
                    startCountDown();
                } else {
                    // The server's own text is preferred; the generic message is used only when
                    // that text is null or empty.
                    if (result.getText() == null || result.getText().isEmpty()) {
                        showToastMessage("验证码发送失败，请重新获取");
                    } else {
                        showToastMessage(result.getText());
                    }
                    sendCodeButton.setEnabled(true);
                }
            }

            @Override
            public void failure(String error) {
                showToastMessage("验证码发送失败，请重新获取");
                sendCodeButton.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        // 60000 ms in 1000 ms ticks, and the label shows whole seconds left by integer division,
        // e.g. 59999 ms becomes 59s; onFinish restores the resend label and enables the button.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                // Disabling again on every tick keeps the button off even if the phone watcher
                // enabled it while the user was typing.
                sendCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText("重发验证码");
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    private void verifyCode(String phoneNumber, String verifyCode) {
        // 检验验证码
        VerifyCodeRequestBean verifyCodeRequest = new VerifyCodeRequestBean();
        verifyCodeRequest.setPhoneNumber(phoneNumber);
        verifyCodeRequest.setType("login");
        verifyCodeRequest.setVerifyCode(verifyCode);
        HealthApi2.getInstance().verifyCode(verifyCodeRequest, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response result) {
                Log.i(TAG, "检验验证码完成");
                // Code 0 goes on to binding, and 502 and 501 map to the wrong-code and
                // expired-code messages; any other code shows nothing.
                if (result.getCode() == 0) {
                    // 绑定的时候，直接用登录的接口，但是uid用当前登录用户的uid
                    bindPhone(AppConfig.userId, phoneNumber);
                } else if (result.getCode() == 502) {
                    showToastMessage("验证码错误");
                } else if (result.getCode() == 501) {
                    showToastMessage("验证码失效");
                }
            }

            @Override
            public void failure(String error) {
                showToastMessage("检验验证码失败");
            }
        });
    }

    private void initView() {
        titleText = findViewById(R.id.title_view);
        phoneEdit = findViewById(R.id.phone_number_view);
        codeEdit = findViewById(R.id.verification_code_view);
        sendCodeButton = findViewById(R.id.send_code_button);
        submitButton = findViewById(R.id.bt_submit);
        phoneUnderline = findViewById(R.id.phone_underline);
        codeUnderline = findViewById(R.id.code_underline);
        setTitle2("绑定手机号");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        helper = new RxPermissions(this);
        initView();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick or finish touches the button after the
        // screen is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus recolors anything: the focused field's underline gets one color
        // resource and the other field's the second, while losing focus is left to the other
        // field's gain.
        if (view.getId() == R.id.phone_number_view) {
            if (hasFocus)//获得焦点
            {
                phoneUnderline.setBackgroundColor(getResources().getColor(R.color.fe2c55));
                codeUnderline.setBackgroundColor(getResources().getColor(R.color.eeeeee));
            }
        }
        if (view.getId() == R.id.verification_code_view) {
            if (hasFocus)//获得焦点
            {
                phoneUnderline.setBackgroundColor(getResources().getColor(R.color.eeeeee));
                codeUnderline.setBackgroundColor(getResources().getColor(R.color.fe2c55));

            }
        }
    }
}
