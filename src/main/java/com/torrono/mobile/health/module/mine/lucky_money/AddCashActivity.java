/*
 * Collects a withdrawal amount, real name, phone and account number, and checks them against a
 * minimum of 10 and the balance passed in as the "money" extra. It then posts a signed withdrawal
 * request. onCreate reads that extra, initViews binds the views and shows the balance, and
 * bindListeners wires the submit click and per-field watchers that hide a field's error marker as
 * soon as its text changes. onClick validates the fields and converts the amount to a whole count
 * of hundredths. submitWithdraw sends it, and its callback closes the screen when the server
 * returns code 0.
 */
package com.torrono.mobile.health.module.mine.lucky_money;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import account.AccountHelper;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.CashRedPacketRequest;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.Md5Utils;
import com.torrono.mobile.health.tool.ToastHelper;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现界面
 */
public class AddCashActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Balance string from the launching intent; initViews shows it in tvMoney and onClick parses
     * it as the upper bound for a withdrawal.
     */
    private String money; //金额
    private TextView tvMoney; //金额
    private EditText etMoney; //金额
    private EditText etName; //姓名
    private PhoneEditText etPhone; //手机号
    private EditText etNumber; //账号
    private TextView btnCommit; //提交
    /**
     * Error markers, one per input; onClick makes the failing field's marker visible, and
     * hideErrors or a text change in that field hides it again.
     */
    private View moneyError;
    private View nameError;
    private View phoneError;
    private View numberError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcash);
        pageName = "mb_packets_withdraw_column";
        // Must be read before initViews, which displays it.
        money = getIntent().getStringExtra("money");
        initViews();
        bindListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        etMoney = (EditText) findViewById(R.id.et_money);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (PhoneEditText) findViewById(R.id.et_phone);
        etNumber = (EditText) findViewById(R.id.et_number);
        btnCommit = (TextView) findViewById(R.id.btn_commit);
        moneyError = findViewById(R.id.v_money);
        nameError = findViewById(R.id.v_name);
        phoneError = findViewById(R.id.v_phone);
        numberError = findViewById(R.id.v_number);

        tvMoney.setText(money);
    }

    private void bindListeners() {
        btnCommit.setOnClickListener(this);
        etMoney.setOnClickListener(this);
        etName.setOnClickListener(this);
        etPhone.setOnClickListener(this);
        etNumber.setOnClickListener(this);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moneyError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameError.setVisibility(View.GONE);
                // A positive count - before means the edit added characters. Only the characters
                // beyond the replaced length, from start + before to start + count, are scanned:
                // typing one character gives before 0 and count 1 and scans that character, while
                // replacing 2 characters with 5 scans the last 3.
                if (count - before >= 1) {
                    // 实时监测输入的内容中有Emoji则把它清空
                    CharSequence cs = s.subSequence(start + before, start + count);
                    // Matching text is deleted in place. That deletion fires this watcher again,
                    // but as a shrink (count - before is negative), so it is not rescanned. The
                    // cast relies on the Editable being a SpannableStringBuilder.
                    if (containsEmoji(cs.toString())) {
                        ((SpannableStringBuilder) s).delete(start + before, start + count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                numberError.setVisibility(View.GONE);
                // Same input filter as the name field; the money and phone fields have no such
                // filter.
                if (count - before >= 1) {
                    // 实时监测输入的内容中有Emoji则把它清空
                    CharSequence cs = s.subSequence(start + before, start + count);
                    if (containsEmoji(cs.toString())) {
                        ((SpannableStringBuilder) s).delete(start + before, start + count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Compiles the pattern on every call and returns true on the first match anywhere in source,
     * even a single character; an empty string never matches, since every alternative needs at
     * least one character.
     */
    private boolean containsEmoji(String source) {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]");
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item is reported as handled because true is always
        // returned.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return true;
    }

    private void hideErrors() {
        moneyError.setVisibility(View.GONE);
        nameError.setVisibility(View.GONE);
        phoneError.setVisibility(View.GONE);
        numberError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Clears markers from the previous attempt so only the field that fails now is
                // flagged.
                hideErrors();
                String m = etMoney.getText().toString().trim();
                String n = etName.getText().toString().trim();
                String p = etPhone.getPhoneText().trim();
                String an = etNumber.getText().toString().trim();
                // Checks run in screen order and stop at the first failure, which shows a toast
                // and flags only that field.
                if (TextUtils.isEmpty(m)) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    moneyError.setVisibility(View.VISIBLE);
                    return;
                }
                double money_m;
                try {
                    money_m = Double.valueOf(m);
                } catch (NumberFormatException e) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    moneyError.setVisibility(View.VISIBLE);
                    return;
                }
                // Minimum withdrawal is 10: 9.99 is rejected, 10 passes.
                if (money_m < 10.0) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    moneyError.setVisibility(View.VISIBLE);
                    return;
                }
                // The upper bound is the balance string handed in by the previous screen, parsed
                // the same way as the entered amount.
                double money_total = Double.valueOf(money);
                if (money_m > money_total) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    moneyError.setVisibility(View.VISIBLE);
                    return;
                }

                if (TextUtils.isEmpty(n)) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    nameError.setVisibility(View.VISIBLE);
                    return;
                }

                if (TextUtils.isEmpty(p)) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    phoneError.setVisibility(View.VISIBLE);
                    return;
                }

                if (!CommonUtil.isValidPhoneNumber(p)) {
                    ToastHelper.makeToast(this, "手机号码格式有误", 3).show();
                    phoneError.setVisibility(View.VISIBLE);
                    return;
                }
                if (TextUtils.isEmpty(an)) {
                    ToastHelper.makeToast(this, "请正确填写信息", 3).show();
                    numberError.setVisibility(View.VISIBLE);
                    return;
                }
                // Converts to hundredths, rounding to the nearest whole: 10.5 gives 1050.
                // Math.round returns a long, which is narrowed to int here.
                int cashOutAmount_money = (int) Math.round(money_m * 100);

                submitWithdraw(n, p, an, cashOutAmount_money);
                // Recorded as soon as the request is queued, before any response arrives.
                endPageStatistics(pageName, "mb_packets_submit_button");
                break;
            default:
                break;
        }
    }

    //提交提现请求
    private void submitWithdraw(String n, String p, String an, int cashOutAmount) {
        // Builds the request from the validated fields and the current account UUID.
        CashRedPacketRequest request = new CashRedPacketRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(AddCashActivity.this).getUUID());
        request.setRealName(n);
        request.setPhone(p);
        request.setAccountNumber(an);
        request.setCashOutAmount(cashOutAmount);
        // A six-digit value from 100000 to 999999, since nextInt(900000) yields 0 to 899999; it is
        // sent with the request and also mixed into the signature.
        long randomNumber = 100000 + new SecureRandom().nextInt(900000);
        request.setRandomNumber(randomNumber);
        // The signature input joins amount, account number, phone, user UUID and the random number
        // with colons, followed by a fixed key suffix; any change to order or separators changes
        // the resulting digest.
        String md5str = cashOutAmount + ":" + an + ":" + p + ":" + AccountHelper.getInstance(AddCashActivity.this).getUUID() + ":" + randomNumber + ":YOUR_SIGN_KEY";
        // The MD5 hex digest is lowercased before it is set as the sign.
        request.setSign(Md5Utils.md5(md5str).toLowerCase());

        ApiClient.getInstance().withdrawCashRedPacket(request, new ApiClient.ApiCallback<Response>() {
            @Override
            public void success(Response response) {
                hideLoading();
                // Code 0 means accepted: the screen shows a toast and finishes, and MyRedActivity
                // reloads the balance in its onResume. Other codes show the server's text and keep
                // the form open.
                if (response.getCode() == 0) {
                    ToastHelper.makeToast(AddCashActivity.this, "提交成功", 3).show();
                    finish();
                } else {
                    ToastHelper.makeToast(AddCashActivity.this, response.getText(), 1).show();
                }
            }

            @Override
            public void failure(String result) {

            }
        });
    }
}
