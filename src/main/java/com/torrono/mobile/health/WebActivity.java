/*
 * Hosts a web page in a WebView and lets that page call back into the app through a JavaScript
 * bridge registered under the name "Android". onCreate reads the url and title from the intent,
 * sets up the WebView, loads the page (adding wallet order parameters on the wallet order page)
 * and then installs the bridge. Same-host links stay in the WebView and other web links go to an
 * external app. On the order page, the script's ToOrder call opens an order dialog and then a
 * payment chooser. The chosen channel feeds placeOrder, which either finishes a wallet payment at
 * once or hands server-issued SDK parameters to PayClient and waits for a PayActionStatusBean
 * event; the wallet bean, invite code and user info are fields shared by these steps.
 */
package com.torrono.mobile.health;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.MyWalletBean;
import com.torrono.mobile.health.bean.PayActionStatusBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.request.MallProductPlaceOrderRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.bean.response.MallProductPlaceOrderResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.component.dialog.AlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.component.dialog.OrderDialog;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.mine.integral_mall.activity.IntegralConfirmOrderActivity;
import com.torrono.mobile.health.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.mine.vip.CustomizedVipActivity;
import com.torrono.mobile.health.mine.vip.OrderGymVipActivity;
import com.torrono.mobile.health.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.pay.PayClient;
import com.torrono.mobile.health.share.AppConfig;
import com.torrono.mobile.health.tool.CustomToast;
import com.torrono.mobile.health.tool.ToastUtils;
import com.torrono.mobile.health.training.activity.CourseDetailActivity;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    /**
     * titleView展示动态标题
     */
    private Toolbar toolbar;
    private TextView titleView;
    private WebView webView;
    private MyWalletBean wallet;
    /**
     * Read from the "mWallet" extra and used only to compare against the wallet's order fee when
     * the user picks wallet payment.
     */
    private int walletBalance;
    private String url, title, code;
    /**
     * Filled in later by requestUserInfo and null until a successful response arrives; the
     * bridge's getUserInfo reads it at the moment the page calls it.
     */
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Set only when the user confirms a non-empty code in the order dialog; placeOrder picks its
     * request shape from it and openVipOrderPage forwards it.
     */
    private String inviteCode;
    private final String simpleName = WebActivity.class.getSimpleName();
    private Handler handler = null;
    /**
     * Holds the page's answer from needListenBackButton(). evaluateJavascript reports that answer
     * JSON-encoded: a numeric 1 arrives as "1", a JS string "1" arrives with quotes, and a missing
     * function arrives as "null". Only the first case makes the back key go to the page.
     */
    private String backButtonListening = "0";

    private OrderDialog orderDialog;
    private JsBridge jsBridge;

    /**
     * Puts only url and title in the intent; callers that open the wallet order page must also add
     * the "bean" and "mWallet" extras that loadPageWithParams reads.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            code = bundle.getString("code");
            url = bundle.getString("url");
            title = bundle.getString("title");
            mPageTag = bundle.getString("mPageTag");
        }
        // initViews has to run first because loading sets the title view and uses the WebView it
        // looks up; the bridge then attaches to that same WebView and toolbar.
        initViews();
        loadPageWithParams();
        initJsBridge();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            /**
             *
             * @param view 执行重定向的WebView
             * @param url  要加载的地址
             * @return 返回true表示该操作已被处理
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isDispatched = false;
                // Only http and https links are looked at; any other scheme returns true, so the
                // WebView neither loads it nor hands it on.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Hosts are compared case-insensitively against the first page's host. For
                    // example, a page on host "m.site" keeps a link to "M.SITE" inside, while a
                    // link to any other host is sent to an external app.
                    if (isSameHost(url)) {
                        loadUrl(view, url);
                    } else {
                        // 其他站点不带原生接口，交给系统浏览器打开
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // 没有可打开该链接的应用
                        }
                        // True tells the WebView the link was handled, so it does not also load
                        // the external page itself.
                        isDispatched = true;
                    }
                } else {
                    isDispatched = true;
                }
                // For same-host links this stays false, which lets the WebView go on loading the
                // link itself.
                return isDispatched;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks again after every page load, so the latest page's answer replaces the one
                // from the page before.
                view.evaluateJavascript("javascript:needListenBackButton()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        backButtonListening = value;
                    }
                });
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title reported by the page replaces the title passed in the intent; a null
                // title leaves the current text as it is.
                if (title != null) {
                    titleView.setText(title);
                }
            }
        });
        // Created on the main thread, so tasks posted later through delayShowPayOptions run on the
        // UI thread, where dialogs may be shown.
        handler = new Handler();
    }

    /**
     * 链接是否与本页打开的地址同一主机
     */
    private boolean isSameHost(String target) {
        // Uses the url field, which may already have query parameters appended; the host part is
        // not changed by them.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    public void loadUrl(final WebView webView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    private void loadPageWithParams() {
        if (!TextUtils.isEmpty(url)) {
            // The user info request runs alongside the page load, so the page may ask the bridge
            // for user info before it has arrived.
            requestUserInfo();
            titleView.setText(title);
            if (url.contains(AppConstants.WALLET_ORDER_PAGE)) {
                // If the "bean" extra is missing, wallet stays null: no timeCount or orderFee is
                // appended and ToOrder will not open the order dialog.
                wallet = new Gson().fromJson(getIntent().getStringExtra("bean"), MyWalletBean.class);
                walletBalance = getIntent().getExtras().getInt("mWallet");
                // Worked example: "page" with timeCount 12 and orderFee 300 becomes
                // "page?&timeCount=12&orderFee=300&appCode=" followed by APP_CODE. A url that
                // already has "?" just gets the parameters appended.
                if (!url.contains("?")) {
                    url += "?";
                }
                if (wallet != null) {
                    url += "&timeCount=" + wallet.getTimeCount() + "&orderFee=" + wallet.getOrderFee();
                }
                url += "&appCode=" + AppConstants.APP_CODE;
            }
            webView.loadUrl(url);
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setRole(AppConstants.ROLE);
        ApiClient.getInstance().getUserInfo(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object obj) {
                UserInfoResponseBean responseBean = (UserInfoResponseBean) obj;
                // Data is kept only when the response code is 0; failures and other codes leave
                // userInfo as it was.
                if (responseBean.getCode() == 0) {
                    userInfo = responseBean.getData();
                }
            }

            @Override
            public void failure(String message) {
            }
        });
    }

    /**
     * 初始化 JSBridge
     */
    private void initJsBridge() {
        jsBridge = new JsBridge(this, webView);
        // Page scripts reach the bridge under the name "Android"; only methods marked
        // @JavascriptInterface are callable from them.
        webView.addJavascriptInterface(jsBridge, "Android");
        // The toolbar arrow always closes the screen, unlike the back key, which first goes back
        // through WebView history.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes cached files on disk. The field is set to null afterwards,
        // so the null checks in onPause and onResume skip the destroyed view.
        if (webView != null) {
            webView.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                webView.removeAllViews();
                webView.destroy();
            } else {
                webView.removeAllViews();
                webView.destroy();
            }
            webView = null;
        }
    }

    private void showOrderDialog() {
        // A new dialog is built on each call; the click listener reaches it through the field, so
        // the field must be assigned before show.
        orderDialog = new OrderDialog(this);
        orderDialog.setOnClickItemListener(v -> {
            switch (v.getId()) {
                case R.id.invitation_code_order:
                    orderDialog.setVisibility();
                    break;
                case R.id.direct_order:
                    orderDialog.dismiss();
                    // A direct order skips the invite code and shows the payment options straight
                    // away.
                    delayShowPayOptions(0);
                    break;
                case R.id.confirm_order:
                    inviteCode = orderDialog.getTextCode();
                    // An empty code keeps the order dialog open and shows a toast; only a
                    // non-empty code is stored and moves on to payment.
                    if (TextUtils.isEmpty(inviteCode)) {
                        CustomToast.makeText(this, "请输入TA人邀请", 3).show();
                    } else {
                        dismissOrderAndDelayPay();
                    }
                    break;
                default:
            }
        });
        orderDialog.show();
    }

    /**
     * 确认后将 OrderDialog 撤销，100ms 后弹出支付方式 Dialog
     */
    private void dismissOrderAndDelayPay() {
        orderDialog.dismiss();
        // 弹窗间空 100ms
        delayShowPayOptions(100);
    }

    /**
     * 延迟显示支付框
     * @param i 延迟毫秒数
     */
    private void delayShowPayOptions(long i) {
        // The delay is in milliseconds. Even 0 posts the call to a later pass of the UI loop
        // instead of running it inline.
        handler.postDelayed(() -> showPayOptions(), i);
    }

    private void showPayOptions() {
        ActionDialog.Builder actionDialogBuilder = new ActionDialog.Builder(this);
        actionDialogBuilder.setAction("钱包支付", new OnDialogButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // 检测余额是否足够
                if (walletBalance < wallet.getOrderFee()) {
                    showInsufficientBalanceDialog();
                } else {
                    showConfirmPurchaseDialog();
                }
            }
        });
        // The WeChat option is added only when AppConfig reports WeChat installed; on click it
        // checks again and shows a toast instead of ordering if it is no longer reported.
        if (AppConfig.getInstance().isWxInstalled()) {
            actionDialogBuilder.setAction("微信支付", (dialog, view) -> {
                dialog.dismiss();
                if (AppConfig.getInstance().isWxInstalled()) {
                    placeOrder("weixin.app");
                } else {
                    showToast("没有安装微信，请先安装");
                }
            });
        }
        actionDialogBuilder.setAction("支付宝支付", (dialog, view) -> {
            dialog.dismiss();
            // The channel string is sent to the server and later passed to PayClient, so it must
            // match the values both sides expect.
            placeOrder("alipay.app.v2");
        });
        // Cancel only closes the chooser, and no order is placed.
        actionDialogBuilder.setCancelButton("取消", (dialog, view) -> dialog.dismiss()).build().show();
    }

    private void showInsufficientBalanceDialog() {
        new AlertDialog.Builder(this).setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                .setMessage("呀呀，钱包还没有足够金额哦~")
                .setPositiveButton("去充值", (dialog, view) -> {
                    dialog.dismiss();
                    startActivity(new Intent(this, TopUpActivity.class));
                })
                .build().show();
    }

    private void showConfirmPurchaseDialog() {
        new AlertDialog.Builder(this)
                .setMessage("你确定要购买吗？")
                .setNegativeButton("取消", (dialog, view) -> dialog.dismiss())
                .setPositiveButton("确认", (dialog, view) -> {
                    dialog.dismiss();
                    // "wallet.scyd" is the channel that placeOrder treats as already paid once the
                    // server returns code 0.
                    placeOrder("wallet.scyd");
                }).build().show();
    }

    /**
     * 下单
     * @param payChannelType 支付渠道类型
     */
    private void placeOrder(final String payChannelType) {
        // 年卡类型携带了邀请码并且不为空
        if (!TextUtils.isEmpty(inviteCode) && "year".equals(wallet.getOrderType())) {
            // The invite branch sends the user id and the invite code. The other branch sends the
            // same id as clientId and no code. Both order one unit of the wallet's SKU code with
            // its ds value.
            MallProductPlaceOrderRequestBean requestBean = new MallProductPlaceOrderRequestBean();
            requestBean.setAppCode(AppConstants.APP_CODE);
            requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
            requestBean.setDs(wallet.getDs());
            requestBean.setPayChannelType(payChannelType);
            requestBean.setSkuCode(wallet.getCode());
            requestBean.setSkuQuantity(1);
            requestBean.setUserId(AccountManager.getInstance(this).getUUID());
            requestBean.setInviteCode(inviteCode);
            ApiClient.getInstance().placeMallOrder(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object obj) {
                    BaseResponseBean<MallProductPlaceOrderResponseBean> responseBean = (BaseResponseBean<MallProductPlaceOrderResponseBean>) obj;
                    hideLoading();
                    if (responseBean.getCode() == 0) {
                        // For wallet payment, code 0 means paid: show a toast, post a sticky
                        // UserInfoBean so subscribers can refresh user data, then open the VIP
                        // page for year orders.
                        if (payChannelType.equals("wallet.scyd")) {
                            ToastUtils.show(WebActivity.this, "支付成功");
                            EventBus.getDefault().postSticky(new UserInfoBean());
                            openVipOrderPage();
                        }else {
                            MallProductPlaceOrderResponseBean responseData = responseBean.getData();
                            // For other channels the server returns SDK parameters, and PayClient
                            // runs the third-party payment; its result comes back through
                            // onMessageEvent.
                            new PayClient(WebActivity.this).pay(payChannelType, responseData.getSdkParameter());
                        }
                    } else {
                        // A response that arrives with a non-zero code means the order was
                        // refused, shown the same way for every channel.
                        showToast("支付失败");
                    }
                }

                @Override
                public void failure(String message) {
                    hideLoading();
                    showToast("下单失败");
                }
            });
        }else {
            MallProductPlaceOrderRequestBean requestBean = new MallProductPlaceOrderRequestBean();
            requestBean.setAppCode(AppConstants.APP_CODE);
            requestBean.setChannelCode(AppConstants.CHANNEL_CODE);
            requestBean.setClientId(AccountManager.getInstance(this).getUUID());
            requestBean.setDs(wallet.getDs());
            requestBean.setPayChannelType(payChannelType);
            requestBean.setSkuCode(wallet.getCode());
            requestBean.setSkuQuantity(1);
            ApiClient.getInstance().placeMallOrder(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object obj) {
                    BaseResponseBean<MallProductPlaceOrderResponseBean> responseBean = (BaseResponseBean<MallProductPlaceOrderResponseBean>) obj;
                    if (responseBean.getCode() == 0) {
                        if (payChannelType.equals("wallet.scyd")) {
                            ToastUtils.show(WebActivity.this, "支付成功");
                            EventBus.getDefault().postSticky(new UserInfoBean());
                            openVipOrderPage();
                        }else {
                            MallProductPlaceOrderResponseBean responseData = responseBean.getData();
                            new PayClient(WebActivity.this).pay(payChannelType, responseData.getSdkParameter());
                        }
                    } else {
                        showToast("支付失败");
                    }
                }
                @Override
                public void failure(String message) {
                    // Network or request failure; no order page is opened.
                    showToast("失败");
                }
            });
        }
    }

    /**
     * Only year orders open a new screen; other order types stay on this page. The VIP days are
     * passed as a string, and the invite code is passed only when it is non-empty.
     */
    private void openVipOrderPage() {
        // 年卡订单跳转
        if ("year".equals(wallet.getOrderType())) {
            Intent intent = new Intent(this, OrderGymVipActivity.class);
            if (!TextUtils.isEmpty(inviteCode)) {
                intent.putExtra("invite_code", inviteCode);
            }
            intent.putExtra("vip_days", String.valueOf(wallet.getTimeCount()));
            intent.putExtra("page", "customizedVip");
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread. Loading is hidden for any status, but the VIP page opens only when
     * the payment is reported as paid and the source name equals this class's simple name, so
     * payments started from other screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayActionStatusBean payActionStatusBean) {
        setLoadingVisible(false);
        if (payActionStatusBean.isPaid() && payActionStatusBean.getSourceName().equals(getClass().getSimpleName())) {
            openVipOrderPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the page asked to listen, the back key is handed to its androidBackButton()
            // script and the page decides what happens; otherwise history is walked back before
            // the screen closes.
            if (backButtonListening.equals("1")) {
                webView.loadUrl("javascript:androidBackButton()");
            } else {
                goBackOrFinish();
            }
            // The back key is always reported as handled, so the default behaviour of finishing
            // the activity never runs on its own.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Bridge exposed to page scripts. The WebView calls these methods off the UI thread, so
     * anything that shows a dialog is posted with runOnUiThread.
     */
    public class JsBridge {
        private WebView webView;
        private Context context;

        public JsBridge(Context context, WebView webView) {
            this.webView = webView;
            this.context = context;
        }

        @JavascriptInterface
        public String getUserInfo() {
            // userName is escaped and quoted by JSONObject.quote, while the other three values are
            // placed between literal quotes in the format string.
            String userName = userInfo == null ? null : userInfo.getRoleName();
            return String.format("{\"userId\":\"%s\",\"userName\":%s,\"channelCode\":\"%s\",\"appCode\":\"%s\"}",
                    AppConstants.USER_ID, JSONObject.quote(userName), AppConstants.CHANNEL_CODE, AppConstants.APP_CODE);

        }

        @JavascriptInterface
        public void shareWithInfo(String jsonString) {
            try {
                // optString turns missing keys into empty strings; malformed JSON only prints a
                // stack trace, and no share dialog appears.
                JSONObject jsonObject = new JSONObject(jsonString);
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("description");
                String url = jsonObject.optString("url");
                runOnUiThread(() -> new ShareDialog.Builder(WebActivity.this).setTitle(title)
                        .setUrl(url)
                        .setDescription(description)
                        .setPageTag(mPageTag)
                        .setNotifyShareEvent(false)
                        .builder().show());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void ToOrder() {
            if (wallet != null) {
                // Works only when the wallet bean came in with the intent; otherwise the page's
                // call is ignored.
                runOnUiThread(() -> showOrderDialog());
            }
        }

        //去训练
        @JavascriptInterface
        public void ToTraining() {
            // Posts tab index 0 to whichever subscriber switches the home tabs; this screen itself
            // stays open.
            EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));
        }


        //抽奖，领取礼品
        @JavascriptInterface
        public void ToConfirmInfo(String giftStr, String giftId) {
            if (!TextUtils.isEmpty(giftStr)) {
                Gson gson = new Gson();
                // The gift JSON is mapped onto an IntegralGiftBean, with the id taken from the
                // second argument. An empty giftStr or a null parse result does nothing, and a
                // valid one opens the confirm-order screen tagged "lottery".
                IntegralCommodityBean giftBean = gson.fromJson(giftStr, IntegralCommodityBean.class);
                if (giftBean != null) {
                    IntegralGiftBean integralGiftBean = new IntegralGiftBean();
                    integralGiftBean.setId(giftId);
                    integralGiftBean.setGiftCode(giftBean.getCode());
                    integralGiftBean.setGiftName(giftBean.getName());
                    integralGiftBean.setPayGiftPrice(giftBean.getIntegral());
                    integralGiftBean.setImageUrl(giftBean.getImageUrl());
                    integralGiftBean.setGiftType(giftBean.getType());
                    IntegralConfirmOrderActivity.start(context, integralGiftBean, "lottery");
                }
            }
        }

        @JavascriptInterface
        public void gotoIndentPageAction() {
            CustomizedVipActivity.start(context);
        }

        //跳转商城
        @JavascriptInterface
        public void gotoMallPageAction() {
            EventBus.getDefault().post(new HomeFragmentSwitchEvent(2));
            // Switches home to tab 2 first, then posts the mall-column jump 200 ms later, giving
            // the tab switch time to be handled before the jump is delivered.
            webView.postDelayed(
                    () -> EventBus.getDefault()
                            .post(new JumpEvent("mb_discover_mall_column")),
                    200L);
        }

        //点击商品
        @JavascriptInterface
        public void gotoMallDetailPageAction(String skuCode) {
            // The page-supplied code is passed through unchanged; this and the navigation methods
            // below start their screens from the bridge's context, which is this activity.
            CommodityDetailActivity.start(context, skuCode);
        }

        //跳转积分商城
        @JavascriptInterface
        public void gotoIntegralMallPageAction() {
            IntegralMallActivity.start(context);
        }

        @JavascriptInterface
        public void gotoIntegralMallDetailPageAction(String skuCode) {
            IntegralCommodityDetailActivity.start(context, skuCode);
        }

        @JavascriptInterface
        public void gotoCoachDetailPageAtion(String code) {
            StarCoachActivity.start(context, code);
        }

        //套课详情
        @JavascriptInterface
        public void gotoContentPkgDetailAction(String code) {
            CourseDetailActivity.start(context, code);
        }

        //点击动作详情
        @JavascriptInterface
        public void gotoFreeDetailAction(String trainingCode) {
            FreeTrainingDetailActivity.start(context, trainingCode);
        }

        //点击关闭按钮
        @JavascriptInterface
        public void closePopViewAction() {
            // The page's close button behaves the same as finishActivity and closes this screen
            // without walking back through history.
            finishActivity();
        }

        @JavascriptInterface
        public void finishActivity() {
            finish();
        }
    }
}
