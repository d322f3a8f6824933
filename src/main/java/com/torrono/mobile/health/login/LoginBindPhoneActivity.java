/*
 * Binds a phone number to an account after SMS verification and returns the outcome to the caller
 * through setResult. Tapping the request-code label validates the number and asks the server
 * whether it is already bound. If it is not, the label fetches an image captcha step, sends the
 * SMS code and starts a 60-second countdown. Tapping confirm checks the SMS code with the server.
 * On success it logs in with the phone as a third-party id against the uid from the passed
 * LoginBean, or against the "uuid" extra when there is no bean. A successful bind and the "go to
 * login" choice for an already-bound number both finish with RESULT_OK and a "login_bean" extra.
 */
package com.torrono.mobile.health.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetImageVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeNewRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.component.dialog.ImageVerifyDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.MoneyUtil;

import androidx.core.content.ContextCompat;

public class LoginBindPhoneActivity extends AbsBaseNormalActivity implements View.OnFocusChangeListener {
    /**
     * The bound views are package-private so that LoginBindPhoneActivity_ViewBinding, in the same
     * package, can assign and clear them.
     */
    @BindView(R.id.edt_phone_number)
    PhoneEditText mEdtPhoneNumber;

    @BindView(R.id.separator_1)
    View separator1;

    @BindView(R.id.edt_verification_code)
    EditText mEdtValidationCode;

    @BindView(R.id.tv_request_validation_code)
    TextView mTvRequestValidationCode;

    @BindView(R.id.separator_2)
    View separator2;

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Time of the last accepted request-code tap in ms. It starts at 0, so the first tap always
     * passes the two-second debounce.
     */
    private long lastClickTime;
    private RxPermissions rxPermissions;
    /**
     * Set once a valid number passes the request-code checks, and confirm will not verify until
     * then. It is never reset to false.
     */
    private boolean codeRequested = false;
    /**
     * Comes from the "login_bean" extra and may be null. It supplies the uid for binding and is
     * returned to the caller as the result. It is replaced by a new LoginBean built from the
     * entered number when the user chooses to log in with an already-bound number.
     */
    private PhoneLoginActivity.LoginBean loginBean;
    /**
     * Held so onDestroy can cancel it and stop further ticks from updating the label.
     */
    private CountDownTimer countDownTimer;
    /**
     * Fallback uid from the "uuid" extra, used only when loginBean is null.
     */
    private String uuid;


    /**
     * Sends a login request carrying uid and the phone number as thirdId of type "phone". The
     * response counts as a bind only if its code is 0 and the returned bindUid equals uid. For
     * example, uid "a" with bindUid "b" shows the already-bound toast. The result intent carries
     * loginBean as received, so it is null when the screen was started with only a uuid.
     */
    private void bindPhone(String uid, String thirdId) {
        UserLoginRequestBean bean = new UserLoginRequestBean();
        bean.setUid(uid);
        bean.setThirdId(thirdId);
        bean.setThirdType("phone");
        bean.setDeviceType("mobile");
        bean.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        bean.setUnionid("");

        HealthApi2.getInstance().login(bean, new HealthApi2.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void success(UserLoginResponseBean serverResponse) {
                if(serverResponse.getCode() == 0) {
                    if(uid.equals(serverResponse.getBindUid())) {
                        showToastMessage("绑定成功");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("login_bean", loginBean);

                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        showToastMessage("此手机号已绑定过");
                    }
                } else {
                    showToastMessage("此手机号已绑定过");
                }
            }

            @Override
            public void failure(String errMessage) {
                showToastMessage("绑定失败");
            }
        });

    }

    /**
     * Looks up which uids already have this phone as a "phone" third id. One or more entries opens
     * a dialog whose "去登录" (go to login) button returns a fresh LoginBean built from the number. A
     * null or empty list moves on to the image captcha. A nonzero code or a network failure
     * changes nothing on screen, so the user must tap again after the debounce.
     */
    private void checkBoundPhone(String thirdId) {
        GetBindedUidByThirdIdRequestBean bean = new GetBindedUidByThirdIdRequestBean();
        bean.setThirdId(thirdId);
        bean.setThirdType("phone");

        HealthApi2.getInstance().getBindedUidByThirdId(bean, new HealthApi2.ResultCallback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void success(GetBindedUidByThirdIdResponseBean result) {
                if (result.getCode() == 0) {
                    if (result.getBindList() != null && result.getBindList().size() >= 1) {//已经绑定
                        new MyAlertDialog.Builder(LoginBindPhoneActivity.this)
                                .setCancelable(true)
                                .setTitle("该手机号已经绑定过，请输入其他手机号")
                                .setMessage("(您可以使用此手机号登录继续使用产品，亦可在登录之后在产品“账号管理”中将此手机号解绑或注销账号再进行绑定，有何问题请联系客服进行询问。)")
                                .setNegativeButton("好的", (dialog, which) -> dialog.dismiss())
                                .setPositiveButton("去登录", (dialog, which) -> {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    loginBean = new PhoneLoginActivity.LoginBean(thirdId);
                                    bundle.putSerializable("login_bean", loginBean);

                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                })
                                .build().show();                    } else {    //未绑定，则获取图形验证码
                        requestImageVerifyCode(thirdId);
                    }
                }
            }

            @Override
            public void failure(String errMessage) {}
        });
    }


    /**
     * The response code decides the path. Code 1 sends the SMS with an empty image code. Code 0
     * shows a dialog with the image loaded from getData() and sends the SMS with whatever the user
     * types. Any other code, or a failure, re-enables the request label and shows the server text
     * or a generic send-failed message.
     */
    private void requestImageVerifyCode(final String phoneNumber) {
        GetImageVerifyCodeRequestBean bean = new GetImageVerifyCodeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPhoneNumber(phoneNumber);
        bean.setProduct("xfjst");
        bean.setType("login");

        HealthApi2.getInstance().getImageVerifyCode(bean, new HealthApi2.ResultCallback<BaseResponse>() {

            @Override
            public void success(BaseResponse baseResponse) {
                Log.i("dev", "imageData->" + baseResponse.getText());

                int code = baseResponse.getCode();

                if (code == 1) {
                    sendVerifyCode(phoneNumber, "");
                } else if (code == 0) {
                    // The dismiss listener and the cancel button both re-enable the request label.
                    // The confirm path leaves that to the result of sendVerifyCode.
                    new ImageVerifyDialog.Builder(activity)
                            .setImageUrl(baseResponse.getData())
                            .setPhoneNumber(phoneNumber)
                            .setOnDismissListener(new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    mTvRequestValidationCode.setEnabled(true);
                                }
                            })
                            .setNegativeButton("取消", (dialog, which)
                                    -> {
                                mTvRequestValidationCode.setEnabled(true);
                                dialog.dismiss();
                            })
                            .setPositiveButton("确定", (dialog, which, inputText)
                                    -> {
                                sendVerifyCode(phoneNumber, inputText);
                                dialog.dismiss();
                            })
                            .build()
                            .show();
                } else {  //发送验证码失败
                    mTvRequestValidationCode.setEnabled(true);
                    if (baseResponse.getText() != null && !baseResponse.getText().isEmpty()) {
                        showToastMessage(baseResponse.getText());
                    } else {
                        showToastMessage("验证码发送失败，请重新获取");
                    }
                }
            }

            @Override
            public void failure(String errMessage) {
                showToastMessage("验证码发送失败，请重新获取");
                mTvRequestValidationCode.setEnabled(true);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Both fields share onFocusChange, which recolors the separators under them.
        mEdtPhoneNumber.setOnFocusChangeListener(this);
        mEdtValidationCode.setOnFocusChangeListener(this);
        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The request label needs at least 11 characters from getPhoneText(), and confirm
                // also needs a 6-character code. For example, an 11-digit number with "12345"
                // keeps confirm off until a sixth digit is typed.
                if (mEdtPhoneNumber.getPhoneText().length() >= 11) {
                    mTvRequestValidationCode.setEnabled(true);
                    if (mEdtValidationCode.getText().length() >= 6) {
                        btnOk.setEnabled(true);
                    }
                } else {
                    // Shortening the number below 11 disables both controls, whatever the code
                    // field holds.
                    mTvRequestValidationCode.setEnabled(false);
                    btnOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEdtValidationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher from the code side, so confirm turns on whichever
                // field is completed last.
                if (s.length() >= 6) {
                    if (mEdtPhoneNumber.getPhoneText().length() >= 11)
                        btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvRequestValidationCode.setOnClickListener(v -> onRequestCodeClick(v));

        btnOk.setOnClickListener(v -> onConfirmClick(v));

        tvLogin.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void initView() {
        rxPermissions = new RxPermissions(this);

        Intent intent = getIntent();
        if(intent != null) {
            loginBean = (PhoneLoginActivity.LoginBean) intent.getSerializableExtra("login_bean");
            uuid = intent.getStringExtra("uuid");
        }
        this.setTitle2("绑定手机号");
        // The clickable span covers just the phone number. With a number "123", the text starts
        // with the five characters "客服电话：", so start = 5 and end = indexOf("（") = 8.
        String servicePhone = getString(R.string.service_phone);
        String text = "客服电话：" + servicePhone + "（工作日9:00-18:00）";
        SpannableString spannableString = new SpannableString(text);
        // Tapping the span opens a confirmation dialog before dialing.
        ClickableTextSpan span = new ClickableTextSpan(ContextCompat.getColor(this, R.color.blue), servicePhone, tag -> confirmDial(servicePhone, tag));
        int start = text.indexOf(servicePhone);
        int end = text.indexOf("（");

        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPhone.setMovementMethod(LinkMovementMethod.getInstance()); //点哪里不用单独设置点击事件
        tvPhone.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the label after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void onRequestCodeClick(View v) {
        //先隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Taps within two seconds of the last accepted tap are ignored; for example, a tap 1500 ms
        // later returns here. lastClickTime is updated before the number is validated, so an
        // invalid number still starts a new two-second window.
        long duration = System.currentTimeMillis() - lastClickTime;
        if (duration < 2 * 1000) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        String phoneNumber = mEdtPhoneNumber.getPhoneText().trim();

        if (!CommonUtil.isValidPhoneNumber(phoneNumber)) {
            showToastMessage("手机号码格式有误");
            return;
        }
        // Set before the server has answered, so confirm becomes usable even if the code never
        // gets sent.
        codeRequested = true;

        checkBoundPhone(phoneNumber);
    }

    private void onConfirmClick(View v) {
        // Without a prior request the user sees the "验证码错误" (wrong code) toast, and no server call
        // is made.
        if (codeRequested) {
            String phoneNumber = mEdtPhoneNumber.getPhoneText().trim();
            String validationCode = mEdtValidationCode.getText().toString().trim();

            if (!CommonUtil.isValidPhoneNumber(phoneNumber)) {
                showToastMessage("手机号码格式有误");
                return;
            }
            // isValidSmsCode checks the format locally, and only a code that passes it reaches the
            // server check.
            if (!CommonUtil.isValidSmsCode(validationCode)) {
                showToastMessage("验证码格式有误");
                return;
            }

            verifyCode(phoneNumber, validationCode);
        } else {
            showToastMessage("验证码错误");
        }
    }

    private void onBackClick(View v) {
        this.finish();
    }


   /**
    * The positive button hands the number to dialCall, which closes the dialog and then dials
    * through MoneyUtil.dialPhone.
    */
   private void confirmDial(String phone, String tag) {
        new MyAlertDialog.Builder(this)
                .setMessage("确定呼叫 " + phone + " ？")
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which)
                        -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which)
                        -> {
                    dialCall(phone, dialog, which);
                })
                .build()
                .show();
    }

    private void dialCall(String phone, Dialog dialog, View view) {
        dialog.dismiss();
        MoneyUtil.dialPhone(this, phone);
    }


    /**
     * Starts this screen for a result with only "login_bean", so uuid stays null. The caller gets
     * RESULT_OK and a "login_bean" extra under requestCode. If the user leaves through tvLogin or
     * Back, it gets the default cancelled result instead.
     */
    public static void start2(Activity activity, PhoneLoginActivity.LoginBean loginBean, int requestCode) {
        Intent intent = new Intent(activity, LoginBindPhoneActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("login_bean", loginBean);
        intent.putExtras(b);

        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Asks the server to send the SMS code, passing the image captcha text, which is "" when the
     * server did not require one. Code 0 starts the countdown. Any other code, or a failure,
     * re-enables the label and shows the server text or a generic message.
     */
    private void sendVerifyCode(String phoneNumber, String imageVerifyCode) {
        SendVerifyCodeNewRequestBean bean = new SendVerifyCodeNewRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPhoneNumber(phoneNumber);
        bean.setProduct("xfjst");
        bean.setImageVerifyCode(imageVerifyCode);
        bean.setType("login");

        HealthApi2.getInstance().sendVerifyCodeNew(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                if (response.getCode() == 0) {
                    startCountDown();
                } else { //发送验证码失败
                    mTvRequestValidationCode.setEnabled(true);
                    if (response.getText() != null && !response.getText().isEmpty()) {
                        showToastMessage(response.getText());
                    } else {
                        showToastMessage("验证码发送失败，请重新获取");
                    }
                }
            }

            @Override
            public void failure(String errMessage) {
                showToastMessage("验证码发送失败，请重新获取");
                mTvRequestValidationCode.setEnabled(true);

            }
        });
    }

    private void startCountDown() {
        // Runs 60000 ms with a tick every 1000 ms. Integer division shows whole seconds, so 59999
        // ms remaining displays "59s". When it ends, the label reads "重发验证码" (resend code) and is
        // enabled again. Each tick also disables the label, overriding the phone watcher.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvRequestValidationCode.setText((millisUntilFinished / 1000) + "s");
                mTvRequestValidationCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mTvRequestValidationCode.setText("重发验证码");
                mTvRequestValidationCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * Code 0 moves on to bindPhone with loginBean's uid, or with the uuid extra when no bean was
     * passed. Codes 502 and 501 show the wrong-code and expired-code messages, and other nonzero
     * codes show nothing.
     */
    private void verifyCode(String phoneNumber, String validationCode) {
        VerifyCodeRequestBean bean = new VerifyCodeRequestBean();
        bean.setPhoneNumber(phoneNumber);
        bean.setType("login");
        bean.setVerifyCode(validationCode);

        HealthApi2.getInstance().verifyCode(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {

                if (response.getCode() != 0) {
                    if (response.getCode() == 502) {
                        showToastMessage("验证码错误");
                    } else if(response.getCode() == 501) {
                        showToastMessage("验证码失效");
                    }
                } else {
                    //绑定手机号
                    bindPhone(loginBean == null ? uuid : loginBean.uid, phoneNumber);
                }
            }

            @Override
            public void failure(String errMessage) {
                showToastMessage("检验验证码失败");
            }
        });
    }

    /**
     * Only gaining focus recolors anything. The focused field's separator gets gray_opa_85 and the
     * other gets gray_opa_30, while losing focus changes nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.edt_phone_number) {
            if (hasFocus) {
                separator1.setBackgroundColor(getResources().getColor(R.color.gray_opa_85));
                separator2.setBackgroundColor(getResources().getColor(R.color.gray_opa_30));
            }
        } else if (v.getId() == R.id.edt_verification_code) {
            if (hasFocus) {
                separator2.setBackgroundColor(getResources().getColor(R.color.gray_opa_85));
                separator1.setBackgroundColor(getResources().getColor(R.color.gray_opa_30));
            }
        }
    }
}
