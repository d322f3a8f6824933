/*
 * Builds the points mall screen as a pull-to-refresh list. Its header holds the user's point
 * count, links to gifts, history and tasks, a help icon, a banner and a horizontal product strip,
 * and group rows from GroupAdapter follow below it. Each onResume fetches data through two
 * independent HealthApi2 calls: one for the page content keyed by pageName and one for the point
 * balance. The page response is split by position: the first group feeds the banner, the second
 * feeds the product strip and the rest fill the list body. The header views live inside the
 * inflated header, so initViews must run before initListeners attaches click handlers to them.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.web.WebActivity;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;
import integral.adapter.GroupAdapter;
import integral.adapter.MaterialAdapter;
import app.banner.BannerImageLoader;

/**
 * 积分商城界面
 */
public class IntegralMallActivity extends BaseActivity {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapAdapter;
    private GroupAdapter groupAdapter;
    private LinearLayout noNetLayout;

    private TextView scoreText, giftEntry, logEntry, taskEntry;
    private ImageView helpIcon;
    private Banner banner;
    private RecyclerView productList;
    private MaterialAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        // Sent as the page code with the page-detail request in loadPageData, so it must be set
        // before the first onResume reload.
        pageName = "mb_score_mall_column";
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both page content and points each time the screen returns to the foreground. A
        // balance changed on a screen opened from here therefore shows up on return.
        loadData();
    }

    private void initViews() {
        setTitleRes(R.string.label_integral_mall);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));

        // Footer texts for loading, no more data and network error; the three colors below are
        // passed in the same order.
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.red, R.color.colorPrimary);

        groupAdapter = new GroupAdapter();
        // Wrapping GroupAdapter lets the refreshable list add a header view above the group rows;
        // bindGroups announces data changes on this wrapper.
        wrapAdapter = new LRecyclerViewAdapter(groupAdapter);

        // The content view is passed as parent only for layout params, with attachToRoot false,
        // because the wrapper adds the view as the list header.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_integral_mall_header, (ViewGroup) findViewById(android.R.id.content), false);
        wrapAdapter.addHeaderView(headView);

        recyclerView.setAdapter(wrapAdapter);

        scoreText = headView.findViewById(R.id.scoreText);
        helpIcon = headView.findViewById(R.id.helpIcon);
        giftEntry = headView.findViewById(R.id.giftEntry);
        logEntry = headView.findViewById(R.id.logEntry);
        taskEntry = headView.findViewById(R.id.taskEntry);
        banner = headView.findViewById(R.id.banner);

        productAdapter = new MaterialAdapter(this);
        productList = headView.findViewById(R.id.productList);
        productList.setAdapter(productAdapter);
        // Puts an 8 dp gap, converted to pixels, between products in the horizontal strip.
        productList.addItemDecoration(new LinearDividerItemDecoration(0, SizeUtil.dp2px(this, 8)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productList.setLayoutManager(linearLayoutManager);

        noNetLayout = findViewById(R.id.no_net_layout);
        // When offline the list is hidden behind the no-network layout, although onResume still
        // calls loadData.
        if (!networkAvailable) {
            noNetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The mall has no paging, so any load-more request just marks the list as complete
                // and shows the "no more" footer text.
                recyclerView.setNoMore(true);
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only when getNetworkType returns something other than 2. Otherwise it
                // ends the refresh at once so the refresh indicator does not stay visible.
                if (NetworkUtils.getNetworkType(IntegralMallActivity.this) != 2) {
                    loadData();
                } else {
                    recyclerView.refreshComplete(0);
                }
            }
        });

        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the inherited networkAvailable flag. With a connection it only reveals the
                // list again and does not fetch data itself.
                if (networkAvailable) {
                    noNetLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToast(IntegralMallActivity.this, "请先连接网络哦");
                        }
                    });
                }

            }
        });

        logEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralLogActivity.start(IntegralMallActivity.this);
            }
        });
        giftEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralGiftActivity.start(IntegralMallActivity.this);
            }
        });
        taskEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralTaskActivity.start(IntegralMallActivity.this);
            }
        });

        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page in WebActivity by its page code.
                WebActivity.startWithCode(IntegralMallActivity.this, "P3bAPjCW");
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The two requests run independently. Only the page request shows and hides the loading
        // view, and each request shows its own failure toast, so if both fail two toasts appear.
        loadPageData();
        loadIntegral();
    }

    /**
     * 加载页面数据
     */
    private void loadPageData() {
        // Both outcomes hide the loading view and stop a pull-to-refresh, so this method serves
        // the first load and later refreshes alike.
        showDefaultLoading();
        PageRequestBean requestBean = new PageRequestBean();
        requestBean.setCode(pageName);
        requestBean.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getPageDetailList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> body) {
                hideLoading();
                recyclerView.refreshComplete(0);
                // Expects the first page to hold at least two groups. For example, five groups
                // give the banner group 0, the product strip group 1 and the list groups 2, 3 and
                // 4; with exactly two groups the list gets an empty subList. A nonzero code leaves
                // the screen as it was, with no message.
                if (body.getCode() == 0) {
                    List<GroupBean> data = body.getData().get(0).getGroups();
                    bindBanner(data.get(0).getMaterials());
                    bindProducts(data.get(1).getMaterials());
                    bindGroups(data.subList(2, data.size()));
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(IntegralMallActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载积分数据
     */
    private void loadIntegral() {
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        // Points are requested for the current account's UUID.
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getIntegral(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<IntegralBean>>() {

            @Override
            public void success(BaseResponseBean<IntegralBean> body) {
                if (body.getCode() == 0) {
                    IntegralBean data = body.getData();
                    // Concatenation turns the count into a string, so setText receives text rather
                    // than a number.
                    scoreText.setText(data.getCount() + "");
                }
            }

            @Override
            public void failure(String message) {
                ToastHelper.makeToast(IntegralMallActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the mall with no extras; its content comes from the page request keyed by pageName.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralMallActivity.class);
        context.startActivity(starter);
    }

    /**
     * 绑定轮播图
     */
    private void bindBanner(List<MaterialBean> materials) {
        // Builds one URL per material in the same order, so a banner position also indexes
        // materials in the click handler.
        List<String> bannerUrls = new ArrayList<>(materials.size());
        for (MaterialBean material : materials) {
            bannerUrls.add(ContentUtils.getImg0Url(material.getImageUrl()));
        }

        // With no materials, the banner keeps whatever it showed before and gets no new loader,
        // listener or start call.
        if (bannerUrls.size() == 0) {
            return;
        }
        banner.setImageLoader(new BannerImageLoader());
        // Keeps every banner page in memory; for example, four images give an off-screen limit of
        // four.
        banner.setOffscreenPageLimit(bannerUrls.size());
        banner.setImages(bannerUrls);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MaterialBean bannerItem = materials.get(position);
                IntegralCommodityDetailActivity.start(IntegralMallActivity.this, bannerItem.getObjectCode());
            }
        });
        // Starts the banner only after its images, loader and click listener are set.
        banner.start();
    }

    /**
     * 绑定组管理器数据
     */
    private void bindGroups(List<GroupBean> groups) {
        groupAdapter.setGroups(groups);
        // The list's adapter is the wrapper, so notifying it rebinds both the header and the group
        // rows.
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定积分商品数据
     */
    private void bindProducts(List<MaterialBean> materials) {
        productAdapter.setMaterials(materials);
    }
}
