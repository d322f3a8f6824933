/*
 * Builds the points mall home screen. A header shows the points balance, a banner, a horizontal
 * entrance row, and links to the log, gift, task and description pages; below it sits a vertical
 * list of commodity groups. The content comes from a page-detail request keyed by pageName, and
 * the groups in the first page of the response are split by position into banner, entrances and
 * commodity groups. refreshData sends the mall request and the balance request separately, on
 * every onResume and on each pull-to-refresh. The header views exist only inside the header
 * inflated by initViews, so bindListeners must run after it.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.WebActivity;
import com.torrono.mobile.health.account.UserAccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.GetIntegralRequestBean;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.IntegralBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.component.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.mine.integral_mall.adapter.CommodityGroupAdapter;
import com.torrono.mobile.health.mine.integral_mall.adapter.EntranceAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ImageUrlUtils;
import com.torrono.mobile.health.tool.ToastUtils2;
import com.torrono.mobile.health.tool.ToastUtils3;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.image.BannerImageLoader;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class IntegralMallActivity extends BaseActivity {

    private Toolbar toolbar;
    private LinearLayout noNetLayout;
    private LRecyclerView recyclerView;
    private CommodityGroupAdapter commodityAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    private TextView integralText;
    private ImageView descImage;
    private TextView giftText;
    private TextView detailText;
    private TextView taskText;
    private Banner banner;
    private EntranceAdapter entranceAdapter;
    private RecyclerView entranceList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntegralMallActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        // pageName is also the request code in loadMallData, so it must be set before the first
        // onResume.
        pageName = "mb_score_mall_column";
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first load happens here, and every return to this
        // screen, for example from the log, gift or task pages, reloads both the content and the
        // balance.
        refreshData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        recyclerView.setFooterViewHint("正在加载中",
                "没有更多数据了", "网络异常");
        recyclerView.setFooterViewColor(R.color.sweep_bg, R.color.text_normal_color, R.color.background_child);
        commodityAdapter = new CommodityGroupAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(commodityAdapter);
        // Inflated with the content root only for layout params and not attached; the wrapper adds
        // it as a header row, so it scrolls with the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_integrall_mall_header, findViewById(android.R.id.content), false);
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);

        // Header children are found through headerView, not the activity, because the header is
        // not yet in the activity's view tree at this point.
        integralText = headerView.findViewById(R.id.txt_integral);
        descImage = headerView.findViewById(R.id.img_des);
        giftText = headerView.findViewById(R.id.txt_gift);
        detailText = headerView.findViewById(R.id.txt_detail);
        taskText = headerView.findViewById(R.id.txt_task);

        banner = headerView.findViewById(R.id.banner);
        entranceAdapter = new EntranceAdapter(this);
        entranceList = headerView.findViewById(R.id.rv_entrance_list);
        entranceList.setAdapter(entranceAdapter);
        entranceList.addItemDecoration(new LinearDividerItemDecoration(this, 0, DensityUtil.dp2px(this, 8)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The entrance row scrolls horizontally inside the vertically scrolling main list.
        entranceList.setLayoutManager(linearLayoutManager);

        noNetLayout = findViewById(R.id.layout_no_net);
        if (!networkConnected) {
            noNetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // All groups arrive in one response, so load-more only marks the footer as
                // finished.
                recyclerView.setNoMore(true);
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Network type 2 ends the refresh animation without a request; any other type
                // triggers refreshData.
                if (NetworkUtils.getNetworkType(IntegralMallActivity.this) != 2) {
                    refreshData();
                } else {
                    recyclerView.refreshComplete(0);
                }
            }
        });
        noNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the hot-commodity list, a retry here only brings the list back into view;
                // data loads again on the next onResume or refresh.
                if (networkConnected) {
                    noNetLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils3.show(IntegralMallActivity.this, "请先连接网络哦");
                        }
                    });
                }
            }
        });
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralLogActivity.start(IntegralMallActivity.this);
            }
        });
        giftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegralGiftActivity.start(IntegralMallActivity.this);
            }
        });
        taskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegralTaskActivity.start(IntegralMallActivity.this);
            }
        });
        descImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app code is appended as a query parameter to the description URL before it
                // opens in the web page.
                WebActivity.start(IntegralMallActivity.this, AppConstants.INTEGRAL_DESCRIPTION_URL + "?appCode=" + AppConstants.APP_CODE, "积分说明");
            }
        });
    }

    private void refreshData() {
        // The two requests are independent; the loading indicator and the refresh completion are
        // tied only to the mall request.
        loadMallData();
        loadIntegral();
    }

    /**
     * 积分商城商品等数据
     */
    private void loadMallData() {
        showLoading();
        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setCode(pageName);
        pageRequestBean.setAppCode(AppConstants.APP_CODE);
        ApiClient.getInstance().getPageDetailList(pageRequestBean, new ApiClient.ApiCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> response) {
                dismissLoading();
                recyclerView.refreshComplete(0);
                // The groups are mapped by position. For example, with 5 groups the banner uses
                // group 0, the entrances use group 1, and groups 2 to 4 (three groups) go to the
                // commodity list; with exactly 2 groups the commodity list is set to empty.
                if (response.getCode() == 0) {
                    List<GroupBean> groups = response.getData().get(0).getGroups();
                    showBanner(groups.get(0).getMaterials());
                    showEntrances(groups.get(1).getMaterials());
                    showCommodities(groups.subList(2, groups.size()));
                }
            }

            @Override
            public void failure(String msg) {
                dismissLoading();
                recyclerView.refreshComplete(0);
                // Failure shows a fixed message and ignores msg, and the previously shown content
                // stays in place.
                ToastUtils2.makeText(IntegralMallActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showBanner(final List<MaterialBean> materials) {
        // Image URLs are built in the same order as materials, so a banner position indexes
        // straight back into materials when it is clicked.
        List<String> headerImages = new ArrayList<>(materials.size());
        for (MaterialBean materialBean : materials) {
            headerImages.add(ImageUrlUtils.getImageUrl(materialBean.getImageUrl()));
        }
        // An empty banner group leaves the banner as it was, without reconfiguring or starting it.
        if (headerImages.size() != 0) {
            banner.setImageLoader(new BannerImageLoader());
            // The offscreen limit equals the image count, so every banner page stays loaded.
            banner.setOffscreenPageLimit(headerImages.size());
            banner.setImages(headerImages);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes the same list that produced the images; opening
                    // the detail page uses that material's object code.
                    final MaterialBean bannerBean = materials.get(position);
                    IntegralCommodityDetailActivity.start(IntegralMallActivity.this, bannerBean.getObjectCode());
                }
            });
            banner.start();
        }
    }

    private void showEntrances(List<MaterialBean> materialBeans) {
        entranceAdapter.setData(materialBeans);
    }

    private void showCommodities(List<GroupBean> groupBeans) {
        commodityAdapter.setData(groupBeans);
        // Notifies the wrapper, which is the adapter set on the RecyclerView, so the header and
        // the group rows rebind together.
        wrapperAdapter.notifyDataSetChanged();
    }

    private void loadIntegral() {
        GetIntegralRequestBean requestBean = new GetIntegralRequestBean();
        // The balance is requested for the current user's UUID from UserAccountManager.
        requestBean.setUserId(UserAccountManager.getInstance(this).getUUID());
        requestBean.setAppCode(AppConstants.APP_CODE);
        ApiClient.getInstance().getIntegral(requestBean, new ApiClient.ApiCallback<BaseResponseBean<IntegralBean>>() {
            @Override
            public void success(BaseResponseBean<IntegralBean> response) {
                // A non-zero code leaves the previously shown balance unchanged.
                if (response.getCode() == 0) {
                    final IntegralBean data = response.getData();
                    integralText.setText("" + data.getCount());
                }
            }

            @Override
            public void failure(String msg) {
                // Uses the same fixed failure message as the mall request, ignoring msg.
                ToastUtils2.makeText(IntegralMallActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
