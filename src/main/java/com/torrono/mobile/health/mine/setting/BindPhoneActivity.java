/*
 * Binds a phone number to the signed-in account, replaces a number that is already bound, or
 * unbinds it. The screen reads an optional bound number ("phone") and an optional "wx" value from
 * the intent extras. A null phone means a first bind: the current-number row and the unbind menu
 * stay hidden. Requesting a code first asks the server whether the number is already bound, and
 * only a free number gets a code and a 60-second resend countdown. Submitting verifies the code,
 * then calls bindPhone or updatePhoneBinding; a successful bind, update or unbind posts a
 * RefreshBindInfoBean on EventBus and closes the screen.
 */
package com.torrono.mobile.health.mine.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.RefreshBindInfoBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.SendVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUnbindRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpbindRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.ThridUnbindResponseBean;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.tool.CheckUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the focus listener for both input fields, so onFocusChange must tell them apart by
 * view id.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener{

    private final String TAG = BindPhoneActivity.class.getSimpleName();

    private PhoneEditText phoneEditText;
    private EditText validationCodeEdit;
    private Toolbar toolbar;
    private Button okButton;
    private TextView requestCodeView;
    private TextView titleView;
    private TextView bindPhoneView; // 已经绑定的手机号
    private LinearLayout bindInfoLayout;
    /**
     * These are the underlines below the phone and code fields; onFocusChange highlights the one
     * under the focused field.
     */
    private View separator1,separator2;
    //区分获取验证码和验证是否匹配
    private boolean codeSent = false;

    //已绑定的手机号，未绑定时为 null
    private String phone;
    /**
     * Taken from the "wx" extra. When it is null, showUnbindDialog shows a tip instead of
     * unbinding, so a missing extra blocks unbinding.
     */
    private String wxId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // The extras are optional; without them both phone and wxId stay null, which puts the
        // screen in first-bind mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            phone = bundle.getString("phone");
            wxId = bundle.getString("wx");
        }
        // initViews must run after the extras are read, because it picks the title and hides or
        // fills the bound-number row from phone.
        initViews();
        initListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow raises android.R.id.home, which onOptionsItemSelected handles by finishing
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindInfoLayout = findViewById(R.id.layout_bind_info);
        titleView = findViewById(R.id.tv_title);
        bindPhoneView = findViewById(R.id.tv_bing_phone);
        phoneEditText = findViewById(R.id.edt_phoneNumber);
        validationCodeEdit = findViewById(R.id.edt_validationCode);
        requestCodeView = findViewById(R.id.tv_request_validation_code);
        okButton = findViewById(R.id.btn_ok);
        separator1 = findViewById(R.id.spearator1);
        separator2 = findViewById(R.id.spearator2);
        if (phone == null) {
            titleView.setText("绑定手机");
            bindInfoLayout.setVisibility(View.GONE);
        } else {
            titleView.setText("更换绑定手机");
            bindPhoneView.setText("您已绑定的手机号为:" + phone);
        }
    }

    private void initListeners() {
        phoneEditText.setOnFocusChangeListener(this);
        validationCodeEdit.setOnFocusChangeListener(this);

        // Both watchers enforce one rule: OK is enabled only while the phone text has at least 11
        // characters and the code at least 6. For example, 11 and 5 leaves OK grey and disabled,
        // and 11 and 6 makes it white and enabled.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length comes from getPhoneText. Reaching 11 enables the request-code link, but
                // OK is enabled only if the code field is already long enough.
                if (phoneEditText.getPhoneText().length()>=11){
                    requestCodeView.setEnabled(true);
                    if(validationCodeEdit.getText().length()>=6){
                        okButton.setEnabled(true);
                        okButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    // Dropping below 11 disables both the link and OK, whatever the code field
                    // holds.
                    requestCodeView.setEnabled(false);
                    okButton.setEnabled(false);
                    okButton.setTextColor(Color.parseColor("#9A9A9A"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        validationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher from the code side: a code of 6 or more characters
                // enables OK only if the phone already has 11 or more.
                if (s.length()>=6){
                    if(phoneEditText.getPhoneText().length()>=11){
                        okButton.setEnabled(true);
                        okButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    okButton.setEnabled(false);
                    okButton.setTextColor(Color.parseColor("#9A9A9A"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        requestCodeView.setOnClickListener(v -> {

            // Hides the soft keyboard before the number is validated and the server is asked.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            String phone = phoneEditText.getPhoneText().trim();

            if (!CheckUtils.isValidPhone(phone)) {
                showToast("手机号码格式有误");
            } else {
                // codeSent is set as soon as a well-formed number is submitted, before the bound
                // check or the send has succeeded. Nothing resets it, so every later OK press goes
                // to verification.
                codeSent = true;
                checkPhoneBound(phone);
            }
        });

    // Before any code request, OK only shows a wrong-code toast and sends nothing. After one, the
    // phone and code are checked again, because the phone field can be edited after the code was
    // requested.
    okButton.setOnClickListener(v -> {
            if (codeSent) {
                String phone = phoneEditText.getPhoneText().trim();
                String verifyCode = validationCodeEdit.getText().toString().trim();

                if (!CheckUtils.isValidPhone(phone)) {
                    showToast("手机号码格式有误");
                } else if (!CheckUtils.isValidVerifyCode(verifyCode)) {
                    showToast("验证码格式有误");
                } else {
                    verifyAndBind(phone, verifyCode);
                }
            } else {
                showToast("验证码错误");
            }
        });
    }

    /**
     * Asks the server which accounts hold this number as a "phone" third id. A null or empty bind
     * list means the number is free and a code is sent; a non-empty list shows an already-bound
     * toast.
     */
    private void checkPhoneBound(String phone) {
        final String phoneFinal = phone;
        GetBindedUidByThirdIdRequestBean request = new GetBindedUidByThirdIdRequestBean();
        request.setThirdId(phone);
        request.setThirdType("phone");
        ApiClient.getInstance().getBindedUidByThirdId(request, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleBindInfo((GetBindedUidByThirdIdResponseBean) o);
            }

            public void handleBindInfo(GetBindedUidByThirdIdResponseBean responseBean) {
                // A non-zero reply code gets no message, and a network failure is only logged. In
                // both cases the request-code link keeps the state it had.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getBindList() == null || responseBean.getBindList().size() < 1) {
                        sendVerifyCode(phoneFinal);
                    } else {
                        showToast("此手机号已绑定过");
                    }
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "根据第三方id获取已绑定的uid 请求失败:" + message);
            }
        });
    }


    /**
     * Disables the link first so repeated taps cannot send again while the request is pending.
     * Every failure path re-enables it, and success hands it to the countdown. The type "login" is
     * the same one verifyAndBind passes when it checks the code.
     */
    private void sendVerifyCode(String phone) {
        requestCodeView.setEnabled(false);
        SendVerifyCodeRequestBean requestBean = new SendVerifyCodeRequestBean();
        requestBean.setPhoneNumber(phone);
        requestBean.setProduct("xfjst");
        requestBean.setType("login");
        ApiClient.getInstance().sendVerifyCode(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response response) {
                if (response.getCode() == 0) {
                    startCountDown();
                }else{
                    // Shows the server's own text when there is any, and falls back to a generic
                    // send-failed message when it is null or empty.
                    if (response.getText()!=null&&!response.getText().isEmpty()) {
                        showToast(response.getText());
                    }else{
                        showToast("验证码发送失败，请重新获取");
                    }
                    requestCodeView.setEnabled(true);
                }
            }

            @Override
            public void failure(String message) {
                showToast("验证码发送失败，请重新获取");
                requestCodeView.setEnabled(true);
            }
        });
    }

    /**
     * Counts down 60 seconds in 1-second ticks and shows whole seconds left by integer division;
     * for example, 59400 ms left shows "59s". At the end it shows a resend label and enables the
     * link again.
     */
    private void startCountDown() {
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                requestCodeView.setText((l / 1000) + "s");
                // Disabled again on every tick because the phone watcher can enable the link
                // mid-countdown when the phone text changes.
                requestCodeView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                requestCodeView.setText("重发验证码");
                requestCodeView.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (view.getId() == R.id.edt_phoneNumber) {
            if (b)
            {
                separator1.setBackgroundColor(getResources().getColor(R.color.color_prominent));
                separator2.setBackgroundColor(getResources().getColor(R.color.text_normal_color));
            }
        } else if (view.getId() == R.id.edt_validationCode) {
            if (b) {
                separator1.setBackgroundColor(getResources().getColor(R.color.text_normal_color));
                separator2.setBackgroundColor(getResources().getColor(R.color.color_prominent));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The unbind menu is inflated only when a number is already bound, so the go_pick item
        // never appears in first-bind mode.
        if (phone != null) {
            getMenuInflater().inflate(R.menu.menu_device, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.go_pick == item.getItemId()) {
            showUnbindDialog();
        } else if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // Returns true for every item, including ones this method does not handle.
        return true;
    }

    /**
     * Shown instead of unbinding when wxId is null; its message says at least one other binding
     * must remain before unbinding.
     */
    private void showUnbindTipDialog() {
        new AlertDialog.Builder(this)
                .setMessage("至少有一种以上绑定关系才能解绑")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    /**
     * Dismisses the action sheet before branching, so the tip dialog or the unbind request runs
     * with the sheet already closed.
     */
    private void showUnbindDialog() {
        new ActionDialog.Builder(this)
                .setAction("解绑手机", (dialog, view) -> {
                    dialog.dismiss();
                    if (wxId == null) {
                        showUnbindTipDialog();
                    } else {
                        unbindThirdAccount();
                    }
                })
                .setCancelButton("取消", (dialog, view) -> dialog.dismiss())
                .build()
                .show();
    }


    /**
     * Checks the code with the server, then chooses the binding call by the activity's phone
     * field. A bound number there is replaced with the entered one; otherwise the entered number
     * is bound fresh. Reply codes other than 0, 501 and 502 show no message.
     */
    private void verifyAndBind(String phone, String verifyCode) {
        VerifyCodeRequestBean verifyCodeRequest = new VerifyCodeRequestBean();
        verifyCodeRequest.setPhoneNumber(phone);
        verifyCodeRequest.setType("login");
        verifyCodeRequest.setVerifyCode(verifyCode);
        ApiClient.getInstance().verifyCode(verifyCodeRequest, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response response) {
                Log.i(TAG, "检验验证码完成");
                // 验证码正确后，绑定手机号。0验证码正确，502验证码错误，501验证码失效
                if (response.getCode() == 0) {
                    // Inside this callback the bare name phone is the parameter, the newly entered
                    // number. The activity's bound number is reached as
                    // BindPhoneActivity.this.phone.
                    if(BindPhoneActivity.this.phone != null){
                        updatePhoneBinding(BindPhoneActivity.this.phone,phone);
                    }else {
                        bindPhone(phone);
                    }
                } else if(response.getCode() == 502){
                    showToast("验证码错误");
                }else if(response.getCode() == 501){
                    showToast("验证码失效");
                }
            }

            @Override
            public void failure(String message) {
                showToast("检验验证码失败");
            }
        });
    }

    /**
     * Binds through the login endpoint, sending the current uid with the phone as a "phone" third
     * id. Success needs code 0 and a returned bind uid equal to the local UUID; a non-zero code or
     * a different uid is reported as already bound.
     */
    private void bindPhone(String phone) {
        UserLoginRequestBean requestBean = new UserLoginRequestBean();
        requestBean.setUid(AccountManager.getInstance(this).getUUID());
        requestBean.setThirdId(phone);
        requestBean.setThirdType("phone");
        requestBean.setDeviceType("mobile");
        requestBean.setDeviceCode(AccountManager.getInstance(this).getDeviceCode());
        requestBean.setUnionid("");
        ApiClient.getInstance().login(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleBindResponse((UserLoginResponseBean) o);
            }

            public void handleBindResponse(UserLoginResponseBean responseBean) {
                Log.i(TAG, "绑定完成");
                Log.e(TAG, responseBean.getBindUid() + " ");
                if (responseBean.getCode() == 0) {
                    if (AccountManager.getInstance(BindPhoneActivity.this).getUUID().equals(responseBean.getBindUid())) {
                        showToast("绑定成功");
                        EventBus.getDefault().post(new RefreshBindInfoBean());
                        finish();
                    } else {
                        showToast("此手机号已绑定过");
                    }
                } else {
                    showToast("此手机号已绑定过");
                }
            }

            @Override
            public void failure(String message) {
                showToast("绑定失败");
                Log.i(TAG, "绑定失败");
            }
        });
    }

    /**
     * Replaces oldPhone with newPhone for the current uid. Code 0 posts the refresh event and
     * closes; 501 shows an already-bound message; 502 and any other code show a bind failure, the
     * two messages differing only by an exclamation mark.
     */
    private void updatePhoneBinding(String oldPhone, String newPhone) {
        ThirdUpbindRequestBean requestBean = new ThirdUpbindRequestBean();
        requestBean.setUid(AccountManager.getInstance(this).getUUID());
        requestBean.setOldThirdId(oldPhone);
        requestBean.setNewThirdId(newPhone);
        requestBean.setThirdType("phone");
        ApiClient.getInstance().thirdBind(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response response) {
                Log.i(TAG, "更新绑定完成：" + response.getCode());
                if (response.getCode() == 0) {
                    showToast("更新绑定成功");
                    EventBus.getDefault().post(new RefreshBindInfoBean());
                    finish();
                } else if (response.getCode() == 501) {
                    showToast("此手机号已绑定过");
                } else if (response.getCode() == 502) {
                    showToast("绑定失败!");
                } else {
                    showToast("绑定失败");
                }
            }

            @Override
            public void failure(String message) {
                showToast("更新绑定失败");
                Log.i(TAG, "更新绑定失败");
            }
        });
    }

    /**
     * Unbinds the number in the phone field, not any typed number, from the current uid. It is
     * reached only from the action sheet when wxId is set, and that menu exists only when phone is
     * non-null.
     */
    private void unbindThirdAccount() {
        ThirdUnbindRequestBean requestBean = new ThirdUnbindRequestBean();
        requestBean.setUid(AccountManager.getInstance(this).getUUID());
        requestBean.setThirdId(phone);
        requestBean.setThirdType("phone");
        ApiClient.getInstance().thirdUnbind(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleUnbindResponse((ThridUnbindResponseBean) o);
            }

            public void handleUnbindResponse(ThridUnbindResponseBean responseBean) {
                if (responseBean.getCode() == 0) {
                    showToast("解绑成功");
                    EventBus.getDefault().post(new RefreshBindInfoBean());
                    finish();
                } else {
                    showToast("解绑失败");
                }
            }

            @Override
            public void failure(String message) {
                showToast("解绑失败");
            }
        });
    }
}
