/*
 * Sells a gym annual card and, once it is bought, shows the buyer's own invite code with share
 * actions. On start it requests the card's price and days, the wallet balance and the user info,
 * plus the invite info when the page extra is "customizedVip". The pay dialog offers wallet,
 * WeChat (only if installed) and Alipay. A wallet order that succeeds refreshes the invite info
 * directly. Other channels hand the server's SDK parameters to PayClient, and their completion
 * arrives as a PayActionStatusBean event that triggers the same refresh. A non-empty invite code
 * swaps the purchase layout for the success layout.
 */
package com.torrono.mobile.health.mine.vip;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.PayActionStatusBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.GetUserInviteInfoRequestBean;
import com.torrono.mobile.health.bean.request.GetWalletInfoRequest;
import com.torrono.mobile.health.bean.request.GetYearCardRequest;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GetUserInviteInfoResponseBean;
import com.torrono.mobile.health.bean.response.GetWalletInfoResponseBean;
import com.torrono.mobile.health.bean.response.GetYearCardResponse;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.pay.PayClient;
import com.torrono.mobile.health.share.AppConfig;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.MoneyUtils;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.ToastUtils3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderGymVipActivity extends BaseActivity {

    private Toolbar toolbar;
    private LinearLayout buyContentLayout;
    private TextView priceText;
    private TextView priceUnitText;
    private TextView buyButton;
    private RelativeLayout buySuccessLayout;
    private TextView invitationCodeText;
    private LinearLayout wechatShareLayout;
    private LinearLayout wechatTimelineLayout;
    private LinearLayout linkShareLayout;
    private TextView daysText;

    /**
     * Balance in the same unit as price / 100f; it stays 0 until the wallet response arrives and
     * keeps its last value when a request fails.
     */
    private float walletBalance;
    /**
     * Card price from the year-card response, in hundredths of the wallet unit (showPayDialog
     * divides it by 100); 0 until that response succeeds.
     */
    private int price;
    private int days;
    /**
     * Invite code received through the intent extras and sent with every order; null when the
     * activity was started without extras.
     */
    private String inviteCode;
    private String page;
    private UserInfoResponseBean.DataBean userInfo;

    /**
     * The user's own invite code, set only by a successful invite-info response and inserted into
     * every share URL.
     */
    private String myInviteCode;
    private String moduleCode = "mb_jsf";
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every button except buy needs userInfo for the share text. While it is still null,
            // the click only re-requests the user info and is dropped, so the user has to tap
            // again after the response lands.
            if (view.getId() != R.id.tv_buy && userInfo == null) {
                loadUserInfo();
                return;
            }
            switch (view.getId()) {
                case R.id.tv_buy:
                    OrderGymVipActivity.this.reportButtonClick(pageCode, "mb_invitation_order_btn_button");
                    showPayDialog();
                    break;
                case R.id.layout_share_wechat:
                    if (!AppConfig.getInstance().isWechatInstalled()) {
                        ToastUtils2.make(OrderGymVipActivity.this, "没有安装微信，请先安装!", 3).show();
                        return;
                    }
                    // The role name is URL-encoded so spaces or non-ASCII text don't break the
                    // query string; the same URL shape is rebuilt for the timeline and link cases.
                    AppConfig.getInstance().shareToWechatSession(OrderGymVipActivity.this, AppConstants.INVITE_SHARE_URL + "?username=" + Uri.encode(userInfo.getRoleName()) + "&inviteCode=" + myInviteCode + "&appCode=" + AppConstants.APP_CODE, userInfo.getRoleName() + "邀您参与健身房年卡免单活动啦", "身材有道");
                    break;
                case R.id.layout_share_wechat_timeline:
                    if (!AppConfig.getInstance().isWechatInstalled()) {
                        ToastUtils2.make(OrderGymVipActivity.this, "没有安装微信，请先安装!", 3).show();
                        return;
                    }
                    AppConfig.getInstance().shareToWechatTimeline(OrderGymVipActivity.this, AppConstants.INVITE_SHARE_URL + "?username=" + Uri.encode(userInfo.getRoleName()) + "&inviteCode=" + myInviteCode + "&appCode=" + AppConstants.APP_CODE, userInfo.getRoleName() + "邀您参与健身房年卡免单活动啦", "身材有道");
                    break;
                case R.id.layout_share_link:
                    // getSystemService may return null, so the copy is reported as failed instead
                    // of calling setPrimaryClip on null.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //将要复制的内容封装成ClipData对象
                    ClipData clip = ClipData.newRawUri("url",
                            Uri.parse(AppConstants.INVITE_SHARE_URL + "?username=" + Uri.encode(userInfo.getRoleName()) + "&inviteCode=" + myInviteCode + "&appCode=" + AppConstants.APP_CODE));
                    if (cmb != null) {
                        cmb.setPrimaryClip(clip);
                        ToastUtils3.show(OrderGymVipActivity.this, "复制完成");
                    } else {
                        ToastUtils3.show(OrderGymVipActivity.this, "复制失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_gym_vip);
        // pageCode is inherited and is used as the page key for every report call in this class.
        pageCode = "mb_invitation_code_year_column";
        // The extras are optional; without them inviteCode and page stay null, so orders carry no
        // invite code and the invite info isn't loaded on start.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            inviteCode = bundle.getString("invite_code");
            page = bundle.getString("page");
        }
        // Views must be looked up before loadData, because the network callbacks write into
        // priceText, daysText and the layouts; listeners are bound last.
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this screen, for example from TopUpActivity, so the
        // next wallet-pay check compares the price against the refreshed balance.
        loadWalletInfo();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buyContentLayout = (LinearLayout) findViewById(R.id.layout_buy_content);
        priceUnitText = (TextView) findViewById(R.id.tv_vip_price_unit);
        priceText = (TextView) findViewById(R.id.tv_vip_price);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        buySuccessLayout = (RelativeLayout) findViewById(R.id.layout_buy_success_content);
        invitationCodeText = (TextView) findViewById(R.id.tv_invitation_code);
        wechatShareLayout = (LinearLayout) findViewById(R.id.layout_share_wechat);
        wechatTimelineLayout = (LinearLayout) findViewById(R.id.layout_share_wechat_timeline);
        linkShareLayout = (LinearLayout) findViewById(R.id.layout_share_link);
        daysText = (TextView) findViewById(R.id.tv_vip_days);

        // Only the big price number gets the condensed font; the unit and days keep the layout's
        // typeface.
        Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
        priceText.setTypeface(mFace);
    }

    private void loadData() {
        // Only the "customizedVip" entry checks for an existing purchase on start; other entries
        // reach the success layout only after paying here.
        if ("customizedVip".equals(page)) {
            loadInviteInfo();
        }

        // The three requests run in parallel and their callbacks may land in any order; each one
        // fills only its own fields.
        loadYearCardInfo();
        loadWalletInfo();
        loadUserInfo();
    }

    private void bindListeners() {
        buyButton.setOnClickListener(buttonClickListener);
        wechatShareLayout.setOnClickListener(buttonClickListener);
        wechatTimelineLayout.setOnClickListener(buttonClickListener);
        linkShareLayout.setOnClickListener(buttonClickListener);
    }

    private void loadWalletInfo() {
        GetWalletInfoRequest getWalletInfoRequest = new GetWalletInfoRequest();
        getWalletInfoRequest.setAppCode(AppConstants.APP_CODE);
        getWalletInfoRequest.setUserId(AccountManager.getInstance(this).getUUID());

        ApiClient.getInstance().getWalletInfo(getWalletInfoRequest, new ApiClient.ApiCallback() {

            @Override
            public void success(Object response) {
                handleWalletInfo((GetWalletInfoResponseBean) response);
            }

            @Override
            public void failure(String message) {
            }

            public void handleWalletInfo(GetWalletInfoResponseBean response) {
                // A non-zero code or null data leaves walletBalance unchanged. The total is
                // formatted through MoneyUtils and parsed back into a float.
                if (response.getCode() == 0 && response.getData() != null) {
                    // 设置可用金额
                    walletBalance = Float.valueOf(MoneyUtils.formatAmount(MoneyUtils.parseAmount(String.valueOf(response.getData().getTotalAmount()))));
                }
            }
        });
    }

    /**
     * Actions appear in the order they are added: wallet, then WeChat if installed, then Alipay,
     * then cancel.
     */
    private void showPayDialog() {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        builder.setAction("钱包支付", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Worked example: price 9900 gives 99.0. With a balance of 50.0 the top-up prompt
                // appears; with 120.0 the purchase confirmation appears instead.
                float priceYuan = price / 100f;
                if (walletBalance < priceYuan) {
                    showInsufficientBalanceDialog();
                } else {
                    showConfirmPurchaseDialog();
                }
            }
        });
        // The WeChat action is added only when WeChat is installed. The click checks again, so an
        // app removed while the dialog was open gets a toast instead of an order.
        if (AppConfig.getInstance().isWechatInstalled()) {
            builder.setAction("微信支付", new OnDialogButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    if (AppConfig.getInstance().isWechatInstalled()) {
                        placeOrder("weixin.app");
                    } else {
                        showToast("没有安装微信，请先安装");
                    }
                }
            });
        }
        builder.setAction("支付宝支付", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Alipay has no install check; the order is placed and PayClient gets the returned
                // SDK parameters.
                placeOrder("alipay.app.v2");
            }
        });
        builder.setCancelButton("取消", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * This confirmation is the only route to a "wallet.scyd" order, and it is reached only after
     * the balance check passed.
     */
    private void showConfirmPurchaseDialog() {
        new AlertDialog.Builder(this)
                .setMessage("你确定要购买吗？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        placeOrder("wallet.scyd");
                    }
                })
                .build()
                .show();
    }

    private void showInsufficientBalanceDialog() {
        new AlertDialog.Builder(this)
                .setTextAlignment(4)
                .setMessage("呀呀，钱包还没有足够金额哦~")
                .setPositiveButton("去充值", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // There is no result callback; the new balance is picked up by onRestart
                        // when the user returns.
                        Intent intent = new Intent(OrderGymVipActivity.this, TopUpActivity.class);
                        startActivity(intent);
                    }
                })
                .build()
                .show();
    }

    private void loadYearCardInfo() {
        GetYearCardRequest getYearCardRequest = new GetYearCardRequest();
        getYearCardRequest.setAppCode(AppConstants.APP_CODE);
        getYearCardRequest.setChannelCode(AppConstants.CHANNEL_CODE);

        ApiClient.getInstance().getYearCard(getYearCardRequest, new ApiClient.ApiCallback() {

            @Override
            public void success(Object response) {
                handleYearCard((GetYearCardResponse) response);
            }

            @Override
            public void failure(String message) {

            }

            public void handleYearCard(GetYearCardResponse response) {
                // On code 0 both the labels and the price and days fields are updated together. A
                // failure is silent and leaves price at 0.
                if (response.getCode() == 0) {
                    daysText.setText(response.getData().getDays() + "天");
                    priceText.setText(AmountFormatter.format(response.getData().getPrice(), "###.##"));
                    price = response.getData().getPrice();
                    days = response.getData().getDays();
                }
            }
        });
    }

    /**
     * The request carries no price or card data, only app, channel, pay channel, user id and the
     * received invite code.
     */
    private void placeOrder(final String payChannel) {
        MallProductPlaceOrderRequestBean mallProductPlaceOrderRequestBean = new MallProductPlaceOrderRequestBean();
        mallProductPlaceOrderRequestBean.setAppCode(AppConstants.APP_CODE);
        mallProductPlaceOrderRequestBean.setChannelCode(AppConstants.CHANNEL_CODE);
        mallProductPlaceOrderRequestBean.setPayChannelType(payChannel);
        mallProductPlaceOrderRequestBean.setUserId(AccountManager.getInstance(this).getUUID());
        mallProductPlaceOrderRequestBean.setInviteCode(inviteCode);

        ApiClient.getInstance().placeMallOrder(mallProductPlaceOrderRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                handlePlaceOrder((BaseResponseBean) response);
            }

            @Override
            public void failure(String message) {
                showToast("下单失败");
            }

            public void handlePlaceOrder(BaseResponseBean<MallProductPlaceOrderResponseBean> response) {
                if (response.getCode() == 0) {
                    // 根据支付渠道判断是钱包支付还是其他渠道支付
                    if (payChannel.equals("wallet.scyd")) {
                        ToastUtils3.show(OrderGymVipActivity.this, "支付成功");
                        EventBus.getDefault().postSticky(new UserInfoBean());
                        //刷新界面，展示支付后内容
                        loadInviteInfo();
                    } else {
                        // For other channels this response only opens the payment SDK. The result
                        // arrives later through onMessageEvent, not here.
                        MallProductPlaceOrderResponseBean mallProductPlaceOrderResponseBean = response.getData();

                        // 拉起支付flow
                        new PayClient(OrderGymVipActivity.this).pay(payChannel, mallProductPlaceOrderResponseBean.getSdkParameter());
                    }
                } else {
                    // A response with a non-zero code reports a payment failure, while a transport
                    // failure in failure() reports an order failure.
                    showToast("支付失败");
                }
            }
        });
    }

    /**
     * 接受事件执行方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayActionStatusBean payActionStatusBean) {
        // The loading state is cleared for every pay event. Invite info is reloaded only for a
        // paid event whose source name equals this class's simple name, so payments from other
        // screens don't switch this layout.
        showLoading(false);
        // 如果支付验证成功则重新加载数据
        if (payActionStatusBean.isPaid() && payActionStatusBean.getSourceName().equals(getClass().getSimpleName())) {
            loadInviteInfo();
        }
    }

    /**
     * This is used on start, after a wallet payment and after an SDK payment. Each success
     * re-applies the layout switch and sends another column-show report.
     */
    private void loadInviteInfo() {
        GetUserInviteInfoRequestBean getUserInviteInfoRequestBean = new GetUserInviteInfoRequestBean();
        getUserInviteInfoRequestBean.setAppCode(AppConstants.APP_CODE);
        getUserInviteInfoRequestBean.setUserId(AccountManager.getInstance(this).getUUID());
        getUserInviteInfoRequestBean.setChannelCode(AppConstants.CHANNEL_CODE);

        ApiClient.getInstance().getUserInviteInfo(getUserInviteInfoRequestBean, new ApiClient.ApiCallback() {

            @Override
            public void success(Object response) {
                handleInviteInfo((GetUserInviteInfoResponseBean) response);
            }

            @Override
            public void failure(String message) {
                Log.d("dev", "error:" + message);
            }

            public void handleInviteInfo(GetUserInviteInfoResponseBean response) {
                // An error code, null data or an empty invite code leaves the purchase layout as
                // it is; only a usable code shows the success layout.
                if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getInviteCode())) {
                    // 获取邀请信息成功则显示成功界面
                    myInviteCode = response.getData().getInviteCode();
                    // The price views are hidden together with the buy block, so the success
                    // screen shows no price.
                    buyContentLayout.setVisibility(View.GONE);
                    buySuccessLayout.setVisibility(View.VISIBLE);
                    priceUnitText.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                    invitationCodeText.setText(myInviteCode);
                    reportColumnShow(pageCode, "mb_order_success_column");
                }
            }
        });
    }

    private void loadUserInfo() {
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(AccountManager.getInstance(this).getUUID());
        userInfoRequestBean.setAppCode(AppConstants.APP_CODE);
        userInfoRequestBean.setRole(AppConstants.ROLE);

        ApiClient.getInstance().getUserInfo(userInfoRequestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object response) {
                handleUserInfo((UserInfoResponseBean) response);
            }

            @Override
            public void failure(String message) {
            }

            // userInfo is replaced only on code 0; otherwise it keeps its previous value, and
            // while it is null the share buttons keep re-triggering this request.
            public void handleUserInfo(UserInfoResponseBean response) {
                if (response.getCode() == 0) {
                    userInfo = response.getData();
                }
            }
        });
    }
}
