/*
 * Shows a web page full screen inside a transparent, frameless dialog and connects the page to
 * native screens. onCreate takes the URL from the arguments. initView configures the WebView,
 * appends any app, user, tracking and location query parameters the URL lacks, then loads it;
 * initData fetches the user profile asynchronously. The page calls back through an object
 * registered as "Android", whose methods open activities, post EventBus events, show a share
 * dialog or close the dialog, reading the fragment's mWebView and mUserInfoBean. A link the page
 * tries to follow never navigates in place: the first one is handed to WebActivity instead.
 */
package com.torrono.mobile.health.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.bean.LocationDataBean;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralConfirmOrderActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.module.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DebugLog;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;
import com.torrono.mobile.health.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountHelper;
import location.LocationHelper;

public class WebViewDialogFragment extends BaseToolbarFragment {

    private final String TAG = WebViewDialogFragment.class.getSimpleName();
    private String mUrl;
    private WebView mWebView;
    /**
     * Set once the first outgoing link has been handed to WebActivity, so later link clicks in the
     * same instance open nothing more.
     */
    private boolean isLeaf;
    /**
     * Null until the profile request succeeds with code 0; while it is null the JavaScript
     * getUserInfo reports an empty userName.
     */
    private UserInfoResponseBean.DataBean mUserInfoBean;

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Sends a request and returns at once; the result lands in mUserInfoBean only when the
        // response code is 0, and a failure leaves the field unchanged.
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(getActivity()).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean userInfoResponseBean) {
                if (userInfoResponseBean.getCode() == 0) {
                    mUserInfoBean = userInfoResponseBean.getData();
                }
            }

            @Override
            public void failure(String errMsg) {
            }
        });
    }

    /**
     * 初始化JS
     */
    private void initJavascriptInterface() {
        // Built with the host activity as its context, which the navigation methods use to start
        // activities.
        WebDialogInterActor webDialogInterActor = new WebDialogInterActor(getActivity());
        // Exposes every @JavascriptInterface method of the interactor to page scripts as
        // window.Android, for example Android.closePopViewAction().
        mWebView.addJavascriptInterface(webDialogInterActor, "Android");
    }

    public static WebViewDialogFragment newInstance(String url) {

        // The URL travels in the arguments under the key "url", which onCreate reads back.
        Bundle args = new Bundle();
        args.putString("url", url);

        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.fragment_web_view_dialog;
    }

    @Override
    protected void initView() {

        ImmersionBar.with(this).transparentStatusBar().fullScreen(true).init();

        /*透明背景，并使内容全屏*/
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Stretches the dialog window to the whole screen; with the transparent background set
        // just before, only the page content is visible.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The root view is cast directly, so fragment_web_view_dialog must have a WebView as its
        // root or this throws a ClassCastException.
        mWebView = (WebView) mRootView;

        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //支持放大缩小
        webSettings.setSupportZoom(true);
        //不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //支持自动适配
        webSettings.setUseWideViewPort(true);

        //设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        //缓存
        webSettings.setDomStorageEnabled(true);
        //缓存
        webSettings.setDatabaseEnabled(true);
        //不允许访问本地文件
        webSettings.setAllowFileAccess(false);
        //应用可以有缓存
        webSettings.setAppCacheEnabled(true);
        //设置缓存大小  8M
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //混合内容使用兼容模式（允许图片等被动内容，不允许脚本等主动内容）
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        mWebView.setHorizontalScrollBarEnabled(false);
        //滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        //webview的背景设置为透明
        mWebView.setBackgroundColor(0);

        //使用软件渲染
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //设置焦点
        mWebView.setFocusable(true);
        mWebView.requestFocus();

        //设置web视图客户端
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any title containing one of the markers below closes the dialog; the test is a
                // case-sensitive substring search, so a title like "Page 404" matches but a
                // lower-case "error" does not.
                DebugLog.printError("gpj", "title " + title);
                //标题显示为错误页时关闭弹窗
                if (title.contains("403") || title.contains("404")
                        || title.contains("500") || title.contains("502")
                        || title.contains("503") || title.contains("about:blank")
                        || title.contains("网页无法打开") || title.contains("Error")) {
                    dismiss();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true on every path stops the WebView from ever navigating by itself.
                // The first URL that differs from mUrl opens in WebActivity and dismisses the
                // dialog, and mUrl here is the rewritten URL with its appended parameters.
                if (!url.equals(mUrl) && !isLeaf) {
                    WebActivity.startWithUrlAndTitle(getActivity(), url, "");
                    dismiss();
                    isLeaf = true;
                }
                return true;
            }
        });

        initJavascriptInterface();

        // With an empty or null URL nothing is loaded and the dialog stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            StringBuilder urlBuilder = new StringBuilder(mUrl);
            // A URL without "?" gets one, and each parameter is then appended with a leading "&",
            // so "page" becomes "page?&appCode=…&userId=…"; a URL that already has a query just
            // gets "&key=value" pairs added.
            if (!mUrl.contains("?")) {
                urlBuilder.append("?");
            }

            // Each presence test is a plain substring search on the whole URL, so a key found
            // anywhere, even inside another parameter name or path segment, skips that append;
            // values are appended as they are, without URL encoding.
            if (!mUrl.contains("appCode")) {
                urlBuilder.append("&appCode=");
                urlBuilder.append(AppConfig.appCode);
            }
            if (!mUrl.contains("userId")) {
                urlBuilder.append("&userId=");
                urlBuilder.append(AppConfig.userId);
            }

            if (!mUrl.contains("sourceType")) {
                urlBuilder.append("&sourceType=");
                urlBuilder.append("column");
            }

            if (!mUrl.contains("sourceCode")) {
                urlBuilder.append("&sourceCode=");
                urlBuilder.append(TrackingLogger.getInstance().getCurrentPage());
            }

            if (!mUrl.contains("apkVersion")) {
                urlBuilder.append("&apkVersion=");
                urlBuilder.append("2.18.10");
            }

            // Location parameters are added only when the helper reports location ready and a
            // cached location exists; otherwise cityCode, lon and lat are left out entirely.
            if (LocationHelper.getInstance().isLocationReady(mActivity) && LocationHelper.getInstance().getCachedLocation() != null) {
                LocationDataBean locationDataBean = LocationHelper.getInstance().getCachedLocation();
                if (!mUrl.contains("cityCode")) {
                    urlBuilder.append("&cityCode=");
                    urlBuilder.append(locationDataBean.getCode());
                }
                if (!mUrl.contains("lon")) {
                    urlBuilder.append("&lon=");
                    urlBuilder.append(locationDataBean.getLng());
                }
                if (!mUrl.contains("lat")) {
                    urlBuilder.append("&lat=");
                    urlBuilder.append(locationDataBean.getLat());
                }
            }
            // Stores the final URL back into mUrl, which shouldOverrideUrlLoading later compares
            // against.
            mUrl = urlBuilder.toString().trim();
            mWebView.loadUrl(mUrl);

            Log.i(TAG, "initView: mUrl=" + mUrl);
        }
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments from newInstance replace any value stored earlier through setUrl.
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in initView.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_FullScreenList);
    }

    /**
     * Takes effect only if called before initView builds and loads the URL, and only survives when
     * the fragment has no "url" argument, since onCreate overwrites mUrl in that case.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    class WebDialogInterActor {

        private final Context mContext;
        private Dialog mDialog;

        public WebDialogInterActor(final Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void closePopViewAction() {
            dismiss();
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Builds the JSON by string formatting; before the profile has loaded the result looks
            // like {"userId":"…","userName":"","channelCode":"…","appCode":"…"}.
            return String.format("{\"userId\":\"%s\",\"userName\":\"%s\",\"channelCode\":\"%s\",\"appCode\":\"%s\"}",
                    AppConfig.userId, mUserInfoBean == null ? "" : mUserInfoBean.getRoleName(),
                    AppConfig.channelCode, AppConfig.appCode);
        }

        @JavascriptInterface
        public String getNetworkType() {
            // Maps the helper's code to a label: 0 gives "cellular", 1 gives "wifi", and any other
            // value leaves "none", returned as {"networkType":"…"}.
            int netWorkState = NetworkUtils.getNetworkType(mContext);
            String networkType = "none";
            //0 为移动网络，1 为 WiFi
            if (netWorkState == 0) {
                networkType = "cellular";
            } else if (netWorkState == 1) {
                networkType = "wifi";
            }
            return String.format("{\"networkType\":\"%s\"}", networkType);
        }

        @JavascriptInterface
        public void gotoIndentPageAction() {
            VideoVipActivity.start(mContext);
        }

        @JavascriptInterface
        public void gotoMallPageAction() {
            // Posts the switch with index 2 first, then 200 ms later posts the jump to the
            // discover mall column, so the jump event always follows the switch event.
            EventBus.getDefault().post(new HomeFragmentSwitchEvent(2));
            mWebView.postDelayed(() -> EventBus.getDefault().post(new JumpEvent("mb_discover_mall_column")), 200);

        }

        @JavascriptInterface
        public void gotoMallDetailPageAction(final String content) {
            CommodityDetailActivity.start(mContext, content);
        }

        @JavascriptInterface
        public void gotoIntegralMallPageAction() {
            IntegralMallActivity.start(mContext);
        }

        @JavascriptInterface
        public void gotoIntegralMallDetailPageAction(String content) {
            IntegralCommodityDetailActivity.start(mContext, content);
        }

        @JavascriptInterface
        public void goPay() {
            Intent intent = new Intent(mContext, TopUpActivity.class);
            // Unlike the other navigation methods, this one starts TopUpActivity through the
            // fragment's own startActivity rather than through the context.
            startActivity(intent);
        }

        @JavascriptInterface
        public void gotoCoachDetailPageAtion(final String consultantId) {
            StarCoachActivity.start(mContext, consultantId);
        }

        @JavascriptInterface
        public void gotoContentPkgDetailAction(final String columnId) {
            CourseDetailActivityNew.start5(mContext, columnId);
        }

        @JavascriptInterface
        public void shareWithInfo(String content) {
            try {
                // Missing keys become empty strings through optString; malformed JSON is only
                // printed, and no dialog appears.
                JSONObject jsonObject = new JSONObject(content);
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("description");
                String url = jsonObject.optString("url");
                // Posted to the WebView so the share dialog is built and shown on the main thread
                // rather than the bridge thread.
                mWebView.post(() -> new ShareDialog.Builder(mContext)
                        .setTitle(title)
                        .setUrl(url)
                        .setDescription(description)
                        .setPageTag(mPageTag)
                        .setNotifyShareEvent(false)
                        .builder()
                        .show());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gotoFreeDetailAction(final String trainingId) {
            FreeTrainingDetailActivity.start(mContext, trainingId);
        }

        @JavascriptInterface
        public void finishActivity() {
            dismiss();
        }

        @JavascriptInterface
        public void ToTraining() {
            // Posts the switch with index 0 and leaves this dialog open.
            EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));
        }

        @JavascriptInterface
        public void ToConfirmInfo(String content,String giftId) {
            // An empty payload, or one Gson turns into null, returns without opening anything.
            if(TextUtils.isEmpty(content)){
                return;
            }
            IntegralCommodityBean integralCommodityBean = new Gson().fromJson(content,IntegralCommodityBean.class);
            if(integralCommodityBean == null){
                return;
            }
            // Copies the commodity's code, name, points price, image and type into a gift record
            // with the page-supplied giftId, then opens order confirmation tagged "lottery".
            IntegralGiftBean integralGiftBean = new IntegralGiftBean();
            integralGiftBean.setId(giftId);
            integralGiftBean.setGiftCode(integralCommodityBean.getCode());
            integralGiftBean.setGiftName(integralCommodityBean.getName());
            integralGiftBean.setPayGiftPrice(integralCommodityBean.getIntegral());
            integralGiftBean.setImageUrl(integralCommodityBean.getImageUrl());
            integralGiftBean.setGiftType(integralCommodityBean.getType());
            IntegralConfirmOrderActivity.start(mContext,integralGiftBean,"lottery");
        }
    }

}
