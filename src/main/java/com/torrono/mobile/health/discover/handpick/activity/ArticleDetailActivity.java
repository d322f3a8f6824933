/*
 * Shows one article in a WebView and lets the user like, collect and share it. onCreate builds the
 * article URL from the intent's code, starts a user-profile fetch, finds the views and asks the
 * server whether the article is offline. Only when it is not offline does it load the page and
 * fetch the like and collect states. Each state update redraws its text view and rebinds the click
 * listener with that state, so the next click sends the opposite request. The inner bridge,
 * exposed to page scripts as "Android", opens other screens, reports user and network info, shares
 * and closes; like, collect and read changes are posted on EventBus.
 */
package com.torrono.mobile.health.discover.handpick.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.AccountHelper;

import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.ArticleUserOperateEvent;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.request.AddLikeOrRemoveLikeArticleRequest;
import com.torrono.mobile.health.bean.request.CheckArticleStatusRequest;
import com.torrono.mobile.health.bean.request.CollectArticleRequestBean;
import com.torrono.mobile.health.bean.request.LikeOperateRequest;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.CheckResultResponseBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.bean.response.LikeOrRemoveLikeResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralConfirmOrderActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Assigned in onCreateOptionsMenu and hidden by checkArticleStatus when the article is
     * offline.
     */
    private MenuItem shareMenuItem;
    private LinearLayout offlineLayout;
    private WebView webView;
    private TextView likeText;
    private TextView collectText;
    private String articleCode;
    /**
     * Starts as the intent's "title" extra and is overwritten with the page's own title each time
     * a page finishes loading; the share dialog falls back to a fixed title when it is empty.
     */
    private String articleTitle;
    /**
     * Built once in onCreate; loadWebContent, isArticleHost and the share menu all read it.
     */
    private String articleUrl;

    /**
     * Filled asynchronously by loadUserInfo and stays null until that succeeds, so getUserInfo in
     * the bridge must tolerate null.
     */
    private UserInfoResponseBean.DataBean userInfo;

    /**
     * Gates all page loading: the WebView, like state and collect state are requested only when
     * the server reports the article is not offline.
     */
    private void checkArticleStatus() {
        CheckArticleStatusRequest request = new CheckArticleStatusRequest();
        request.setAppCode(AppConfig.appCode);
        request.setArticleCode(articleCode);
        HealthApi2.getInstance().checkArticleStatus(request, new HealthApi2.ResultCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> bean) {
                if (bean.getCode() == 0) {
                    try {
                        // The payload arrives as a generic Object, so it is turned back into text
                        // and parsed; a missing or non-boolean "offline" key throws JSONException
                        // and ends in the failure toast.
                        JSONObject jsonObject = new JSONObject(bean.getData().toString());
                        boolean offline = jsonObject.getBoolean("offline");
                        if (offline) {
                            // Shows the offline notice instead of content; onDestroy reads this
                            // visibility to decide whether to post the read event.
                            offlineLayout.setVisibility(View.VISIBLE);
                            shareMenuItem.setVisible(false);
                        } else {
                            loadWebContent();
                            loadLikeStatus();
                            loadCollectStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToastMessage("获取文章信息失败！");
                    }
                } else {
                    showToastMessage("获取文章信息失败！");
                }
            }

            @Override
            public void failure(String errMsg) {

            }
        });
    }

    /**
     * Asks the server for the collect state of this one article by sending its code in the plural
     * codes field.
     */
    private void loadCollectStatus() {
        CollectArticleRequestBean requestBean = new CollectArticleRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setRole(AppConfig.userType);
        requestBean.setCodes(articleCode);
        requestBean.setType("article");
        HealthApi2.getInstance().collectArticle(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> bean) {
                if (bean.getCode() == 0) {
                    CheckResultResponseBean data = bean.getData();
                    // The result is a map keyed by article code; Boolean.TRUE.equals turns a
                    // missing key or null value into false, and a null data block also counts as
                    // not collected.
                    Boolean collected = data == null ? false : Boolean.TRUE.equals(data.getResult().get(articleCode));
                    updateCollectState(collected);
                }
            }

            @Override
            public void failure(String errMsg) {
                showToastMessage("获取文章信息失败！");
            }
        });
    }

    /**
     * Same pattern as loadCollectStatus but for likes, with action type "like".
     */
    private void loadLikeStatus() {
        LikeOperateRequest request = new LikeOperateRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setCodes(articleCode);
        request.setActionType("like");
        request.setType("article");
        HealthApi2.getInstance().operateLike(request, new HealthApi2.ResultCallback<BaseResponseBean<CheckResultResponseBean>>() {
            @Override
            public void success(BaseResponseBean<CheckResultResponseBean> bean) {
                if (bean.getCode() == 0) {
                    CheckResultResponseBean data = bean.getData();
                    // As in loadCollectStatus, a null data block, missing key or null value yields
                    // false.
                    Boolean liked = data == null ? false : Boolean.TRUE.equals(data.getResult().get(articleCode));
                    updateLikeState(liked);
                }
            }

            @Override
            public void failure(String errMsg) {
                showToastMessage("获取文章信息失败！");
            }
        });
    }

    /**
     * The collect argument is the desired new state: true calls collectArticle2, false calls
     * collectArticle3, each behind a loading indicator that is hidden on every reply.
     */
    private void toggleCollect(final boolean collect) {
        showDefaultLoading();
        CollectArticleRequestBean requestBean = new CollectArticleRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        // Uses the single code field, unlike the status query, which uses codes.
        requestBean.setCode(articleCode);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("article");
        if (collect) {
            HealthApi2.getInstance().collectArticle2(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> bean) {
                    hideLoading();
                    if (bean.getCode() == 0) {
                        // Only this plain success path posts the event, so listeners hear about a
                        // change only when the server accepted it.
                        updateCollectState(true);
                        ArticleUserOperateEvent event = new ArticleUserOperateEvent(articleCode);
                        event.setUserCollectOrRemoveCollect(true);
                        EventBus.getDefault().post(event);
                    } else if (bean.getCode() == 20902) {
                        updateCollectState(true);
                        showToastMessage("你已经收藏过了！");
                    } else if (!TextUtils.isEmpty(bean.getText())) {
                        showToastMessage(bean.getText());
                    } else {
                        showToastMessage("收藏失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    hideLoading();
                    showToastMessage("收藏失败！");
                }
            });
        } else {
            HealthApi2.getInstance().collectArticle3(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> bean) {
                    hideLoading();
                    if (bean.getCode() == 0) {
                        updateCollectState(false);
                        ArticleUserOperateEvent event = new ArticleUserOperateEvent(articleCode);
                        event.setUserCollectOrRemoveCollect(false);
                        EventBus.getDefault().post(event);
                    } else if (bean.getCode() == 20901) {
                        updateCollectState(false);
                        showToastMessage("你已经取消过收藏赞了！");
                    } else if (!TextUtils.isEmpty(bean.getText())) {
                        showToastMessage(bean.getText());
                    } else {
                        showToastMessage("取消收藏失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    hideLoading();
                    showToastMessage("取消收藏失败！");
                }
            });
        }
    }

    /**
     * The like argument is the desired new state: true calls addOrRemoveLikeArticle2, false calls
     * addOrRemoveLikeArticle, each with the same request built from the account's UUID and the
     * article code.
     */
    private void toggleLike(final boolean like) {
        showDefaultLoading();
        AddLikeOrRemoveLikeArticleRequest likeOrRemoveLikeArticleRequest = new AddLikeOrRemoveLikeArticleRequest();
        likeOrRemoveLikeArticleRequest.setAppCode(AppConfig.appCode);
        likeOrRemoveLikeArticleRequest.setUserId(AccountHelper.getInstance(this).getUUID());
        likeOrRemoveLikeArticleRequest.setCode(articleCode);
        if (like) {
            HealthApi2.getInstance().addOrRemoveLikeArticle2(likeOrRemoveLikeArticleRequest, new HealthApi2.ResultCallback<BaseResponseBean<LikeOrRemoveLikeResponseBean>>() {
                @Override
                public void success(BaseResponseBean<LikeOrRemoveLikeResponseBean> bean) {
                    hideLoading();
                    if (bean.getCode() == 0) {
                        updateLikeState(true);
                        ArticleUserOperateEvent event = new ArticleUserOperateEvent(articleCode);
                        event.setUserLikeOrUnlike(true);
                        EventBus.getDefault().post(event);
                    } else if (bean.getCode() == 20803) {
                        updateLikeState(true);
                        showToastMessage("你已点过赞了！");
                    } else if (!TextUtils.isEmpty(bean.getText())) {
                        showToastMessage(bean.getText());
                    } else {
                        showToastMessage("点赞失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    hideLoading();
                    showToastMessage("点赞失败！");
                }
            });
        } else {
            HealthApi2.getInstance().addOrRemoveLikeArticle(likeOrRemoveLikeArticleRequest, new HealthApi2.ResultCallback<BaseResponseBean<LikeOrRemoveLikeResponseBean>>() {
                @Override
                public void success(BaseResponseBean<LikeOrRemoveLikeResponseBean> bean) {
                    hideLoading();
                    if (bean.getCode() == 0) {
                        updateLikeState(false);
                        ArticleUserOperateEvent event = new ArticleUserOperateEvent(articleCode);
                        event.setUserLikeOrUnlike(false);
                        EventBus.getDefault().post(event);
                    } else if (bean.getCode() == 20803) {
                        updateLikeState(false);
                        showToastMessage("你已经取消过点赞了！");
                    } else if (!TextUtils.isEmpty(bean.getText())) {
                        showToastMessage(bean.getText());
                    } else {
                        showToastMessage("取消点赞失败！");
                    }
                }

                @Override
                public void failure(String errMsg) {
                    hideLoading();
                    showToastMessage("取消点赞失败！");
                }
            });
        }
    }

    /**
     * Runs in parallel with the status check; its only effect is to fill userInfo for the bridge's
     * getUserInfo.
     */
    private void loadUserInfo() {
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        userInfoRequestBean.setAppCode(AppConfig.appCode);
        userInfoRequestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(userInfoRequestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean bean) {
                if (bean.getCode() == 0) {
                    userInfo = bean.getData();
                }
            }

            @Override
            public void failure(String errMsg) {

            }
        });
    }

    private void loadWebContent() {
        // Does nothing when the URL is empty or the WebView was already destroyed.
        if (!TextUtils.isEmpty(articleUrl) && webView != null) {
            webView.setVerticalScrollBarEnabled(false);
            webView.loadUrl(articleUrl);
            // The client is set after loadUrl is called; it still receives callbacks for that
            // first load because the load runs asynchronously.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Each finished page replaces articleTitle, so sharing from the menu uses the
                    // title of whatever page is showing.
                    articleTitle = view.getTitle();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The bridge is attached before loading a link on the article's host and
                    // removed before loading any other host; because registration takes effect
                    // only on a page load, it applies to the page being loaded next.
                    if (isArticleHost(url)) {
                        view.addJavascriptInterface(new ArticleJsBridge(ArticleDetailActivity.this), "Android");
                    } else {
                        view.removeJavascriptInterface("Android");
                    }
                    // Loading the link here and returning true keeps every clicked link inside
                    // this WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    /**
     * Compares hosts case-insensitively; an empty input, or a URL without a host such as a
     * relative path, gives false. Example: a link on the same host spelled in capitals matches,
     * while a link to another domain does not.
     */
    private boolean isArticleHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(articleUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String articleHost = Uri.parse(articleUrl).getHost();
        return host != null && articleHost != null && host.equalsIgnoreCase(articleHost);
    }


    private void setupMenu() {
        toolbar.setOnMenuItemClickListener(this::onShareMenuItemClick);
    }

    /**
     * Handles only the share item but returns true for every item, marking them all as handled.
     */
    private boolean onShareMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            new ShareDialog.Builder(this)
                    .setTitle(TextUtils.isEmpty(articleTitle) ? "来自好友的好文分享" : articleTitle)
                    .setUrl(articleUrl + "?appCode=" + AppConfig.appCode)
                    .setDescription("身材有道")
                    .setPageTag(pageName)
                    .builder()
                    .show();
        }
        return true;
    }

    /**
     * The view argument is unused; the state captured when the listener was bound decides the
     * request.
     */
    private void onCollectClick(boolean collectState, View v) {
        toggleCollect(!collectState);
    }

    private void onLikeClick(boolean likeState, View v) {
        toggleLike(!likeState);
    }


    /**
     * Launches this screen; the two extras are read back in onCreate under the keys "title" and
     * "code".
     */
    public static void start(Context context, String articleTitle, String articleCode) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("title", articleTitle);
        intent.putExtra("code", articleCode);
        context.startActivity(intent);
    }

    /**
     * Redraws the collect icon and colour, then rebinds the click listener with state so the next
     * click asks for the opposite; in this class, the collect text gets its listener only here, so
     * it responds to clicks only after the first state arrives.
     */
    private void updateCollectState(boolean state) {
        //收藏
        Drawable collectDrawable = DrawableUtils.getDrawable(this, state ? R.drawable.course_like_selected : R.drawable.course_like_normal);
        // Compound drawables set through setCompoundDrawables need explicit bounds, so they are
        // set to the drawable's minimum size.
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
        collectText.setCompoundDrawables(collectDrawable, null, null, null);
        collectText.setTextColor(getResources().getColor(state ? R.color.lt_health_purple : R.color.lt_health_white_7f));
        collectText.setOnClickListener(v -> onCollectClick(state, v));
    }


    /**
     * Must run before checkArticleStatus, because that call's callbacks use the views found here.
     */
    private void initView() {
        setTitle2("文章详情");
        offlineLayout = findViewById(R.id.offline_ll);
        likeText = findViewById(R.id.likeCount_text);
        collectText = findViewById(R.id.collect_text);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Compatibility mode lets the WebView decide which plain-HTTP subresources an HTTPS page
        // may still load.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        webSettings.setBlockNetworkImage(false);
        // The first page loads through loadUrl, not shouldOverrideUrlLoading, so registering the
        // bridge here is what makes it available on that page.
        webView.addJavascriptInterface(new ArticleJsBridge(this), "Android");
    }

    /**
     * Same pattern as updateCollectState, for the like text and heart icon.
     */
    private void updateLikeState(boolean state) {
        //点赞
        Drawable likeDrawable = DrawableUtils.getDrawable(this, state ? R.drawable.heart_red : R.drawable.heart_white);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeText.setCompoundDrawables(likeDrawable, null, null, null);
        likeText.setTextColor(getResources().getColor(state ? R.color.lt_health_purple : R.color.lt_health_white_7f));
        likeText.setOnClickListener(v -> onLikeClick(state, v));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        if (getIntent() != null) {
            articleTitle = getIntent().getStringExtra("title");
            articleCode = getIntent().getStringExtra("code");

            // Joins three parts with slashes: base B, app code A and code C give B/A/C; if the
            // intent has no code, String.format writes the text null in its place.
            articleUrl = String.format("%s/%s/%s", AppConfig.articleUrl, AppConfig.appCode, articleCode);
        }
        // Set before any share dialog is built, since both share paths pass pageName as the page
        // tag.
        this.pageName = "mb_carefully_article_column";
        loadUserInfo();
        initView();
        setupMenu();
        checkArticleStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_article, menu);
        shareMenuItem = menu.findItem(R.id.menu_share);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The read event is posted only when the offline notice is GONE, so an article shown as
     * offline is not marked read.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (offlineLayout.getVisibility() == View.GONE) {
            ArticleUserOperateEvent event = new ArticleUserOperateEvent(articleCode);
            event.setUserRead(true);
            EventBus.getDefault().post(event);
        }
        if (webView != null) {
            webView.clearCache(true);//清除缓存
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes the null guards in onPause, onResume and loadWebContent
            // skip the destroyed view.
            webView = null;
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

    /**
     * Methods marked with JavascriptInterface are callable from page scripts and run on a WebView
     * background thread, not the UI thread.
     */
    class ArticleJsBridge {
        private final Context context;

        public ArticleJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void gotoFreeDetailAction(String code) {
            FreeTrainingDetailActivity.start(context, code);
        }

        @JavascriptInterface
        public void gotoIndentPageAction() {
            VideoVipActivity.start(context);
        }

        @JavascriptInterface
        public void gotoMallPageAction() {
            EventBus.getDefault().post(new HomeFragmentSwitchEvent(2));
            // postDelayed runs the jump on the UI thread 200 ms later, so the jump event is posted
            // after the switch event.
            webView.postDelayed(ArticleJsBridge::postMallJumpEvent, 200);
        }

        private static void postMallJumpEvent() {
            JumpEvent jumpEvent = new JumpEvent("mb_discover_mall_column");
            EventBus.getDefault().post(jumpEvent);
        }

        @JavascriptInterface
        public void ToTraining() {
            EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));
        }


        @JavascriptInterface
        public void gotoMallDetailPageAction(String code) {
            CommodityDetailActivity.start(context, code);
        }


        @JavascriptInterface
        public void gotoCoachDetailPageAtion(String code) {
            StarCoachActivity.start(context, code);
        }

        @JavascriptInterface
        public void gotoContentPkgDetailAction(String code) {
            CourseDetailActivityNew.start5(context, code);
        }

        @JavascriptInterface
        public void gotoIntegralMallDetailPageAction(String code) {
            IntegralCommodityDetailActivity.start(context, code);
        }

        @JavascriptInterface
        public void gotoIntegralMallPageAction() {
            IntegralMallActivity.start(context);
        }

        @JavascriptInterface
        public void ToConfirmInfo(String productJson, String cost) {

            if (!TextUtils.isEmpty(productJson)) {
                IntegralCommodityBean product = new Gson().fromJson(productJson, IntegralCommodityBean.class);
                if (product != null) {
                    IntegralGiftBean integralGiftBean = new IntegralGiftBean();
                    integralGiftBean.setId(cost);
                    integralGiftBean.setGiftCode(product.getCode());
                    integralGiftBean.setGiftName(product.getName());
                    integralGiftBean.setPayGiftPrice(product.getIntegral());
                    integralGiftBean.setImageUrl(product.getImageUrl());
                    integralGiftBean.setGiftType(product.getType());
                    IntegralConfirmOrderActivity.start(context, integralGiftBean, "lottery");
                }
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Returns a JSON string built by formatting; userName stays blank until loadUserInfo
            // has filled userInfo, and the values are inserted without escaping.
            return String.format("{\"userId\":\"%s\",\"userName\":\"%s\",\"channelCode\":\"%s\",\"appCode\":\"%s\"}", AppConfig.userId, userInfo == null ? "" : userInfo.getRoleName(), AppConfig.channelCode, AppConfig.appCode);
        }

        @JavascriptInterface
        public String getNetworkType() {
            //| cellular | wifi | none：
            int networkType = NetworkUtils.getNetworkType(context);
            // Maps the helper's result: 0 gives cellular, 1 gives wifi and any other value gives
            // none; for example 1 returns {"networkType":"wifi"}.
            return String.format("{\"networkType\":\"%s\"}", (networkType == 0 ? "cellular" : networkType == 1 ? "wifi" : "none"));
        }

        @JavascriptInterface
        public void shareWithInfo(final String jsonParam) {
            // Missing keys become empty strings through optString; text that is not valid JSON is
            // logged and no dialog is shown.
            try {
                JSONObject jsonObject = new JSONObject(jsonParam);
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("description");
                String url = jsonObject.optString("url");
                // The dialog is built on the UI thread because this method runs on the bridge's
                // background thread; unlike the menu share, it turns off the share event
                // notification.
                runOnUiThread(() -> new ShareDialog.Builder(ArticleDetailActivity.this)
                        .setTitle(title)
                        .setUrl(url)
                        .setDescription(description)
                        .setPageTag(pageName)
                        .setNotifyShareEvent(false)
                        .builder()
                        .show());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void closePopViewAction() {
            // Gives pages a second name for closing the screen; both paths end in finish.
            finishActivity();
        }

        @JavascriptInterface
        public void finishActivity() {
            ArticleDetailActivity.this.finish();
        }
    }
}
