/*
 * Shows the signed-in user's linked login methods (phone, WeChat, Xiaomi) and real-name
 * verification status, and lets the user bind, unbind or change them. onCreate builds the rows,
 * wires the clicks and calls refreshAll. refreshAll starts two independent requests: loadBindInfo
 * fills phone, wxId and xiaomiId plus the row labels, and loadIdCardAuthStatus fills idCardStatus
 * and the verification label. Row clicks read those fields to choose between binding, unbinding
 * and opening another screen, so the result depends on the last loaded state. Binding runs a
 * third-party authorization, then checkThirdBinding, then bindThirdAccount; a successful bind or
 * unbind reloads the bind info, and the two subscriber methods also reload when their events
 * arrive.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.event.IDCardAuthenticationEvent;
import com.torrono.mobile.health.bean.event.RefreshBindInfoBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.ThirdUnbindRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetBindedUidByThirdIdResponseBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.IDCardAuthenticationResultBean;
import com.torrono.mobile.health.bean.response.ThridUnbindResponseBean;
import com.torrono.mobile.health.bean.response.UserLoginResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ClickableTextSpan;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.wechat.WXApiManager;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = AccountManageActivity.class.getSimpleName();

    private View wechatRow; //微信行
    private View phoneRow; //手机行
    private View xiaomiRow; //小米行
    private View realNameRow; //实名认证行
    private View appealRow; //账号申诉

    private TextView wechatStatus; //微信的
    private TextView phoneStatus; //手机的
    private TextView xiaomiStatus; //小米的
    private TextView realNameStatus; //实名认证

    private TextView destroyAccountText; //点击" 注销账号"

    /**
     * Stays at 3, the not-verified status, until a verification response overwrites it. onClick
     * reads it to pick which screen the real-name row opens.
     */
    private int idCardStatus = 3; //实名认证
    /**
     * idCardName and idCardNum come from the last verification response. They are passed to
     * IDCardInfoActivity only when the status is 0 or 1.
     */
    private String idCardName;
    private String idCardNum;
    /**
     * phone, wxId and xiaomiId are null or empty while that method is not linked. onClick uses
     * them to choose bind or unbind, and to count how many links would remain after an unbind.
     */
    private String phone;
    private String wxId;
    private String xiaomiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_account_manage);
        pageName = "mb_account_management_column";
        // initView must run before setClickListeners and refreshAll. Both use the views it looks
        // up, and the refresh callbacks write into the status TextViews.
        initView();
        setClickListeners();
        refreshAll();
    }


    /**
     * 加载实名认证信息
     */
    private void loadIdCardAuthStatus() {
        // The request is keyed by the app code and user id from AppConfig, not by the account UUID
        // that the bind requests use.
        UserInfoRequestBean bean = new UserInfoRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        HealthApi2.getInstance()
                .getIdCardAuthentication(bean, new HealthApi2.ResponseCallback<BaseResponseBean<IDCardAuthenticationResultBean>>() {
                    @Override
                    public void success(BaseResponseBean<IDCardAuthenticationResultBean> bean) {
                        // A null response or null data keeps the previous status fields and label
                        // unchanged.
                        if (bean == null) {
                            return;
                        }
                        //0：认证通过， 1：待认证， 2：认证失败, 3：未认证
                        IDCardAuthenticationResultBean data = bean.getData();
                        if (data == null) {
                            return;
                        }
                        idCardStatus = data.getStatus();
                        idCardName = data.getName();
                        idCardNum = data.getIdNum();
                        // Only statuses 0 to 3 change the label. For example, a status of 5 is
                        // stored in idCardStatus, but the label keeps its old text, and onClick
                        // then treats it like 2 or 3.
                        if (idCardStatus == 0) {
                            realNameStatus.setText("已认证");
                        } else if (idCardStatus == 1) {
                            realNameStatus.setText("认证中");
                        } else if (idCardStatus == 2) {
                            realNameStatus.setText("认证失败");
                        } else if (idCardStatus == 3) {
                            realNameStatus.setText("未认证");
                        }
                    }

                    @Override
                    public void failure(String msg) {
                    }
                });
    }

    /**
     * 绑定 统一接口
     *
     * @param thirdType
     * @param thirdId
     */
    private void bindThirdAccount(String thirdType, String thirdId) {
        // Binding reuses the login request: it sends the local UUID together with the third-party
        // id, and the same id also fills the unionid field.
        UserLoginRequestBean bean = new UserLoginRequestBean();
        bean.setUid(AccountHelper.getInstance(this).getUUID());
        bean.setThirdId(thirdId);
        bean.setThirdType(thirdType);
        bean.setDeviceType("mobile");
        bean.setDeviceCode(AccountHelper.getInstance(this).getDeviceCode());
        bean.setUnionid(thirdId);

        HealthApi2.getInstance().login(bean, new HealthApi2.ResponseCallback<UserLoginResponseBean>() {
            @Override
            public void success(UserLoginResponseBean bean) {
                // Binding counts as done only when the code is 0 and bindUid equals the local
                // UUID. For example, code 0 with bindUid "B" while the local UUID is "A" means the
                // id is tied to another account, so it shows "already bound".
                if (bean.getCode() == 0) {
                    //返回的UUID和本地保存的账号一样，才表示绑定成功
                    if (AccountHelper.getInstance(AccountManageActivity.this).getUUID().equals(bean.getBindUid())) {
                        showToastMessage("绑定成功");
                        // Reloads so the row label and the wxId or xiaomiId field show the new
                        // link.
                        loadBindInfo();
                    } else {
                        showToastMessage("此账号已绑定过");
                    }

                } else {
                    showToastMessage("绑定失败");
                }

            }

            @Override
            public void failure(String msg) {
                showToastMessage("绑定失败");
                Log.i(logTag, "绑定失败");
            }
        });
    }

    /**
     * 获取绑定的账号  根据第三方信息uid方式进行绑定
     *
     * @param thirdType
     * @param thirdId
     */
    private void checkThirdBinding(String thirdType, String thirdId) {
        // Asks which uids already hold this third-party id before any bind attempt. A null or
        // empty list means the id is free, so bindThirdAccount runs. Any entry means it is already
        // bound.
        GetBindedUidByThirdIdRequestBean bean = new GetBindedUidByThirdIdRequestBean();
        bean.setThirdType(thirdType);
        bean.setThirdId(thirdId);
        HealthApi2.getInstance().getBindedUidByThirdId(bean, new HealthApi2.ResponseCallback<GetBindedUidByThirdIdResponseBean>() {
            @Override
            public void success(GetBindedUidByThirdIdResponseBean bean) {
                // When the code is not 0, nothing is shown to the user and no bind is attempted.
                if (bean.getCode() == 0) {
                    Log.i(logTag, "第三方id已绑定列表" + String.valueOf(bean.getBindList()));
                    if (bean.getBindList() == null || bean.getBindList().size() < 1) {
                        bindThirdAccount(thirdType, thirdId);//没有绑定的，需要绑定
                    } else {
                        showToastMessage("此账号已绑定过");
                    }
                }

            }

            @Override
            public void failure(String msg) {
                Log.i(logTag, "根据第三方id获取已绑定的uid 请求失败:" + msg);
            }
        });

    }

    /**
     * 加载绑定的账号信息
     */
    private void loadBindInfo() {
        // The ids are cleared before the request so that values from an unlinked method do not
        // survive the reload. Until the response arrives, a row tap sees empty fields and takes
        // the bind path.
        phone = null;
        wxId = null;
        xiaomiId = null;
        showLoading("正在加载...");
        GetUserUidInfoRequestBean bean = new GetUserUidInfoRequestBean();
        bean.setUid(AccountHelper.getInstance(this).getUUID());
        bean.setDeviceType("mobile");
        HealthApi2.getInstance().getUserUidInfo(bean, new HealthApi2.ResponseCallback<GetUserUidInfoResponseBean>() {
            @Override
            public void success(GetUserUidInfoResponseBean bean) {
                hideLoading();
                if (bean.getCode() == 0) {
                    // A null userInfo returns early, leaving the labels as they were and all three
                    // ids null.
                    if (bean.getUserInfo() == null) {
                        return;
                    }
                    // The labels are reset first, so a method missing from the returned map shows
                    // as not bound. Keys other than phone, wx and xiaomi are ignored.
                    wechatStatus.setText("未绑定");
                    phoneStatus.setText("未绑定");
                    xiaomiStatus.setText("未绑定");
                    for (Map.Entry<String, String> entry : bean.getUserInfo().getThridIds().entrySet()) {
                        if (TextUtils.equals(entry.getKey(), "phone")) {
                            phone = entry.getValue();
                            // The phone row shows the number itself, while the WeChat and Xiaomi
                            // rows show only the bound text.
                            phoneStatus.setText(entry.getValue());
                        } else if (TextUtils.equals(entry.getKey(), "wx")) {
                            wxId = entry.getValue();
                            wechatStatus.setText("已绑定");
                        } else if (TextUtils.equals(entry.getKey(), "xiaomi")) {
                            xiaomiId = entry.getValue();
                            xiaomiStatus.setText("已绑定");
                        }
                    }

                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * 刷新所有
     */
    private void refreshAll() {
        // The two requests are independent and their callbacks may arrive in either order.
        loadBindInfo();
        loadIdCardAuthStatus();
    }

    /**
     * 设置点击事件监听
     */
    private void setClickListeners() {
        wechatRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        xiaomiRow.setOnClickListener(this);
        realNameRow.setOnClickListener(this);
        appealRow.setOnClickListener(this);
    }


    //控件初始化
    private void initView() {
        setTitleRes(R.string.mine_item_account_manage);
        wechatRow = findViewById(R.id.wechat_row);
        phoneRow = findViewById(R.id.phone_row);
        xiaomiRow = findViewById(R.id.xiaomi_row);
        realNameRow = findViewById(R.id.real_name_row);
        appealRow = findViewById(R.id.appeal_row);
        //====================注销账号
        destroyAccountText = findViewById(R.id.destroy_account_text);
        // The span starts at index 8, which is the length of the question part "不想继续使用了？", so only
        // the trailing "注销账号" is clickable.
        SpannableString ss = new SpannableString("不想继续使用了？注销账号");
        int color = getResources().getColor(R.color.color_4E83FF);
        ss.setSpan(new ClickableTextSpan(color, this::openDestroyAccount), 8, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the span receive taps. The transparent highlight hides the press
        // background.
        destroyAccountText.setMovementMethod(LinkMovementMethod.getInstance());
        destroyAccountText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        destroyAccountText.setText(ss);

        //========================================================微信
        ((TextView) wechatRow.findViewById(R.id.accounts_item_vt_key)).setText("微信帐号");

        ((TextView) phoneRow.findViewById(R.id.accounts_item_vt_key)).setText("手机号");
        ((TextView) xiaomiRow.findViewById(R.id.accounts_item_vt_key)).setText("小米账号");

        ((TextView) realNameRow.findViewById(R.id.accounts_item_vt_key)).setText("实名认证");

        ((TextView) appealRow.findViewById(R.id.accounts_item_vt_key)).setText("账号申诉");

        // Only the WeChat and phone rows keep their arrow icon.
        xiaomiRow.findViewById(R.id.accounts_item_iv_arrow).setVisibility(View.GONE);
        realNameRow.findViewById(R.id.accounts_item_iv_arrow).setVisibility(View.GONE);
        appealRow.findViewById(R.id.accounts_item_iv_arrow).setVisibility(View.GONE);
        wechatStatus = wechatRow.findViewById(R.id.accounts_item_vt_value);
        phoneStatus = phoneRow.findViewById(R.id.accounts_item_vt_value);
        xiaomiStatus = xiaomiRow.findViewById(R.id.accounts_item_vt_value);
        realNameStatus = realNameRow.findViewById(R.id.accounts_item_vt_value);

        // Placeholder text shown until loadBindInfo returns.
        wechatStatus.setText("未绑定");
        phoneStatus.setText("未绑定");
        xiaomiStatus.setText("未绑定");
    }

    /**
     * 点击对话框确定按钮
     *
     * @param bottomDialog
     * @param item
     */
    private static void dismissDialogConfirm(Dialog bottomDialog, View item) {
        bottomDialog.dismiss();
    }

    /**
     * 点击对话框取消按钮
     *
     * @param bottomDialog
     * @param item
     */
    private static void dismissDialogCancelWechat(Dialog bottomDialog, View item) {
        bottomDialog.dismiss();
    }

    /**
     * The dialog is dismissed first, then the unbind uses whatever wxId holds at confirm time.
     */
    private void confirmWechatUnbind(Dialog bottomDialog, View item) {
        bottomDialog.dismiss();
        unbindThirdAccount("wx", wxId);
    }

    /**
     * 点击对话框取消按钮
     *
     * @param bottomDialog
     * @param item
     */
    private static void dismissDialogCancelXiaomi(Dialog bottomDialog, View item) {
        bottomDialog.dismiss();
    }

    /**
     * Same flow as the WeChat confirm, using the current xiaomiId.
     */
    private void confirmXiaomiUnbind(Dialog bottomDialog, View item) {
        bottomDialog.dismiss();
        unbindThirdAccount("xiaomi", xiaomiId);
    }

    private void onXiaomiLoginResult(int resultCode, MiAccountInfo miAccountInfo) {
        // Only result code -3007 leads to the bind check with the Xiaomi account uid. Every other
        // code shows the authorization-failed toast.
        if (resultCode == -3007) {
            checkThirdBinding("xiaomi", miAccountInfo.getUid());

        } else {
            showToastMessage("小米账号授权失败");
        }
    }

    /**
     * Shown when an unbind would leave the account with no linked method. Its single button only
     * closes the dialog.
     */
    private void showUnbindNotAllowedDialog() {
        new MyAlertDialog.Builder(this)
                .setMessage("至少有一种以上绑定关系才能解绑")
                .setPositiveButton("确定", AccountManageActivity::dismissDialogConfirm).build().show();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Tapping the WeChat or Xiaomi row binds when its id is empty and otherwise asks to
        // unbind. The phone row never unbinds; it opens either the bind screen or the change
        // screen.
        switch (v.getId()) {
            case R.id.wechat_row:
                if (TextUtils.isEmpty(wxId)) {
                    bindWechat();

                } else {
                    // For example, with wxId set and both phone and xiaomiId empty, WeChat is the
                    // last link, so the refusal dialog appears instead of the confirm dialog.
                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(xiaomiId)) {
                        //只剩一个绑定关系，不能取消绑定
                        showUnbindNotAllowedDialog();
                        return;
                    }
                    new MyAlertDialog.Builder(this)
                            .setMessage("您确定要解绑吗？")
                            .setNegativeButton("取消", AccountManageActivity::dismissDialogCancelWechat)
                            .setPositiveButton("确定", this::confirmWechatUnbind)
                            .build()
                            .show();
                }
                break;
            case R.id.xiaomi_row:
                if (TextUtils.isEmpty(xiaomiId)) {
                    loginXiaomi();
                } else {
                    // Mirrors the WeChat check: Xiaomi can be unbound only while phone or WeChat
                    // is still linked.
                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(wxId)) {
                        showUnbindNotAllowedDialog();
                        //只剩一个绑定关系，不能取消绑定
                        return;
                    }
                    new MyAlertDialog.Builder(this)
                            .setMessage("您确定要解绑吗？")
                            .setNegativeButton("取消", AccountManageActivity::dismissDialogCancelXiaomi)
                            .setPositiveButton("确定", (bottomDialog, item) -> confirmXiaomiUnbind(bottomDialog, item))
                            .build()
                            .show();
                }
                break;
            case R.id.phone_row:
                // An empty phone opens the bind screen; a stored number is passed to the change
                // screen.
                if (TextUtils.isEmpty(phone)) {
                    BindPhoneActivity.start3(this);
                } else {
                    ChangeBindPhoneActivity.start4(this, phone);
                }
                break;
            case R.id.real_name_row:
                // idCardStatus starts at 3 (未认证), so a tap before the status arrives opens the
                // verification screen.
                if (idCardStatus == 0 || idCardStatus == 1) {
                    IDCardInfoActivity.start(this, idCardNum, idCardName);
                } else {
                    startActivity(new Intent(this, IDCardAuthenticationActivity.class));
                }
                break;
            case R.id.appeal_row:
                AccountAppealActivity.start(this);
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        // If WeChat is not installed, only a toast is shown and no authorization starts.
        if (WXApiManager.getInstance().isWeChatInstalled()) {
            WXApiManager.getInstance().login(new WXApiManager.AuthCallback() {
                @Override
                public void onAuthSuccess(String resp) {
                    // The auth response is parsed as JSON, and its unionid becomes the third-party
                    // id used for the bind check.
                    ThirdUserInfoBean bean = ThirdUserInfoBean.getFromJsonStr(resp);
                    checkThirdBinding("wx", bean.getUnionid());
                }

                @Override
                public void onAuthFailed(String errCode) {
                    showToastMessage("微信授权失败");
                }
            });

        } else {
            showToastMessage("你还未安装微信哦");
        }
    }

    /**
     * 小米登录
     */
    private void loginXiaomi() {
        // The login result is forwarded to onXiaomiLoginResult, which decides whether to continue
        // the bind.
        MiCommplatform.getInstance().miLogin(this, (resultCode, accountInfo) -> onXiaomiLoginResult(resultCode, accountInfo), 2, "mi_sdk", null);
    }

    /**
     * Reloads only the verification status after an authentication event. It runs on the main
     * thread because the callback updates a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMessage(IDCardAuthenticationEvent event) {
        loadIdCardAuthStatus();
    }

    /**
     * Reloads only the bind rows, for example after the phone bind or change screens post this
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshBindInfoBean event) {
        //刷新绑定信息
        loadBindInfo();
    }

    /**
     * 解绑  根据第三方信息解绑 统一处理
     *
     * @param thirdType
     * @param thirdId
     */
    private void unbindThirdAccount(String thirdType, String thirdId) {
        // The unbind request carries the local UUID, type and id. Only code 0 shows a toast and
        // reloads; other codes and failures show nothing.
        ThirdUnbindRequestBean bean = new ThirdUnbindRequestBean();
        bean.setUid(AccountHelper.getInstance(this).getUUID());
        bean.setThirdType(thirdType);
        bean.setThirdId(thirdId);
        HealthApi2.getInstance().thirdUnbind(bean, new HealthApi2.ResponseCallback<ThridUnbindResponseBean>() {
            @Override
            public void success(ThridUnbindResponseBean bean) {
                if (bean.getCode() == 0) {
                    showToastMessage("解绑成功");
                    loadBindInfo();
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 注销账号
     *
     * @param text
     */
    private void openDestroyAccount(String text) {
      // Called from the clickable span built in initView; it opens the account-destroy screen.
      DestroyAccountActivity.start(this);
    }
}
