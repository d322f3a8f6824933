/*
 * Shows a single page in a WebView under a title, both passed as intent extras by start, and gives
 * that page a small JavaScript bridge named Android. onCreate reads the extras, starts an
 * asynchronous profile request, finds the views and then configures the WebView. Links to the
 * page's own host stay inside the view; all other links are handed to the system. The bridge reads
 * userInfo, which stays null until the request succeeds, so getUserInfo can answer before the
 * profile has arrived.
 */
package com.torrono.mobile.health.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import account.AccountHelper;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.module.mine.setting.SettingActivity;
import com.torrono.mobile.health.module.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.net.ApiClient;

import org.json.JSONObject;

public class SimpleWebActivity extends BaseActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();
    private String title;
    private String url;
    private WebView webView;
    private TextView titleView;
    /**
     * Written only by the success callback of loadUserInfo when the response code is 0, and read
     * by WebBridge.getUserInfo.
     */
    private UserInfoResponseBean.DataBean userInfo;

    // 获取userInfo
    private void loadUserInfo() {
        UserInfoRequestBean bean = new UserInfoRequestBean();
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        bean.setAppCode(AppConfig.appCode);
        bean.setRole(AppConfig.userType);
        // Data is stored only on code 0. Any other code, or a failure, leaves userInfo as it was
        // (null on the first load), and the request is not retried.
        ApiClient.getInstance().getUserInfo(bean, new ApiClient.ResponseCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean userInfoBean) {
                if (userInfoBean.getCode() == 0) {
                    userInfo = userInfoBean.getData();
                }
            }

            @Override
            public void failure(String error) {
            }
        });
    }
    private void setupWebView() {
        // With an empty or missing url nothing is configured, so the view stays blank and the
        // bridge is never attached.
        if (!TextUtils.isEmpty(url)) {
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (isSameHost(url)) {
                        webView.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // no app can open this link
                        }
                    }
                    return true;
                }
            });
            webView.addJavascriptInterface(new WebBridge(this), "Android");
        }
    }

    /**
     * Hosts are compared ignoring letter case, so a link whose host differs only in case counts as
     * the same host. If the page url has no host, every link is treated as external.
     */
    private boolean isSameHost(String target) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    class WebBridge {
        private final BaseActivity activity;

        public WebBridge(BaseActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void finishActivity() {
            if (this.activity != null) {
                this.activity.finish();
            }
        }

        /**
         * The JSON is built by hand: the three config values go between literal quotes, while the
         * role name passes through JSONObject.quote, which adds its own quotes and escapes
         * characters such as a quote inside the name.
         */
        @JavascriptInterface
        public String getUserInfo() {
            // userName is quoted so that the result stays valid JSON
            return String.format(
                    "{\"userId\":\"%s\",\"userName\":%s,\"channelCode\":\"%s\",\"appCode\":\"%s\"}",
                    AppConfig.userId,
                    JSONObject.quote(userInfo != null ? userInfo.getRoleName() : null),
                    AppConfig.channelCode,
                    AppConfig.appCode
            );
        }

        @JavascriptInterface
        public void goPay() {
            if (this.activity != null) {
                Intent intent = new Intent(this.activity, TopUpActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * Nothing is launched when either argument is null. An empty url still launches the screen,
     * but setupWebView then skips loading it.
     */
    public static void start(Context context, String title, String url) {
        if (title != null && url != null) {
            Intent starter = new Intent(context, SimpleWebActivity.class);
            starter.putExtra("title", title);
            starter.putExtra("url", url);
            context.startActivity(starter);
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(title)) {
            setTitle2(title);
        }
        webView = findViewById(R.id.wv);
        titleView = findViewById(R.id.tv_homify_title_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simpleweb);
        // The extras must be read before setupWebView, which needs url, and initView must run
        // first because it looks up webView. The profile request starts before both steps but
        // answers asynchronously.
        this.title = this.getIntent().getStringExtra("title");
        this.url = this.getIntent().getStringExtra("url");
        loadUserInfo();
        initView();
        setupWebView();
    }
}
