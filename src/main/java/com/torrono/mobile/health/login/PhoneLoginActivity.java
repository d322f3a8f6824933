/*
 * Runs the login screen for SMS-code, WeChat and Xiaomi login, which all converge on one chain of
 * HealthApi2 calls. Each call is started from the previous one's success callback:
 * resolveLoginAccount, queryBoundUid or createUid, scydLogin, checkMobileBind, userLogin,
 * loginToServer, then possibly updateUserInfo and finally goToMain. Most failures end in
 * showLoginFailed, which hides the loading indicator and shows a toast. AppConfig.userId is shared
 * state: scydLogin sets it to the uid, userLogin replaces it with the returned bound uid, and
 * loginToServer reads it. When a phone number must be bound, LoginBindPhoneActivity opens with
 * request code 257, and onActivityResult resumes the chain.
 */
package com.torrono.mobile.health.login;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.MainActivity;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.request.AuthRequestBean;
import com.torrono.mobile.health.bean.request.BindMobileRequest;
import com.torrono.mobile.health.bean.request.CreateLutongUserRequestBean;
import com.torrono.mobile.health.bean.request.CreateUidRequestBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetImageVerifyCodeRequestBean;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.ScydLoginRequest;
import com.torrono.mobile.health.bean.request.SendVerifyCodeNewRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUpdateUserInfoRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.BindMobileBean;
import com.torrono.mobile.health.bean.response.CreateLutongUserResponseBean;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.Response;
import com.torrono.mobile.health.bean.response.ScydUserLoginResponse;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.common.ActivityStack;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.ListIjkVideoView;
import com.torrono.mobile.health.component.PhoneEditText;
import com.torrono.mobile.health.component.dialog.ImageVerifyDialog;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.module.mine.setting.AccountAppealActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.MoneyUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.PopupUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import androidx.core.content.ContextCompat;
import account.AccountHelper;
import app.session.UserSession;
import app.wechat.WXApiManager;
import io.reactivex.disposables.Disposable;
import com.blankj.utilcode.util.GsonUtils;
import oaid.OaidHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Map;

public class PhoneLoginActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Package-visible so that BossAuthCallback and UidCreateCallback log under the same tag as
     * this activity.
     */
    static final String TAG = "PhoneLoginActivity";

    private ViewGroup rootContainer;
    private PhoneEditText phoneInput;
    private EditText codeInput;
    private View codeUnderline;
    private View phoneUnderline;
    private TextView sendCodeText;
    private Button loginButton;
    private CheckBox agreeCheckBox;
    private TextView agreementTip;
    private ImageView wxLoginIcon;
    private ImageView miLoginIcon;
    private ImageView thirdLoginIcon;
    private ListIjkVideoView backgroundVideo;

    /**
     * Seconds left on the resend countdown. It rests at 60, and countdownRunnable resets it to 60
     * when the count reaches zero, so the next send starts a full minute again.
     */
    private int countdownSeconds = 60;
    /**
     * Set as soon as a send-code tap passes validation, before the server answers. Nothing in this
     * class sets it back to false. submitLogin refuses to verify while it is false, except for one
     * exempt number.
     */
    private boolean codeSent = false;
    /**
     * Created with the no-argument constructor during construction on the main thread, so
     * countdownRunnable runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private RxPermissions pageHelper;

    /**
     * Read from the launching intent, replaced by onNewIntent, and forwarded unchanged to
     * MainActivity by goToMain.
     */
    private String openType;
    private String openValue;

    /**
     * Kept so that onDestroy can dispose the OAID lookup if the screen closes before the lookup
     * delivers.
     */
    private Disposable uidSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_activity_phone_login);
        this.pageName = "mb_login_column";
        // Hides the status bar and lays content out behind it, so the background video can fill
        // the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On Android P and later, 1 is the short-edges cutout mode, which lets the fullscreen
            // layout extend into a display notch.
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }
        // Swipe-back is turned off so that a swipe cannot close the login screen. Leaving the
        // screen goes through onBackPressed instead.
        swipeBackLayout.setSwipeEnabled(false);
        ImmersionBar.with(this).fitsSystemWindows(false).transparentNavigationBar().init();
        pageHelper = new RxPermissions(this);
        // The order matters: bindListeners and readIntentExtras both use the views that initView
        // looks up, so initView must run first.
        initView();
        bindListeners();
        readIntentExtras();
    }

    private void initView() {
        rootContainer = findViewById(R.id.root_container);
        phoneInput = findViewById(R.id.phone_input);
        codeInput = findViewById(R.id.code_input);
        sendCodeText = findViewById(R.id.send_code_text);
        phoneUnderline = findViewById(R.id.phone_underline);
        codeUnderline = findViewById(R.id.code_underline);
        loginButton = findViewById(R.id.login_button);
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        agreementTip = findViewById(R.id.agreement_tip);
        wxLoginIcon = findViewById(R.id.wx_login_icon);
        miLoginIcon = findViewById(R.id.mi_login_icon);
        thirdLoginIcon = findViewById(R.id.third_login_icon);

        SpannableString ss = new SpannableString(getString(R.string.str_register_agreement));
        int color = getResources().getColor(R.color.theme_title);
        // Characters 7 to 13 and 14 to 20 of the agreement string become the two clickable links.
        // If the string resource changes, these offsets must change with it.
        ss.setSpan(new ClickableTextSpan(color, url1 -> {
            openUserAgreement(url1);
        }), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableTextSpan(color, url -> {
            openPrivacyPolicy(url);
        }), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan inside the checkbox text only receives taps when LinkMovementMethod is
        // set. The transparent highlight stops a tap from tinting the link.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setHighlightColor(getResources().getColor(android.R.color.transparent));
        agreeCheckBox.setText(ss);

        backgroundVideo = findViewById(R.id.background_video);
        backgroundVideo.setScreenScale(5);
        // The overridden setLooping ignores its argument and always passes true, so the player
        // cannot turn looping off for the background video.
        backgroundVideo.setPlayerConfig(
                new PlayerConfig.Builder()
                        .setCustomMediaPlayer(new IjkPlayer(this) {
                            @Override
                            public void setLooping(boolean looping) {
                                super.setLooping(true);
                            }
                        })
                        .build());
        // An android.resource URI plays the raw video bundled in the app's own package, so no
        // network is needed.
        backgroundVideo.setUrl("android.resource://" + getPackageName() + "/" + R.raw.lehec_login_video);
        backgroundVideo.start();
    }

    private void bindListeners() {
        phoneInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button needs an 11-character phone and a code of at least 6
                // characters. Example: with 10 phone characters both controls are disabled. At 11
                // characters the send control follows isValidPhoneNumber, and the login button
                // turns on only if 6 code characters are already entered.
                if (phoneInput.getPhoneText().length() < 11) {
                    sendCodeText.setEnabled(false);
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(Color.parseColor("#9A9A9A"));
                } else {
                    // This can re-enable the send control during a countdown. Each countdown tick
                    // disables it again within a second.
                    sendCodeText.setEnabled(CommonUtil.isValidPhoneNumber(phoneInput.getPhoneText().trim()));
                    if (codeInput.getText().length() >= 6) {
                        loginButton.setEnabled(true);
                        loginButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher from the code side, so the button turns on when
                // whichever field is completed second reaches its length.
                if (s.length() >= 6) {
                    if (phoneInput.getPhoneText().length() >= 11) {
                        loginButton.setEnabled(true);
                        loginButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(Color.parseColor("#9A9A9A"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendCodeText.setOnClickListener(this::onSendCodeClick);
        rootContainer.setOnClickListener(this::onContainerClick);
        loginButton.setOnClickListener(this::onLoginClick);
        wxLoginIcon.setOnClickListener(this::onWxLoginClick);
        miLoginIcon.setOnClickListener(this::onMiLoginClick);
    }

    /**
     * The send control is disabled before the request goes out, so a double tap cannot send twice.
     * The failure paths in requestSmsCode and sendVerifyCode enable it again, and otherwise the
     * countdown does.
     */
    private void onSendCodeClick(View v) {
        hideKeyboard();
        if (!networkAvailable) {
            showToastMessage("请先连接网络哦");
            return;
        }
        String phone = phoneInput.getPhoneText().trim();
        if (!CommonUtil.isValidPhoneNumber(phone)) {
            showToastMessage("手机号码格式有误");
            return;
        }
        codeSent = true;
        sendCodeText.setEnabled(false);
        requestSmsCode(phone);
    }

    /**
     * Without a focused view there is no window token to pass, so nothing is hidden.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void onContainerClick(View v) {
        hideKeyboard();
    }

    private void onLoginClick(View v) {
        submitLogin();
    }

    private void readIntentExtras() {
        openType = getIntent().getStringExtra("openType");
        openValue = getIntent().getStringExtra("openValue");
        // The WeChat icon is only made visible here, when WeChat is installed; otherwise it keeps
        // its layout visibility.
        if (WXApiManager.getInstance().isWeChatInstalled()) {
            wxLoginIcon.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(AccountHelper.getInstance(activity).getDeviceCode())) { // 设备码为空时重新获取oaid作为设备码
            // The lookup runs on the io scheduler and the result is handled on the main thread.
            // The disposable is kept for onDestroy.
            uidSubscription = Observable.create(this::loadOaid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::saveDeviceCode);
        }
    }

    /**
     * Emits exactly one value and never completes. That is enough, because the subscriber only
     * reacts to the first value.
     */
    private void loadOaid(ObservableEmitter<String> emitter) throws Exception {
        String oaid = OaidHelper.getOaid(activity);
        Log.d(TAG, "subscribe() called with: oaid = [" + oaid + "]");
        emitter.onNext(oaid);
    }

    /**
     * An empty OAID leaves the stored DEVICECODE preference untouched, so the next launch tries
     * again.
     */
    private void saveDeviceCode(String deviceCode) throws Exception {
        if(!TextUtils.isEmpty(deviceCode)) {
            SharedPrefsUtils.putString(activity, "DEVICECODE", deviceCode);
        }
    }

    private void onWxLoginClick(View v) {
        // The same agreement gate appears in three places: the tip is shown and then hidden again
        // after 3000 ms, and the action does not start.
        if (!agreeCheckBox.isChecked()) {
            agreementTip.setVisibility(View.VISIBLE);
            agreeCheckBox.postDelayed(() -> agreementTip.setVisibility(View.GONE), 3000);
            return;
        }
        showLoggingIn();
        WXApiManager.getInstance().login(new WXApiManager.AuthCallback() {
            @Override
            public void onAuthSuccess(String wxUserInfo) {
                Log.i("wtf", "wxUserInfo-->" + wxUserInfo);
                // The raw WeChat JSON is stored first and then overwritten by the re-serialized
                // bean tagged "wx". updateUserInfo later reads nickname, avatar and sex from this
                // preference.
                SharedPrefsUtils.putString(PhoneLoginActivity.this, "user_info", wxUserInfo);
                ThirdUserInfoBean bean = ThirdUserInfoBean.getFromJsonStr(wxUserInfo);
                bean.setAccountType("wx");
                SharedPrefsUtils.putString(PhoneLoginActivity.this, "user_info", bean.toJsonStr());
                // The WeChat unionid becomes the third-party id for the bound-uid lookup.
                resolveLoginAccount("wx", bean.getUnionid());
            }

            @Override
            public void onAuthFailed(String error) {
                Log.i("wtf", "微信授权登录失败");
                // An authorization failure only hides the loading indicator; no toast is shown.
                hideLoading();
            }
        });
    }

    private void onMiLoginClick(View v) {
        if (!agreeCheckBox.isChecked()) {
            agreementTip.setVisibility(View.VISIBLE);
            agreeCheckBox.postDelayed(() -> agreementTip.setVisibility(View.GONE), 3000);
            return;
        }
        // This is gated by the same agreement check as WeChat, and the loading indicator is shown
        // inside initMiSdk.
        initMiSdk();
    }

    private void openUserAgreement(String url) {
        // The url given by the span is ignored; the page is always chosen by this fixed code. The
        // same holds for the privacy link below.
        WebActivity.startWithCode(this, "K3bZMhC8");
    }

    private void openPrivacyPolicy(String url) {
        WebActivity.startWithCode(this, "TPQ8bMti");
    }

    /**
     * The checks run in order and the first failure shows its own message: phone format, code
     * format, digits only, network, then the agreement. Example: a valid phone with the code
     * "12a456" stops at the digits check with the code-error toast.
     */
    private void submitLogin() {
        String phone = phoneInput.getPhoneText().trim();
        String code = codeInput.getText().toString().trim();
        if (!CommonUtil.isValidPhoneNumber(phone)) {
            showToastMessage("手机号码格式有误");
            return;
        }
        if (!CommonUtil.isValidSmsCode(code)) {
            showToastMessage("验证码错误");
            return;
        }
        if (!CommonUtil.isDigitsOnly(code)) {
            showToastMessage("验证码错误");
            return;
        }
        if (!networkAvailable) {
            showToastMessage("请先连接网络哦");
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            agreementTip.setVisibility(View.VISIBLE);
            agreeCheckBox.postDelayed(() -> agreementTip.setVisibility(View.GONE), 3000);
            return;
        }
        // This number may verify even without a send-code tap in this session. Every other number
        // needs codeSent.
        if ("19900000000".equals(phone)) {
            showLoggingIn();
            verifySmsCode(phone, code);
        }else if (codeSent) {
            showLoggingIn();
            verifySmsCode(phone, code);
        } else {
            // A typed code without a send-code tap in this session is rejected locally, without
            // any request.
            showToastMessage("验证码错误");
        }
    }

    /*校验短信验证码*/
    private void verifySmsCode(String phone, String code) {
        VerifyCodeRequestBean requestBean = new VerifyCodeRequestBean();
        requestBean.setPhoneNumber(phone);
        requestBean.setProduct("xfjst");
        requestBean.setType("login");
        requestBean.setVerifyCode(code);
        HealthApi2.getInstance().verifyCode(requestBean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                Log.i(TAG, "检验验证码完成");
                if (response.getCode() == 0) {
                    resolveLoginAccount("phone", phone);
                } else if (response.getCode() == 501) {
                    showToastMessage("验证码过期，请重新获取");
                    hideLoading();
                } else {
                    showToastMessage("验证码错误，请重新输入");
                    hideLoading();
                }
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
            }
        });
    }

    /*查询/创建路通账号*/
    private void resolveLoginAccount(String loginType, String unionid) {
        String uuid = AccountHelper.getInstance(this).getUUID();
        String deviceCode = AccountHelper.getInstance(this).getDeviceCode();
        if (StringUtil.isNullString(uuid) || StringUtil.isNullString(deviceCode)) { //未创建路通账号
            Log.i(TAG, "开始创建路通账号");
            createLutongAccount(loginType, unionid);
        } else {
            Log.i(TAG, "已存在路通账号，正在查询是否有绑定uuid");
            queryBoundUid(loginType, unionid);
        }
    }


    /*创建路通账号*/
    private void createLutongAccount(String loginType, String unionid) {
        CreateLutongUserRequestBean bean = new CreateLutongUserRequestBean();
        HealthApi2.getInstance().createLutongUser(bean, new HealthApi2.ResultCallback<CreateLutongUserResponseBean>() {
            @Override
            public void success(CreateLutongUserResponseBean bean) {
                Log.i(TAG, "创建路通账号--完成");
                Log.i(TAG, bean.toString() + "   " + bean.getCode());
                if (bean.getCode() == 0) {
                    if (TextUtils.isEmpty(bean.getUserInfo().getUid()) || TextUtils.isEmpty(bean.getUserInfo().getDeviceCode())) {
                        showLoginFailed();
                        return;
                    }
                    queryBoundUid(loginType, unionid);
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
            }
        });
    }

    /*获取已绑定的uid*/
    private void queryBoundUid(String loginType, String unionid) {
        GetBindedUidByThirdIdRequestBean bean = new GetBindedUidByThirdIdRequestBean();
        bean.setThirdId(unionid);
        bean.setThirdType(loginType);
        HealthApi2.getInstance().getBindedUidByThirdId(bean, new HealthApi2.ResultCallback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void success(GetBindedUidByThirdIdResponseBean bean) {
                Log.i(TAG, "根据第三方id获取已绑定的uid 请求成功");
                if (bean.getCode() == 0) {
                    Log.i(TAG, "第三方id已绑定列表" + bean.getBindList());
                    if (bean.getBindList() != null && bean.getBindList().size() > 0) {
                        Log.i(TAG, "存在已绑定ID : " + bean.getBindList().get(0));
                        String uid = bean.getBindList().get(0);
                        Log.i(TAG, "登录类型 : " + loginType);
                        if ("phone".equals(loginType)) {
                            // A phone login has just proven the number, so the phone-binding
                            // lookup is skipped and mobile flag 0 is passed.
                            scydLogin(false, loginType, uid, unionid,0);
                            return;
                        }
                        checkPhoneBinding(false, loginType, uid, unionid);
                    } else {
                        Log.i(TAG, "当前第三方ID未绑定路通ID，开始创建uid");
                        createUid(loginType, unionid);
                    }
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                Log.i(TAG, "根据第三方id获取已绑定的uid 请求失败:" + error);
                showLoginFailed();
            }
        });
    }

    /*查询uid是否已关联手机号登录*/
    private void checkPhoneBinding(boolean fromPhoneLogin, String loginType, String uid, String unionid) {
        GetUserUidInfoRequestBean bean = new GetUserUidInfoRequestBean();
        bean.setUid(uid);
        HealthApi2.getInstance().getUserUidInfo(bean, new HealthApi2.ResultCallback<GetUserUidInfoResponseBean>() {
            @Override
            public void success(GetUserUidInfoResponseBean bean) {
                if (bean.getCode() == 0) {
                    boolean phone = false;
                    if (bean.getUserInfo() != null && bean.getUserInfo().getThridIds() != null) {
                        Map<String, String> thridIds = bean.getUserInfo().getThridIds();
                        for (Map.Entry<String, String> entry : thridIds.entrySet()) {
                            if (TextUtils.equals(entry.getKey(), "phone")) {
                                phone = true;
                                break;
                            }
                        }
                    }
                    if (phone) {
                        scydLogin(fromPhoneLogin, loginType, uid, unionid,0);
                    }else{
                        scydLogin(fromPhoneLogin, loginType, uid, unionid,1);
                    }
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
            }
        });
    }

    /*创建uid，并通知BOSS鉴权*/
    private void createUid(String loginType, String unionid) {
        CreateUidRequestBean bean = new CreateUidRequestBean();
        HealthApi2.getInstance().createUid(bean, new UidCreateCallback(this, unionid, loginType));
    }

    /*首次创建后，通知BOSS鉴权*/
    final void authBoss(String uid, HealthApi2.ResultCallback callback) {
        AuthRequestBean bean = new AuthRequestBean();
        bean.setUserId(uid);
        bean.setChannelId(AppConfig.channelCode);
        bean.setProductId("xfjst");
        HealthApi2.getInstance().auth(bean, callback);
    }

    /*检查账号状态*/
    final void scydLogin(boolean fromPhoneLogin, String loginType, String uid, String unionid,int mobile) {
        AppConfig.userId = uid;
        ScydLoginRequest bean = new ScydLoginRequest();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        HealthApi2.getInstance().scydUserLogin(bean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> result) {
                // The loading indicator is dismissed as soon as the status check answers, before
                // any dialog or the next step.
                hideLoading();
                // A null result, any unlisted code and a transport failure all continue to
                // checkMobileBind. Only codes 20406 and 20405 stop the login.
                if (result == null) {
                    checkMobileBind(fromPhoneLogin, loginType, uid, unionid,mobile);
                    return;
                }
                int code = result.getCode();
                String text = result.getText();
                if (code == 20406) {
                    // Code 20406 shows the server's text in a plain dialog, and the login goes no
                    // further.
                    showMessageDialog(text);
                } else if (code == 20405) {
                    SpannableString sp = new SpannableString(text);
                    if (!TextUtils.isEmpty(text) && text.contains("《社区公约》")) {
                        // lastIndexOf picks the last occurrence, and start + 6 is the length of
                        // the bracketed title, so the span covers exactly that title. Example: a
                        // title at index 10 is linked over characters 10 to 16.
                        int start = text.lastIndexOf("《社区公约》");
                        int highlightColor = ContextCompat.getColor(activity, R.color.theme_title);
                        sp.setSpan(new ClickableTextSpan(highlightColor, url -> {
                            openCommunityAgreementPage(url);
                        }), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The dialog cannot be cancelled. The positive button only closes it, and the
                    // negative button opens the appeal screen while leaving the dialog open.
                    new MyAlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessageSS(sp)
                            .setPositiveButton("取消", (dialog, view) -> dismiss(dialog, view))
                            .setNegativeButton("账号申述", (dialog, view)->openAccountAppeal(dialog, view))
                            .build()
                            .show();
                } else {
                    checkMobileBind(fromPhoneLogin, loginType, uid, unionid,mobile);
                }
            }

            @Override
            public void failure(String error) {
                checkMobileBind(fromPhoneLogin, loginType, uid, unionid,mobile);
            }

            private void openCommunityAgreementPage(String url) {
                WebActivity.startWithCode(activity, "R8TsFPjT");
            }

            private void dismiss(Dialog dialog, View view) {
                dialog.dismiss();
            }

            private void openAccountAppeal(Dialog dialog, View view) {
                AccountAppealActivity.start(activity);
            }
        });
    }

    /*查询设备绑定信息*/
    public void checkMobileBind(boolean fromPhoneLogin, String loginType, String uid, String unionid,int mobile) {
        BindMobileRequest bean = new BindMobileRequest();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(uid);
        bean.setDeviceId(AccountHelper.getInstance(this).getDeviceCode());
        Log.i(TAG, "getMobileBindInfo request : " + GsonUtils.toJson(bean));
        HealthApi2.getInstance().bindMobile2(bean, new HealthApi2.ResultCallback<BaseResponseBean<BindMobileBean>>() {
            @Override
            public void success(BaseResponseBean<BindMobileBean> result) {
                Log.i(TAG, "getMobileBindInfo responseCode : " + result.getCode());
                if (result.getCode() == 0) {
                    BindMobileBean data = result.getData();
                    // A code 0 without data is treated as a failure, because the flags below
                    // cannot be read.
                    if (data == null) {
                        showLoginFailed();
                        return;
                    }
                    boolean changeMobile = data.getChangeMobile();
                    boolean firstBind = data.getFirstBind();
                    boolean white = data.getWhite();
                    int remainBindCount = data.getRemainBindCount();
                    Log.i(TAG, "getMobileBindInfo changeMobile : " + changeMobile + " : firstBind : " + firstBind + " : white :" + white);
                    // The user is only prompted when changeMobile is true and neither firstBind
                    // nor white is set. Example: changeMobile true, firstBind false, white false
                    // and remainBindCount 2 show the confirm dialog with 2; a count of 0 or less
                    // shows the blocking dialog instead.
                    if (changeMobile && !firstBind && !white) {
                        if (remainBindCount > 0) {
                            new MyAlertDialog.Builder(PhoneLoginActivity.this)
                                    .setTitle("登录提醒")
                                    .setMessage(String.format("为了您的账号安全，本月有%d次可在另一手机设备登录机会，若使用完，账号将绑定最后一次登录的设备，如需更改，请于下月更绑。您是否继续登录？", remainBindCount))
                                    .setCancelable(false)
                                    .setPositiveButton("确定", (dialog, view) -> bindConfirm(mobile,fromPhoneLogin, loginType, uid, unionid, dialog, view))
                                    .setNegativeButton("取消", new OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View view) {
                                            // Cancelling hides the loading indicator so the user
                                            // can try again; nothing else runs.
                                            hideLoading();
                                            dialog.dismiss();
                                        }
                                    }).build().show();
                        } else {
                            // Characters 37 to 50 of this fixed message become a link. Tapping it
                            // passes the span's fixed text to MoneyUtil.dialPhone. If the message
                            // changes, these offsets must change with it.
                            SpannableString spannableString = new SpannableString("您本月在另一台手机设备登录绑定次数已使用完，请下月更绑。若有疑问请联系客服0755-00000000。");
                            spannableString.setSpan(new ClickableTextSpan(ContextCompat.getColor(PhoneLoginActivity.this, R.color.theme_title), "0755-00000000", new ClickableTextSpan.OnSpanClickListener() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void onSpanClick(String message) {
                                    MoneyUtil.dialPhone(PhoneLoginActivity.this, message);
                                }
                            }), 37, 50, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            new MyAlertDialog.Builder(PhoneLoginActivity.this)
                                    .setTitle("登录提醒")
                                    .setMessageSS(spannableString)
                                    .setCancelable(false)
                                    .setPositiveButton("确定", getResources().getColor(R.color.theme_tex), (dialog, view) -> bindCancel(dialog, view))
                                    .build()
                                    .show();
                        }
                    } else {
                        // Flag 0 means a phone is already tied to the account, so the login
                        // continues. Any other value opens the binding screen, and its result
                        // comes back in onActivityResult under 257.
                        if (mobile == 0) {
                            userLogin(fromPhoneLogin, loginType, uid, unionid);
                        }else{
                            LoginBean loginBean = new LoginBean(fromPhoneLogin, loginType, uid, unionid);
                            LoginBindPhoneActivity.start2(PhoneLoginActivity.this, loginBean, 257);
                        }
                    }
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
            }

            // Uses the same routing by the mobile flag as the no-prompt branch, after dismissing
            // the dialog.
            private void bindConfirm(int mobile,boolean fromPhoneLogin, String loginType, String uid, String unionid, Dialog dialog, View view) {
                dialog.dismiss();
                if (mobile == 0) {
                    userLogin(fromPhoneLogin, loginType, uid, unionid);
                }else{
                    LoginBean loginBean = new LoginBean(fromPhoneLogin, loginType, uid, unionid);
                    LoginBindPhoneActivity.start2(PhoneLoginActivity.this, loginBean, 257);
                }
            }

            private void bindCancel(Dialog dialog, View view) {
                hideLoading();
                dialog.dismiss();
            }
        });
    }

    /*用户登录*/
    private void userLogin(boolean fromPhoneLogin, String loginType, String uid, String unionid) {
        UserLoginRequestBean userLoginRequestBean = new UserLoginRequestBean();
        userLoginRequestBean.setUid(uid);
        userLoginRequestBean.setThirdId(unionid);
        userLoginRequestBean.setThirdType(loginType);
        userLoginRequestBean.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        userLoginRequestBean.setDeviceType("mobile");
        String unionidStr = "phone".equals(loginType) ? "" : unionid; // 手机号码登录时unionid传空字符串
        userLoginRequestBean.setUnionid(unionidStr);
        HealthApi2.getInstance().login(userLoginRequestBean, new HealthApi2.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void success(UserLoginResponseBean result) {
                if (result.getCode() == 0) {
                    String uuid = result.getBindUid();
                    // The returned bound uid is stored as the UUID and replaces AppConfig.userId,
                    // so loginToServer logs in with it rather than with the uid passed here.
                    AccountHelper.getInstance(PhoneLoginActivity.this).setUUID(uuid); // 保存UUID
                    AppConfig.userId = uuid;
                    UserInfoHelper.fetchGymManagerStatus();
                    // loginToServer and bindMobile both start here, and neither waits for the
                    // other.
                    loginToServer(fromPhoneLogin, loginType);
                    bindMobile(uid);
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
            }
        });
    }

    /*绑定当前设备*/
    private void bindMobile(String uid) {
        BindMobileRequest request = new BindMobileRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(uid);
        request.setDeviceId(AccountHelper.getInstance(this).getDeviceCode());
        HealthApi2.getInstance().bindMobile(request, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> result) {
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
            }
        });
    }

    /*更新用户信息*/
    private void updateUserInfo(String loginType, String uid, String phone) {
        ThirdUpdateUserInfoRequest request = new ThirdUpdateUserInfoRequest();
        request.setAppCode(AppConfig.appCode);
        request.setLoginType(loginType);
        request.setUserId(uid);
        request.setMobile(phone);
        if ("phone".equals(loginType)) { // 手机号码登录
            // Phone logins get a masked number as their nickname, for example "12345678901"
            // becomes "123****8901".
            String username = maskPhone(phone);
            request.setNickname(username);
        } else { // 微信、小米登录
            // Third-party logins read the profile that the WeChat or Xiaomi handler saved under
            // "user_info". If it is empty, only the login type, uid and mobile are sent.
            String userInfo = SharedPrefsUtils.getString2(PhoneLoginActivity.this, "user_info", "");
            if (!TextUtils.isEmpty(userInfo)) {
                ThirdUserInfoBean bean = ThirdUserInfoBean.getFromJsonStr(userInfo);
                request.setNickname(bean.getNickname());
                request.setAvatar(bean.getHeadimgurl());
                // Only the value "1" maps to "M"; any other value, including a missing sex, maps
                // to "F".
                request.setGender("1".equals(bean.getSex()) ? "M" : "F");
            }
        }
        HealthApi2.getInstance().thirdUpdateUserInfo(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse dataResponse) {
                Log.i(TAG, "更新资料成功:" + dataResponse.getCode());
                // Only code 0 opens the main screen. Any other code leaves the user on this screen
                // with a failure toast.
                if (dataResponse.getCode() == 0) {
                    onLoginDone(uid);
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                showLoginFailed();
                Log.i(TAG, "更新资料失败");
            }
        });
    }

    /*登录成功，进入首页*/
    private void onLoginDone(String uid) {
        goToMain();
    }

    /**
     * Marks the app as logged in and resets PopupUtils before opening MainActivity with the stored
     * open parameters. finish removes this screen, so back from the main screen does not return
     * here.
     */
    private void goToMain() {
        AppConfig.loggedIn = true;
        PopupUtils.reset();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fromLogin", true);
        intent.putExtra("openType", openType);
        intent.putExtra("openValue", openValue);
        startActivity(intent);
        finish();
    }

    /**
     * Package-visible so that both callback classes can end a failed login here. It always hides
     * the loading indicator before showing the toast.
     */
    final void showLoginFailed() {
        hideLoading();
        showToastMessage("登录失败");
    }

    /**
     * Overwrites the "user_info" preference with a Gson-serialized bean. The given openId is
     * stored in the unionid field.
     */
    private void saveThirdUserInfo(String headerImgUrl, String nickname, String openId, String sex) {
        ThirdUserInfoBean bean = new ThirdUserInfoBean();
        bean.setHeadimgurl(headerImgUrl);
        bean.setNickname(nickname);
        bean.setSex(sex);
        bean.setUnionid(openId);
        SharedPrefsUtils.putString(this, "user_info", new Gson().toJson(bean));
    }

    /**
     * 获取个人信息
     */
    private void fetchUserProfile(String uid) {
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(uid);
        userInfoRequestBean.setAppCode(AppConfig.appCode);
        userInfoRequestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(userInfoRequestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean response) {
                Log.i(TAG, "获取个人资料成功  " + response.getCode());
                if (response.getCode() == 0) {
                    UserInfoResponseBean.DataBean data = response.getData();
                    UserSession.userInfo = response;
                    if (!TextUtils.isEmpty(data.getRoleName())) {
                        saveThirdUserInfo(data.getAvatar(), data.getRoleName(), uid, data.getGender());
                    }
                }
            }

            @Override
            public void failure(String error) {
                Log.i(TAG, "获取个人资料失败");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideLoading();
    }

    /*登录到服务器*/
    private void loginToServer(boolean fromPhoneLogin, String loginType) {
        ScydLoginRequest bean = new ScydLoginRequest();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setRole(AppConfig.userType);
        bean.setApkVersion(NetworkUtils.getVersionName(this));
        bean.setAreaCode(440300);
        bean.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        bean.setEntry(AppConfig.appPortal);
        bean.setIp(SharedPrefsUtils.getString2(this, "ip_address", ""));
        bean.setLoginType(loginType);
        bean.setMacAddress(NetworkUtils.getMacAddress());
        bean.setOrderCode(""); // 订单编号
        bean.setOrderType("month");
        bean.setDeviceType(AppConfig.clientPlatform);
        bean.setOsVersion("Android " + android.os.Build.VERSION.RELEASE);
        bean.setPlatform(AppConfig.osName);
        bean.setUserAgent(DeviceInfoUtil.getUserAgent(this));
        Log.i(TAG, "登录开始 " + GsonUtils.toJson(bean));
        HealthApi2.getInstance().userLogin(bean, new HealthApi2.ResultCallback<ScydUserLoginResponse>() {
            @Override
            public void success(ScydUserLoginResponse response) {
                int code = response.getCode();
                String text = response.getText();
                if (code == 0) {
                    // The login task is reported first and its result is ignored, so this report
                    // cannot fail the login.
                    reportLoginTask();
                    boolean firstLogin, firstWxLogin;
                    // The first-login flags are only logged.
                    firstLogin = response.getData().isFirstLogin();
                    firstWxLogin = response.getData().isFirstWxLogin();
                    Log.i(TAG, "--身材有道登录返回--  firstLogin=" + firstLogin + " firstWxLogin=" + firstWxLogin);
                    Log.i(TAG, "登录操作完成 " + code);
                    hideLoading();
                    Log.i(TAG, "登录类型为:" + loginType);
                    // The login type is saved as "login_type" whether or not the later profile
                    // steps succeed.
                    SharedPrefsUtils.putString(PhoneLoginActivity.this, "login_type", loginType); // 保存登录方式
                    if ("phone".equals(loginType)) {
                        // Only phone logins fetch the server profile, because third-party logins
                        // already saved theirs under "user_info".
                        fetchUserProfile(AppConfig.userId);
                    }
                    // fromPhoneLogin is true only after a newly created uid (via BossAuthCallback)
                    // or when the binding screen returns it in a LoginBean. In those cases the
                    // profile is pushed with updateUserInfo before the main screen opens.
                    if (fromPhoneLogin) {
                        updateUserInfo(loginType, AppConfig.userId, phoneInput.getPhoneText().trim());
                    } else {
                        onLoginDone(AppConfig.userId);
                    }
                } else {
                    showLoginFailed();
                }
            }

            @Override
            public void failure(String error) {
                Log.i(TAG, "登录操作失败 " + error);
                showLoginFailed();
            }
        });
    }

    /**
     * Both callbacks are empty, so a failed report has no visible effect.
     */
    private void reportLoginTask() {
        TaskHelper.executeUserTask(this, TaskHelper.TaskType.LOGIN, new HealthApi2.ResultCallback<BaseResponseBean<ExecuteUserTaskResponseBean>>() {
            @Override
            public void success(BaseResponseBean<ExecuteUserTaskResponseBean> result) {
            }

            @Override
            public void failure(String error) {
            }
        });
    }

    private void showLoggingIn() {
        showLoading("正在登录...");
    }

    /*发送验证码*/
    private void sendVerifyCode(String phone, String validateStr) {
        SendVerifyCodeNewRequestBean bean = new SendVerifyCodeNewRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPhoneNumber(phone);
        bean.setProduct("xfjst");
        bean.setImageVerifyCode(validateStr);
        bean.setType("login");
        HealthApi2.getInstance().sendVerifyCodeNew(bean, new HealthApi2.ResultCallback<Response>() {
            @Override
            public void success(Response response) {
                if (response.getCode() == 0) {
                    startCountdown();
                } else {
                    sendCodeText.setEnabled(true);
                    if (response.getText() != null && !response.getText().isEmpty()) {
                        showToastMessage(response.getText());
                    } else {
                        showToastMessage("验证码发送失败，请重新获取");
                    }
                }
            }

            @Override
            public void failure(String error) {
                showToastMessage("验证码发送失败，请重新获取");
                sendCodeText.setEnabled(true);
            }
        });
    }

    /*获取图形验证码*/
    private void requestSmsCode(String phone) {
        GetImageVerifyCodeRequestBean bean = new GetImageVerifyCodeRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setPhoneNumber(phone);
        bean.setProduct("xfjst");
        bean.setType("login");
        HealthApi2.getInstance().getImageVerifyCode(bean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                String imageData = response.getText();
                Log.i("dbg", "imageData->"+imageData);
                int code = response.getCode();
                if (code == 1) { // 无需图形验证码
                    sendVerifyCode(phone,"");
                } else if (code == 0) { // 需要图形验证码
                    // The image comes from the response data and the typed image code is forwarded
                    // to sendVerifyCode. Closing the dialog through its dismiss listener or cancel
                    // enables the send control again.
                    new ImageVerifyDialog.Builder(activity)
                            .setImageUrl(response.getData())
                            .setPhoneNumber(phone)
                            .setOnDismissListener(new OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    sendCodeText.setEnabled(true);
                                }
                            })
                            .setNegativeButton("取消", (dialog, view) -> cancelImageVerify(dialog, view))
                            .setPositiveButton("确定", (dialog, view, verifyCode) -> confirmImageVerify(phone, dialog, view, verifyCode))
                            .build()
                            .show();
                } else { // 其他返回码，提示错误信息
                    sendCodeText.setEnabled(true);
                    if (response.getText() != null && !response.getText().isEmpty()) {
                        showToastMessage(response.getText());
                    } else {
                        showToastMessage("验证码发送失败，请重新获取");
                    }
                }

            }

            @Override
            public void failure(String error) {
                showToastMessage("验证码发送失败，请重新获取");
                sendCodeText.setEnabled(true);
            }

            private void cancelImageVerify(Dialog dialog, View view) {
                sendCodeText.setEnabled(true);
                dialog.dismiss();
            }

            private void confirmImageVerify(String phone, Dialog dialog, View view, String verifyImgCode) {
                // The SMS request is sent before the dialog is dismissed, with the image code the
                // user typed.
                sendVerifyCode(phone, verifyImgCode);
                dialog.dismiss();
            }
        });
    }

    /*小米SDK初始化*/
    private void initMiSdk() {
        // Once offlineMode is set, later taps skip SDK initialisation and go straight to the
        // Xiaomi login.
        showLoggingIn();
        if (AppConfig.offlineMode) {
            miLogin2();
            return;
        }
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        // An exception from Init is only printed, and the loading indicator stays until onStop.
        try {
            MiCommplatform.Init(this, appInfo, this::onMiInitResult);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 小米用户登录
     */
    private void miLogin2() {
        // The SDK calls onMiLoginResult with its result code and account info.
        MiCommplatform.getInstance().miLogin(this, this::onMiLoginResult, 2, "mi_sdk", null);
    }

    /**
     * 小米用户登录回调
     */
    private void onMiLoginResult(int resultCode, MiAccountInfo miAccountInfo) {
        // The loading indicator is hidden for every result. Only -3007 continues, and any other
        // code ends silently.
        hideLoading();
        if (-3007 == resultCode) {
            ThirdUserInfoBean thirdUserInfoBean = new ThirdUserInfoBean();
            // The Xiaomi profile is saved under "user_info" so that updateUserInfo can read its
            // nickname and avatar. The Xiaomi uid becomes the third-party id.
            thirdUserInfoBean.setAccountType("xiaomi");
            thirdUserInfoBean.setNickname(miAccountInfo.getNickName());
            thirdUserInfoBean.setHeadimgurl(miAccountInfo.getHeadImg());
            thirdUserInfoBean.setUnionid(miAccountInfo.getUid());
            SharedPrefsUtils.putString(this, "user_info", new Gson().toJson(thirdUserInfoBean));
            resolveLoginAccount("xiaomi", miAccountInfo.getUid());
        }
    }

    /**
     * 小米SDK初始化回调
     */
    private void onMiInitResult(int resultCode, String message) {
        // Only -2001 continues: SDK toasts are turned off and offlineMode is set, so later taps
        // skip Init. Every other code shows the Xiaomi failure toast.
        if (resultCode == -2001) {
            MiCommplatform.getInstance().setToastDisplay(false);
            AppConfig.offlineMode = true;
            miLogin2();
            return;
        }
        hideLoading();
        showToastMessage("小米账号登录失败");
    }

    /*验证码倒计时*/
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                // The control is disabled again on every tick because the phone watcher may have
                // enabled it in between.
                sendCodeText.setEnabled(false);
                countdownSeconds--;
                sendCodeText.setText(countdownSeconds + "s");
                handler.postDelayed(this, 1000);
            } else {
                countdownSeconds = 60;
                sendCodeText.setText("重发验证码");
                sendCodeText.setEnabled(true);
            }
        }
    };

    /**
     * The focused field's underline turns white and the other field's underline gets the
     * login_underline colour. Losing focus alone changes nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.phone_input) {
            if (hasFocus) {
                phoneUnderline.setBackgroundColor(getResources().getColor(R.color.white));
                codeUnderline.setBackgroundColor(getResources().getColor(R.color.login_underline));
            }
        } else if (v.getId() == R.id.code_input) {
            if (hasFocus) {
                phoneUnderline.setBackgroundColor(getResources().getColor(R.color.login_underline));
                codeUnderline.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Only an 11-character number is masked: the first 3 and last 4 digits are kept around "****".
     * Empty input or any other length is returned unchanged.
     */
    private String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.trim().length() == 11) {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 3));
            sb.append("****");
            sb.append(phone.substring(7, 11));
            return sb.toString();
        }
        return phone;
    }

    /*开始计时，防止重复发送验证码*/
    private void startCountdown() {
        // The first tick comes after one second, so the control keeps its disabled state from the
        // send tap until then.
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 is the request code used for LoginBindPhoneActivity, and -1 is Activity.RESULT_OK.
        // Other results leave the user on this screen.
        if (requestCode == 257) {
            if (-1 == resultCode) {
                LoginBean loginBean = (LoginBean) data.getSerializableExtra("login_bean");
                if (loginBean != null) {
                    // A returned phone number only pre-fills the phone field, and the user
                    // continues by SMS. Otherwise the chain resumes at userLogin with the stored
                    // login details.
                    if (!TextUtils.isEmpty(loginBean.phone)) {
                        phoneInput.setText(loginBean.phone);
                    } else {
                        userLogin(loginBean.fromPhoneLogin, loginBean.loginType, loginBean.uid, loginBean.thirdId);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAll();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the OAID subscription is disposed if it is still active.
        backgroundVideo.release();
        if (uidSubscription != null && !uidSubscription.isDisposed()) {
            uidSubscription.dispose();
            uidSubscription = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background video follows the activity lifecycle: it resumes here and pauses in
        // onPause.
        backgroundVideo.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        backgroundVideo.pause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the open parameters so that goToMain forwards the most recent ones.
        openType = intent.getStringExtra("openType");
        openValue = intent.getStringExtra("openValue");
    }


    /**
     * Passed to and from LoginBindPhoneActivity, which is why it implements Serializable. It is
     * built either with just a phone number, to pre-fill the field, or with the details needed to
     * call userLogin.
     */
    public static class LoginBean implements Serializable {
        public String phone;
        public boolean fromPhoneLogin;
        public String loginType;
        public String uid;
        public String thirdId;

        public LoginBean(String phone) {
            this.phone = phone;
        }

        public LoginBean(boolean fromPhoneLogin, String loginType, String uid, String thridId) {
            this.fromPhoneLogin = fromPhoneLogin;
            this.loginType = loginType;
            this.uid = uid;
            this.thirdId = thridId;
        }
    }
}
