/*
 * Hosts a WebView screen that opens either a URL or an ebook's HTML description fetched by code. A
 * URL is first extended with app, user, tracking and optional location query parameters. The
 * static start methods pack the extras that onCreate reads, and onCreate then runs initView,
 * initData and initJsBridge in that order. Links to hosts outside the app's own addresses go to
 * the system browser, tel links open a call dialog, and other non-web schemes are consumed without
 * loading. The page can take over the back key through a JavaScript handshake, and payment results
 * from EventBus are handed back to the page as a JSON string.
 */
package com.torrono.mobile.health.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.EbookRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.EBookDetailBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ActionDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.tool.WebContentUtil;
import com.torrono.mobile.health.tool.TrackingLogger;

import account.AccountHelper;
import app.session.UserSession;
import app.web.bridge.PayInteractor;
import app.web.bridge.WebAppInterface;
import location.LocationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    private final String tag = WebActivity.class.getSimpleName();
    private WebView webView;
    private String url;
    private String title;
    private String ebookCode;
    private WebAppInterface jsBridge;
    //0-不需要 1-需要监听
    private String backButtonState = "0";

    /**
     * Starts from the cached user data. fetchUserInfo fills it when nothing was cached and also
     * passes it to the bridge.
     */
    private UserInfoResponseBean.DataBean userInfo;

    /**
     * Read from the "showTitle" extra with a default of true; false stops page titles from
     * replacing the toolbar title.
     */
    private boolean showTitle = true;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        webView = findViewById(R.id.webView_main);

        // 配置
        WebSettings settings = webView.getSettings();
        // Makes the WebView honour the page's viewport meta tag.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 自动适应页面尺寸
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 安全场景下不加载非安全脚本，图片等仍可加载
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);

        webView.setWebViewClient(new WebViewClient() { // 本地监听webview的链接加载
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each finished load the page is asked whether it wants the back key.
                // evaluateJavascript returns the result in JSON form, so a page that returns the
                // number 1 yields "1", while a page without the function yields "null" and keeps
                // normal back handling.
                super.onPageFinished(view, url);
                // 询问页面是否需要监听返回键
                view.evaluateJavascript("javascript:needListenBackButton()",  value -> setBackButtonState(value));
            }

            private void setBackButtonState(String value) {
                backButtonState = value;
            }

            @SuppressLint("CheckResult")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https is consumed here, so the WebView never tries
                // to load it; only links containing "tel" lead to any action.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Log.e("用户单击超连接", url);

                    if (url.contains("tel")) {

                        // Keeps what follows the last slash, or the whole link when there is no
                        // slash. "tel:12345678901" has no slash, so lastIndexOf gives -1 and the
                        // full link goes to showCallDialog, which strips the scheme for the label.
                        String mobile = url.substring(url.lastIndexOf("/") + 1);
                        runOnUiThread(() -> dialPhone(mobile));
                    }

                    return true;
                }

                // 原生接口只留给应用自己的页面，其他站点交给系统浏览器打开
                if (!isAppPage(url)) {
                    // An unrecognised host is handed to whatever app handles ACTION_VIEW. If none
                    // exists, the exception is swallowed, and the link is still not loaded here.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // 没有可打开该链接的应用
                    }
                    return true;
                }

                loadUrlAsync(view, url);

                // Returning false lets the WebView itself load the app page.
                return false;
            }

            private void dialPhone(String mobile) {

                showCallDialog(mobile);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A page without its own title reports its URL as the title, so any title
                // contained in the URL is skipped. A title passed in the intent always takes
                // precedence over page titles.
                if (showTitle && title != null && !view.getUrl().contains(title) && TextUtils.isEmpty(WebActivity.this.title)) {
                    setTitle2(title);
                }
            }
        });

    }

    public static void startWithUrl(Context context, String url) {

        startWithTitle(context, url, null, true);
    }

    /**
     * 加载HTML的内容
     */
    public static void startWithCode(Context context, String code) {
        // Only a "code" extra is set, so initData fetches the ebook; a URL would take precedence
        // over the code.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {

        startWithTitle(context, url, title, true);
    }


    public static void startWithUrlAndShowTitle(Context context, String url, boolean showTitle) {

        startWithTitle(context, url, null, showTitle);
    }

    public static void startWithTitle(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    /**
     * No "showTitle" extra is set, so onCreate falls back to true; the page name is passed on to
     * the bridge.
     */
    public static void startWithTag(Context context, String url, String title, String pageName) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("mPageTag", pageName);
        context.startActivity(intent);
    }


    /**
     * Receives the raw tel link. The "tel:" prefix is removed only for the label, and openDialer
     * still gets the original link.
     */
    public void showCallDialog(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        String phone = url.replace("tel:", " ").trim();

        StringBuilder showPhone = new StringBuilder("呼叫 ");

        // An 11-character number is grouped 3-4-4, so "12345678901" becomes "呼叫 123 4567 8901";
        // numbers of other lengths appear unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {

            showPhone.append(phone.substring(0, 3))
                    .append(" ")
                    .append(phone.substring(3, 7))
                    .append(" ")
                    .append(phone.substring(7));
        } else {
            showPhone.append(phone);
        }

        String content = showPhone.toString();

        ActionDialog callDialog = new ActionDialog.Builder(this)
                .setAction(content, (dialog, which) -> {
                    openDialer(url, dialog, which);
                })
                .setCancelButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).build();

        callDialog.show();
    }

    /**
     * Dismisses the dialog first, then lets the system handle the link through ACTION_VIEW.
     */
    private void openDialer(String url, Dialog dialog, View which) {

        dialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Whether the link's host is that of the page this screen opened or of one of the app's
     * addresses set in AppConfig.
     */
    private boolean isAppPage(String link) {
        // A link without a host gives null and never matches, and null entries in the list are
        // skipped. The url in the list is the field holding the page this screen opened, not the
        // link being checked. The query added in initData does not change that field's host.
        String host = Uri.parse(link).getHost();
        for (String own : new String[]{url, AppConfig.apiBaseUrl, AppConfig.healthResourceUrl, AppConfig.secureResourceUrl,
                AppConfig.cdnResourceUrl, AppConfig.userApiUrl, AppConfig.tradeApiUrl, AppConfig.decryptApiUrl}) {
            if (host != null && own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    public void loadUrlAsync(WebView webView, String url) {

        new Thread(() -> WebActivity.loadUrlOnWebView(webView, url));
    }

    private static void loadUrlOnWebView(WebView webView, String url) {

        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // Without extras, url, title and code stay null and showTitle stays true.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            ebookCode = extras.getString("code");
            url = extras.getString("url");
            title = extras.getString("title");
            pageName = extras.getString("mPageTag");
            showTitle = extras.getBoolean("showTitle", true);
        }


        Log.i(tag, "onCreate: " + url);

        // initView must run before initData, which loads into the WebView. The bridge is added
        // last, which is why fetchUserInfo's callback checks jsBridge for null.
        initView();
        initData();
        initJsBridge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the reference after destroy is what the later null checks in the lifecycle and
        // payment methods test for.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed here. The page's handler runs when the page asked for
        // it; otherwise the WebView history goes back or the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backButtonState.equals("1")) {
                webView.loadUrl("javascript:androidBackButton()");
            } else {
                goBackOrFinish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrFinish() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initData() {

        userInfo = UserInfoHelper.getCurrentUserData();

        Log.d(tag, "initData() called");

        // The fetch is started only when nothing is cached, and the URL load below does not wait
        // for it.
        if (userInfo == null) {
            fetchUserInfo();
        }

        // A URL takes precedence; the ebook code is used only when no URL was given.
        if (!TextUtils.isEmpty(url)) {

            StringBuilder builder = new StringBuilder(url);

            if(!url.contains("?")) {
                builder.append("?");
            }
            if (!url.contains("appCode")) {
                builder.append("&appCode=");
                builder.append(AppConfig.appCode);
            }
            if (!url.contains("userId")) {
                builder.append("&userId=");
                builder.append(AppConfig.userId);
            }
            if (!url.contains("sourceType")) {
                builder.append("&sourceType=");
                builder.append("column");
            }
            if (!url.contains("sourceCode")) {
                builder.append("&sourceCode=");
                // sourceCode carries the page currently recorded by the tracking logger.
                builder.append(TrackingLogger.getInstance().getCurrentPage());
            }

            if(!url.contains("apkVersion")) {
                builder.append("&apkVersion=");
                builder.append("2.18.10");
            }

            // Location parameters are added only when GPS is enabled and a cached location exists;
            // no fresh location is requested here.
            if (LocationHelper.getInstance().isGpsEnabled(activity) && LocationHelper.getInstance().getCachedLocation() != null) {

                LocationDataBean cachedLocation = LocationHelper.getInstance().getCachedLocation();

                if (!url.contains("cityCode")) {
                    builder.append("&cityCode=");
                    builder.append(cachedLocation.getCode());
                }
                if (!url.contains("lon")) {
                    builder.append("&lon=");
                    builder.append(cachedLocation.getLng());
                }
                if (!url.contains("lat")) {
                    builder.append("&lat=");
                    builder.append(cachedLocation.getLat());
                }

            }
            // 加载
            url = builder.toString().trim();

            Log.d(tag, "initData() called" + " mUrl = [" + url + "]");
            webView.loadUrl(url);

            // The title from the intent is set even when it is null.
            setTitle2(title);
        } else if (!TextUtils.isEmpty(ebookCode)) {

            EbookRequestBean requestBean = new EbookRequestBean();
            requestBean.setEbookCode(ebookCode);
            requestBean.setAppCode(AppConfig.appCode);

            HealthApi2.getInstance().getEbookDetail(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<EBookDetailBean>>() {
                @Override
                public void success(BaseResponseBean<EBookDetailBean> responseBean) {

                    // A null response, a missing ebook or an empty description leaves the WebView
                    // blank, and failures are ignored.
                    if (responseBean == null) {
                        return;
                    }

                    EBookDetailBean data = responseBean.getData();

                    if (data != null && !TextUtils.isEmpty(data.getDescription())) {

                        setTitle2(data.getName());

                        // The ebook's name becomes the toolbar title, and its description is
                        // loaded as HTML content.
                        WebContentUtil.loadHtmlContent(webView, data.getName(), data.getDescription());
                    }
                }

                @Override
                public void failure(String error) {

                }
            });
        }

        Log.d(tag, "initData() called" + " url = " + url);
    }

    private void fetchUserInfo() {

        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);

        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {

            @Override
            public void success(UserInfoResponseBean userInfoResponseBean) {
                // Only code 0 counts as success; any other code leaves userInfo unchanged.
                if (userInfoResponseBean.getCode() == 0) {

                    Log.d(tag, "success() called with: userInfoResponseBean = [" + userInfoResponseBean + "]");

                    userInfo = userInfoResponseBean.getData();
                    // Also stores the whole response in the shared session.
                    UserSession.userInfo = userInfoResponseBean;

                    if (jsBridge != null) {
                        jsBridge.setUserInfo(userInfo);
                    }
                }
            }

            @Override
            public void failure(String error) {

                Log.d(tag, "failure() called with: error = [" + error + "]");
            }
        });

    }

    private void initJsBridge() {

        // The bridge gets the WebView so that it can call back into the page.
        jsBridge = new WebAppInterface(this, webView);

        jsBridge.setUserInfo(userInfo);

        jsBridge.setPageTag2(pageName);
        // "Android" and "Pay" are the object names that page JavaScript uses to reach these
        // bridges.
        webView.addJavascriptInterface(jsBridge, "Android");

        webView.addJavascriptInterface(new PayInteractor(this), "Pay");

        // The toolbar arrow goes straight to history-back-or-finish without consulting the page's
        // back-key handler.
        toolbar.setNavigationOnClickListener(this::onBackNavigationClick);
    }

    private void onBackNavigationClick(View view) {

        goBackOrFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStatusBean event) {

        DebugLog.info("pay onMessageEvent : " + event.getPageName());

        // Only events tagged with this class's simple name, "WebActivity", are handled, and a
        // home-data refresh is posted for both outcomes.
        if (getClass().getSimpleName().equals(event.getPageName())) {

            EventBus.getDefault().post(new RefreshHomeDataBean());

            if (event.getPayCode() == PayStatusBean.PAY_OK) {
                notifyPaySucceeded(event.getOrderId());
            } else {
                notifyPayFailed(event.getOrderId(), event.getText());
            }
        }
    }

    private void notifyPaySucceeded(String pOrderNumber) {

        if(webView == null) {
            return;
        }

        // Builds {"code":0,"orderNo":...,"text":...}; a null order number becomes "null". quote
        // turns the JSON text into a JavaScript string literal, so onPayResult receives a string,
        // not an object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 0);
            jsonObject.put("orderNo", pOrderNumber + "");
            jsonObject.put("text", "支付成功");

            // 以转义后的JS字符串传入，避免引号破坏脚本
            webView.loadUrl("javascript:PayCallback.onPayResult(" + JSONObject.quote(jsonObject.toString()) + ")");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyPayFailed(String pOrderNumber, String pText) {

        if(webView == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // A failure is reported with code -1, using the default failure text when the event
            // brings none.
            jsonObject.put("code", -1);
            jsonObject.put("orderNo", pOrderNumber + "");
            jsonObject.put("text", TextUtils.isEmpty(pText) ? "支付失败" : pText);

            // 以转义后的JS字符串传入，避免引号破坏脚本
            webView.loadUrl("javascript:PayCallback.onPayResult(" + JSONObject.quote(jsonObject.toString()) + ")");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Forwards the pause to the WebView, skipped once onDestroy has cleared it.
        if(webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwards the resume to the WebView under the same null check.
        if(webView != null) {
            webView.onResume();
        }
    }
}
