/*
 * Lists wallet mall content for a page code taken from the "type" field of the JSON string passed
 * in the "extra" intent extra. loadPage sends one request for that code. The first group's
 * materials fill the header banner and the other groups go to GroupAdapter. A banner tap opens
 * WalletCommodityDetailActivity with the material's object code and the raw extra. Pull-to-refresh
 * reloads unless NetworkUtils reports network type 2. Load-more marks the list finished at once.
 * When the network is down at creation, an empty layout replaces the list, and tapping it retries.
 */
package com.torrono.mobile.health.module.mine.wallet;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.banner.BannerImageLoader;

import app.goods.GroupAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包商城列表页
 */
public class WalletMallActivity extends BaseActivity {

    private LinearLayout emptyLayout;
    private LinearLayout emptyHeaderLayout;
    private LRecyclerView recyclerView;
    private GroupAdapter mallAdapter;
    private Banner banner;

    private LRecyclerViewAdapter lRecyclerAdapter;

    private String viewId; // 跳转过来的页面code
    private String extraData; // 跳转过来的入参
    private String storeName; //商场名称

    /**
     * The extra is expected to be a JSON string; it is stored raw and parsed in initView.
     */
    public static void start(Context context, String extra) {
        Intent intent = new Intent(context, WalletMallActivity.class);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_mall);
        pageName = "mb_wallet_mall_column";
        initView();
        setListeners();
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is logged against the page that was current before this one, then this page
        // becomes current. Swapping these two calls would log the page as coming from itself.
        TrackingLogger.getInstance().uploadPageLog(this, TrackingLogger.getInstance().getCurrentPage(), pageName);
        TrackingLogger.getInstance().setCurrentPage(pageName);
    }

    protected void initView() {
        setTitle2("钱包商城");

        Intent intent = getIntent();
        if (intent != null) {
            extraData = intent.getStringExtra("extra");
        }
        if (!TextUtils.isEmpty(extraData)) {
            try {
                JSONObject json = new JSONObject(extraData);
                // optString returns an empty string for a missing key, so an extra without "type"
                // replaces the default page code with "". If parsing fails, all three fields keep
                // their earlier values.
                pageName = json.optString("type");
                storeName = json.optString("storeName");
                viewId = json.optString("viewId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        emptyHeaderLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(WalletMallActivity.this));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.app_background);

        mallAdapter = new GroupAdapter(this);
        // The adapter receives the unparsed extra string, not the parsed fields.
        mallAdapter.setTag(extraData);
        lRecyclerAdapter = new LRecyclerViewAdapter(mallAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.view_wallet_mall_header, (ViewGroup) findViewById(android.R.id.content), false);
        lRecyclerAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(lRecyclerAdapter);

        banner = headerView.findViewById(R.id.banner);

        emptyLayout = findViewById(R.id.empty_layout);
        // The network is checked only here at creation. reload in onCreate still sends the request
        // even when offline.
        if (!networkAvailable) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    protected void setListeners() {
        // Every group arrives in one request, so load-more marks the list finished at once.
        recyclerView.setOnLoadMoreListener(this::showNoMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
        emptyLayout.setOnClickListener(this::onEmptyClick);
    }

    public void loadPage() {
        showDefaultLoading();

        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setAppCode(AppConfig.appCode);
        pageRequestBean.setCode(pageName);

        HealthApi2.getInstance().getPageDetailList(pageRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> response) {
                hideLoading();
                // Ends the pull-refresh state on success and on failure.
                recyclerView.refreshComplete(0);

                if (response.getCode() == 0) {
                    List<PageDataBean> pageDataBeanList = response.getData();
                    // On an empty page or empty groups the method returns early, leaving any
                    // banner and groups already shown.
                    if (pageDataBeanList == null || pageDataBeanList.isEmpty()) {
                        return;
                    }
                    PageDataBean pageDataBean = pageDataBeanList.get(0);
                    List<GroupBean> groupBeanList = pageDataBean.getGroups();
                    if (groupBeanList == null || groupBeanList.isEmpty()) {
                        return;
                    }

                    // 第一组作为轮播图，其余为商品分组
                    showBanner(groupBeanList.get(0).getMaterials());
                    // For example, with 3 groups the banner takes group 0 and the adapter gets
                    // groups 1–2. With exactly 1 group the adapter gets an empty view of the list.
                    showGroups(groupBeanList.subList(1, groupBeanList.size()));
                }
            }

            @Override
            public void failure(String msg) {
                hideLoading();
                recyclerView.refreshComplete(0);
            }
        });
    }

    public void reload() {
        loadPage();
    }

    private void showNoMore() {
        recyclerView.setNoMore(true);
    }

    private void onRefresh() {
        // Any network type other than 2 triggers a reload; type 2 only ends the refresh spinner.
        if (NetworkUtils.getNetworkType(this) != 2) {
            reload();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    private void showNetworkError() {
        ViewUtils.showToast(this, "请先连接网络哦");
    }

    private void onEmptyClick(View v) {
        if (networkAvailable) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            reload();
        } else {
            // The toast is posted through runOnUiThread.
            runOnUiThread(() -> showNetworkError());
        }
    }

    private void showBanner(List<MaterialBean> materials) {
        List<String> imageUrlList = new ArrayList<>(materials.size());

        for (MaterialBean material : materials) {
            imageUrlList.add(ContentUtils.getImg0Url(material.getImageUrl()));
        }

        // With no materials the banner is left unconfigured and not started.
        if (imageUrlList.size() == 0) {
            return;
        }

        banner.setImageLoader(new BannerImageLoader());
        // The offscreen limit equals the image count, so every banner page stays loaded.
        banner.setOffscreenPageLimit(imageUrlList.size());
        banner.setImages(imageUrlList);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // One URL is added per material, in order, so the banner position indexes
                // materials directly.
                MaterialBean material = materials.get(position);
                WalletCommodityDetailActivity.start(WalletMallActivity.this, material.getObjectCode(), extraData);
            }
        });
        banner.start();
    }

    private void showGroups(List<GroupBean> groups) {
        mallAdapter.setGroups(groups);
    }

}
