/*
 * Lets the user move their account's phone binding to a new number: they retype the current
 * number, enter the new one, request an SMS code and submit. Three text watchers enable the bind
 * button only while both phone fields report at least 11 characters and the code field at least 6.
 * A code request runs checkPhoneBound, then requestImageVerifyCode, then an optional image-code
 * dialog, then sendSmsCode, then startCountDown, each step started from the previous network
 * callback. Binding first compares the retyped number with the "phone" extra set by start4. On
 * success it posts RefreshBindInfoBean and finishes.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.AbsBaseNormalActivity;
import com.torrono.mobile.health.bean.event.RefreshBindInfoBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetImageVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeNewRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpbindRequestBean;
import com.torrono.mobile.health.bean.request.UpdatePhoneBindRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.component.dialog.ImageVerifyDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.SixDigitChecker;
import com.torrono.mobile.health.tool.SoftKeyboardUtil;
import com.torrono.mobile.health.tool.CommonUtil;

import account.AccountHelper;

import org.greenrobot.eventbus.EventBus;

public class ChangeBindPhoneActivity extends AbsBaseNormalActivity {


    /**
     * 当前的手机号码
     */
    @BindView(com.torrono.mobile.health.R.id.edt_phone_number_old)
    PhoneEditText mEdtPhoneNumberOld;
    /**
     * 新手机号码
     */
    @BindView(com.torrono.mobile.health.R.id.edt_phone_number_new)
    PhoneEditText mEdtPhoneNumberNew;
    /**
     * 验证码
     */
    @BindView(com.torrono.mobile.health.R.id.edt_validation_code)
    EditText mEdtValidationCode;
    /**
     * 请求验证码
     */
    @BindView(com.torrono.mobile.health.R.id.tv_requestValidationCode)
    TextView mTvRequestValidationCode;
    private final String tag = ChangeBindPhoneActivity.class.getSimpleName();
    /**
     * Time in ms of the last accepted code-request click; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime5 = 0;
    @BindView(com.torrono.mobile.health.R.id.btn_bind)
    Button btnBind;
    /**
     * Current bound number from the launching intent's "phone" extra; onBindClick checks the
     * retyped old number against it, and submitBind picks its request by whether it is null.
     */
    private String oldPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        Intent intent = getIntent();
        // Null when the activity is started without the extra; onBindClick then always ends with
        // the re-enter-old-number toast.
        oldPhone = intent.getStringExtra("phone");
        setTitle2("更换绑定手机");
        // Starts disabled; only the three text watchers below can enable it.
        btnBind.setEnabled(false);
        mEdtPhoneNumberOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rule shared by all three watchers, e.g. old field 11 characters, code "123456",
                // new field 10 characters: the button stays disabled until the new field reaches
                // 11.
                int phoneNumberHaveInputLength = mEdtPhoneNumberOld.getPhoneText().length();
                if (phoneNumberHaveInputLength >= 11) {
                    //输入的手机号长度大于等于11时 设置请求验证码按钮可点击状态
                    mTvRequestValidationCode.setEnabled(true);
                    // The button needs all three fields filled, so each watcher checks the other
                    // two fields as well as its own.
                    btnBind.setEnabled(mEdtValidationCode.getText().length() >= 6 && mEdtPhoneNumberNew.getPhoneText().length() >= 11);
                } else {
                    // The request-code control follows whichever phone field changed last, so
                    // shortening either field below 11 disables it.
                    mTvRequestValidationCode.setEnabled(false);
                    btnBind.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtPhoneNumberNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int phoneNumberHaveInputLength = mEdtPhoneNumberNew.getPhoneText().length();
                if (phoneNumberHaveInputLength >= 11) {
                    //输入的手机号长度大于等于11时 设置请求验证码按钮可点击状态
                    mTvRequestValidationCode.setEnabled(true);
                    btnBind.setEnabled(mEdtValidationCode.getText().length() >= 6 && mEdtPhoneNumberOld.getPhoneText().length() >= 11);
                } else {
                    mTvRequestValidationCode.setEnabled(false);
                    btnBind.setEnabled(false);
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

                // Uses s, the field's current text, because onTextChanged runs after the edit is
                // applied.
                btnBind.setEnabled(s.length() >= 6 && mEdtPhoneNumberOld.getPhoneText().length() >= 11 && mEdtPhoneNumberNew.getPhoneText().length() >= 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvRequestValidationCode.setOnClickListener(this::onRequestCodeClick);
        btnBind.setOnClickListener(this::onBindClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    private void onRequestCodeClick(View v) {
        SoftKeyboardUtil.hideKeyboard(this);
        // Drops clicks within 2000 ms of the last accepted one, e.g. accepted at t=10000, one at
        // 11500 is ignored and one at 12000 passes. The keyboard is hidden even for dropped
        // clicks.
        if (System.currentTimeMillis() - lastClickTime5 < 2000) {
            return;
        }
        lastClickTime5 = System.currentTimeMillis();
        // The SMS code is requested for the new number, not the current one.
        String phone = mEdtPhoneNumberNew.getPhoneText().trim();
        //校验手机号
        if (!CommonUtil.isValidPhoneNumber(phone)) {
            showToastMessage("手机号码格式有误");
            return;
        }
        // Starts the asynchronous chain; nothing here disables the request control, only the
        // countdown ticks do.
        checkPhoneBound(phone);
    }

    private void onBindClick(View v) {
        String newPhoneNum = mEdtPhoneNumberNew.getPhoneText().trim();
        String code = mEdtValidationCode.getText().toString().trim();
        String oldPhoneNum = mEdtPhoneNumberOld.getPhoneText().trim();
        // Binding goes ahead only when the retyped old number equals the number passed in; a
        // mismatch or no number passed in falls through to the toast below.
        if (!TextUtils.isEmpty(oldPhone) && oldPhone.equals(oldPhoneNum)) {
            oldPhone = oldPhoneNum;
            // The watchers check only lengths, so the new number's format and the code's shape are
            // checked here before any request.
            if (!CommonUtil.isValidPhoneNumber(newPhoneNum)) {
                showToastMessage("手机号码格式有误");
                return;
            }
            if (!SixDigitChecker.isSixDigits(code)) {
                showToastMessage("验证码格式有误");
                return;
            }
            if (TextUtils.isEmpty(oldPhone)) {
                verifyOldCode(newPhoneNum, code);
            } else {
                // Sends the old number, the new number and the SMS code together in one request.
                updatePhoneBind(oldPhone, newPhoneNum, code);
            }
            return;
        }
        showToastMessage("请输入正确的原手机号");
    }

    /**
     * 绑定输入的手机号
     *
     * @param phoneNum
     */
    private void submitBind(String phoneNum) {
        // A null oldPhone binds through the login request with AppConfig.userId. An empty string
        // still goes to updateThirdBind.
        if (oldPhone != null) {
            // Swaps the "phone" third-party id from oldPhone to phoneNum for the account's UUID.
            updateThirdBind(oldPhone, phoneNum);
        } else {
            bindPhone(AppConfig.userId, phoneNum);
        }
    }

    /**
     * Kept so onDestroy can cancel it; replaced each time a code is sent successfully.
     */
    private CountDownTimer verifyCountDown;

    /**
     * 发送短信验证码
     *
     * @param phoneNum
     */
    private void sendSmsCode(String phoneNum, String imgCode) {
        SendVerifyCodeNewRequestBean bean = new SendVerifyCodeNewRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPhoneNumber(phoneNum);
        bean.setProduct("xfjst");
        bean.setImageVerifyCode(imgCode);
        bean.setType("login");
        HealthApi2.getInstance().sendVerifyCodeNew(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                // Only code 0 starts the countdown; any other code re-enables the request control
                // and shows the server's text, or the generic retry message when that text is null
                // or empty.
                if (response.getCode() == 0) {
                    //成功
                    startCountDown();
                } else {
                    //失败
                    mTvRequestValidationCode.setEnabled(true);
                    if (response.getText() != null && !response.getText().isEmpty()) {
                        showToastMessage(response.getText());
                    } else {
                        showToastMessage("验证码发送失败，请重新获取");
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                //失败
                showToastMessage("验证码发送失败，请重新获取");
                // Re-enabled on network failure so the user can ask again without waiting for a
                // countdown.
                mTvRequestValidationCode.setEnabled(true);
            }
        });
    }

    /**
     * 切换绑定手机号码
     *
     * @param thirdId  第三方id(用户传输就手机号),老手机号
     * @param newThird 第三方id(用户传输就手机号)，新手机号
     */
    private void updateThirdBind(String thirdId, String newThird) {
        ThirdUpbindRequestBean bean = new ThirdUpbindRequestBean();
        // The account comes from AccountHelper's UUID, not from any field on this screen.
        bean.setUid(AccountHelper.getInstance(this).getUUID());
        bean.setOldThirdId(thirdId);
        bean.setNewThirdId(newThird);
        bean.setThirdType("phone");
        HealthApi2.getInstance().thirdBind(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                Log.i(tag, "更新绑定完成：" + response.getCode());
                // Code 0 posts RefreshBindInfoBean so subscribers reload bind info, then closes
                // the screen; 501 shows the already-bound message; 502 and all other codes show a
                // bind-failed toast, 502 with an exclamation mark.
                if (response.getCode() == 0) {
                    showToastMessage("更新绑定成功");
                    EventBus.getDefault().post(new RefreshBindInfoBean());
                    finish();
                } else if (response.getCode() == 501) {
                    showToastMessage("此手机号已绑定，请输入其他手机号");
                } else if (response.getCode() == 502) {
                    showToastMessage("绑定失败!");
                } else {
                    showToastMessage("绑定失败");
                }
            }

            @Override
            public void failure(String errorMsg) {
                showToastMessage("更新绑定失败");
                Log.i(tag, "更新绑定失败");
            }
        });
    }

    /**
     * 更新绑定手机号
     *
     * @param oldPhone
     * @param newPhone
     * @param code
     */
    private void updatePhoneBind(String oldPhone, String newPhone, String code) {
        UpdatePhoneBindRequestBean bean = new UpdatePhoneBindRequestBean();
        bean.setUid(AccountHelper.getInstance(this).getUUID());
        // Both version fields carry the same fixed string rather than a value read at runtime.
        bean.setApkVersion("2.18.10");
        bean.setEpgVersion("2.18.10");
        bean.setNewPhoneNumber(newPhone);
        bean.setOldPhoneNumber(oldPhone);
        bean.setVerifyCode(code);
        HealthApi2.getInstance().updatePhoneBind(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                Log.i(tag, "更新绑定完成：" + response.getCode());
                // Result codes are handled the same way as in updateThirdBind.
                if (response.getCode() == 0) {
                    showToastMessage("更新绑定成功");
                    EventBus.getDefault().post(new RefreshBindInfoBean());
                    finish();
                } else if (response.getCode() == 501) {
                    showToastMessage("此手机号已绑定，请输入其他手机号");
                } else if (response.getCode() == 502) {
                    showToastMessage("绑定失败!");
                } else {
                    showToastMessage("绑定失败");
                }
            }

            @Override
            public void failure(String errorMsg) {
                showToastMessage("更新绑定失败");
                Log.i(tag, "更新绑定失败");
            }
        });
    }

    /**
     * 校验手机验证码
     *
     * @param newPhone
     * @param code
     */
    private void verifyOldCode(final String newPhone, String code) {
        VerifyCodeRequestBean bean = new VerifyCodeRequestBean();
        // Checks the code against the new number with type "upbind"; only a success moves on to
        // submitBind.
        bean.setPhoneNumber(newPhone);
        bean.setType("upbind");
        bean.setVerifyCode(code);
        HealthApi2.getInstance().verifyCode(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                Log.i(tag, "检验验证码完成");
                if (response.getCode() == 0) {
                    submitBind(newPhone);
                } else if (response.getCode() == 502) {
                    showToastMessage("验证码错误");
                } else if (response.getCode() == 501) {
                    showToastMessage("验证码失效");
                }
            }

            @Override
            public void failure(String errorMsg) {
                showToastMessage("检验验证码失败");
            }
        });
    }

    /**
     * 校验手机号是否已绑定
     *
     * @param phoneNum
     */
    private void checkPhoneBound(final String phoneNum) {
        GetBindedUidByThirdIdRequestBean bean = new GetBindedUidByThirdIdRequestBean();
        // Asks which accounts already hold the new number as their "phone" third-party id.
        bean.setThirdId(phoneNum);
        bean.setThirdType("phone");
        HealthApi2.getInstance().getBindedUidByThirdId(bean, new HealthApi2.ResultCallback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void success(GetBindedUidByThirdIdResponseBean response) {
                // Continues only for code 0 with a null or empty bind list; a nonzero code ends
                // silently and a network failure is only logged.
                if (response.getCode() == 0) {
                    if (response.getBindList() == null || response.getBindList().size() < 1) {
                        requestImageVerifyCode(phoneNum);
                    } else {
                        showToastMessage("此手机号已绑定，请输入其他手机号");
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                Log.i(tag, "根据第三方id获取已绑定的uid 请求失败:" + errorMsg);
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param uid
     * @param phoneNumber
     */
    private void bindPhone(final String uid, final String phoneNumber) {
        UserLoginRequestBean bean = new UserLoginRequestBean();
        // Binds through the login request: the phone becomes the "phone" third-party id for uid on
        // this device's code.
        bean.setUid(uid);
        bean.setThirdId(phoneNumber);
        bean.setThirdType("phone");
        bean.setDeviceType("mobile");
        bean.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        bean.setUnionid("");
        HealthApi2.getInstance().login(bean, new HealthApi2.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void success(UserLoginResponseBean response) {
                Log.i(tag, "绑定完成");
                Log.e(tag, response.getBindUid() + " ");
                if (response.getCode() == 0) {
                    // Succeeds only when the server reports the number bound to the uid that was
                    // sent, e.g. sent "A" and got bindUid "B" means another account holds the
                    // number, shown as already bound.
                    if (uid.equals(response.getBindUid())) {
                        showToastMessage("绑定成功");
                        EventBus.getDefault().post(new RefreshBindInfoBean());
                        finish();
                    } else {
                        showToastMessage("此手机号已绑定，请输入其他手机号");
                    }
                } else {
                    showToastMessage("此手机号已绑定，请输入其他手机号");
                }
            }

            @Override
            public void failure(String errorMsg) {
                showToastMessage("绑定失败");
                Log.i(tag, "绑定失败");
            }
        });

    }

    private void requestImageVerifyCode(String phone) {

        GetImageVerifyCodeRequestBean bean = new GetImageVerifyCodeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPhoneNumber(phone);
        bean.setProduct("xfjst");
        // Uses the same appCode, product and "login" type as sendSmsCode.
        bean.setType("login");
        HealthApi2.getInstance().getImageVerifyCode(bean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                Log.i("ywy", "imageData->" + response.getText());
                int code = response.getCode();
                // Code 1 sends the SMS at once with an empty image code; code 0 shows a dialog
                // with the image from response data; other codes are handled like a failed SMS
                // send.
                if (code == 1) {
                    sendSmsCode(phone, "");
                } else if (code == 0) {
                    new ImageVerifyDialog.Builder(activity)
                            .setImageUrl(response.getData())
                            .setPhoneNumber(phone)
                            .setOnDismissListener(new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    // Dismissing the dialog re-enables the request control so the
                                    // user can start over.
                                    mTvRequestValidationCode.setEnabled(true);
                                }
                            })
                            .setNegativeButton("取消", (dialog, view) -> {
                                cancelDialog(dialog, view);
                            })
                            .setPositiveButton("确定", (dialog, view, verifyCode) -> {
                                // The code typed in the dialog is passed to sendSmsCode as the
                                // image code.
                                confirmDialog(phone, dialog, view, verifyCode);
                            })
                            .build().show();
                } else {
                    mTvRequestValidationCode.setEnabled(true);
                    if (response.getText() != null && !response.getText().isEmpty()) {
                        showToastMessage(response.getText());
                    } else {
                        showToastMessage("验证码发送失败，请重新获取");
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                showToastMessage("验证码发送失败，请重新获取");
                mTvRequestValidationCode.setEnabled(true);
            }

            // Helpers live in the anonymous callback so the dialog lambdas can call them.
            private void cancelDialog(Dialog dialog, View view) {
                mTvRequestValidationCode.setEnabled(true);
                dialog.dismiss();
            }

            private void confirmDialog(String phone, Dialog dialog, View view, String imgCode) {
                sendSmsCode(phone, imgCode);
                dialog.dismiss();
            }
        });
    }

    /**
     * 切换到更换绑定手机
     *
     * @param context
     * @param phone   当前手机号
     */
    public static void start4(Context context, String phone) {
        // The phone passed here becomes oldPhone, which onBindClick needs for the retyped number
        // to match.
        Intent intent = new Intent(context, ChangeBindPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountDown() {
        // Runs 60 s with 1 s ticks; the label shows whole seconds left by integer division, e.g.
        // 45300 ms shows "45s".
        verifyCountDown = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //倒计时期间禁用请求验证码按钮
                mTvRequestValidationCode.setText((millisUntilFinished / 1000) + "s");
                // Disabled again on every tick because a phone-field watcher may have re-enabled
                // it during the countdown.
                mTvRequestValidationCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Re-enabled at the end even if a phone field is now shorter than 11 characters.
                mTvRequestValidationCode.setText("重发验证码");
                mTvRequestValidationCode.setEnabled(true);
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        // Stops ticks from updating the label after the activity is gone.
        if (verifyCountDown != null) {
            verifyCountDown.cancel();
        }
        super.onDestroy();
    }
}
