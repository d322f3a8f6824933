/*
 * Shows a two-column grid of commodities for a page code and title passed through start().
 * onCreate reads both extras, builds the grid and its offline layout, wires the listeners, and
 * loads data once. loadData fetches the page details, takes the materials of the first group of
 * the first page, and gives them to the adapter; pull-to-refresh calls it again unless the network
 * type is 2. There is no paging: the whole list comes from one request, and load-more only marks
 * the end of the list. Tapping the offline layout retries when the network is available.
 */
package com.torrono.mobile.health.module.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ViewUtils;

import java.util.List;

import integral.adapter.CommodityAdapter;
import ui.decoration.GridSpacingDecoration;

public class IntegralHotCommodityListActivity extends BaseActivity {

    private LRecyclerView recyclerView;
    private CommodityAdapter listAdapter;
    /**
     * The recycler is given this wrapper, not listAdapter; items are still set on the inner
     * adapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    private String pageCode;
    private String title;
    private final int firstPage = 1;
    private final int pageSize = 10;
    private final boolean loadingFlag = false;
    private LinearLayout offlineLayout;

    private void loadData() {
        showDefaultLoading();
        PageRequestBean requestBean = new PageRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setCode(pageCode);
        HealthApi2.getInstance().getPageDetailList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> responseBean) {
                hideLoading();
                // The refresh indicator is ended on both outcomes, whether the load came from a
                // pull or from onCreate.
                recyclerView.refreshComplete(0);
                if (responseBean.getCode() == 0 && responseBean.getData() != null && !responseBean.getData().isEmpty()) {
                    // Only the first page and its first group are used. The group list must be
                    // non-empty when the code is 0.
                    PageDataBean bean = responseBean.getData().get(0);
                    List<MaterialBean> materials = bean.getGroups().get(0).getMaterials();
                    listAdapter.setItems(materials);
                    // With fewer than 5 items, for example 4, load-more is turned off entirely;
                    // with 5 or more it stays on, and the load-more handler only marks the end of
                    // the list.
                    if (materials.size() < 5) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void failure(String message) {
                hideLoading();
                recyclerView.refreshComplete(0);
                showToastMessage("数据获取失败！");
            }
        });
    }

    private void bindListeners() {
        offlineLayout.setOnClickListener(v -> {
            // networkAvailable is checked at tap time, so a retry restores the list and reloads
            // only once the network is back.
            if (networkAvailable) {
                offlineLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loadData();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.showToast(IntegralHotCommodityListActivity.this, "请先连接网络哦");
                    }
                });
            }
        });

        recyclerView.setOnLoadMoreListener(() -> {
            // No further request is made, because loadData already returns the full list.
            recyclerView.setNoMore(true);
        });
        recyclerView.setOnRefreshListener(() -> {
            // A network type of 2 only stops the refresh indicator and leaves the current items as
            // they are.
            if (NetworkUtils.getNetworkType(IntegralHotCommodityListActivity.this) != 2) {
                loadData();
            } else {
                recyclerView.refreshComplete(0);
            }
        });
    }

    /**
     * The extra keys set here are the ones onCreate reads.
     */
    public static void start(Context context, String title, String pageCode) {
        Intent starter = new Intent(context, IntegralHotCommodityListActivity.class);
        starter.putExtra("page_code", pageCode);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    private void initView() {
        // title must already be read, which is why onCreate reads the extras before calling
        // initView.
        setTitle2(title);
        recyclerView = findViewById(R.id.common_list_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.white, R.color.footer_text_color, R.color.common_primary_dark);
        // The spacing decoration is added only when none is present, so the grid spacing is never
        // doubled; it uses 9dp and 15dp gaps, 2 columns and a #f5f5f5 fill.
        if (recyclerView.getItemDecorationCount() == 0) {
            GridSpacingDecoration spacingDecoration = GridSpacingDecoration.create(SizeUtil.dp2px(this, 9.0F), SizeUtil.dp2px(this, 15.0F), 2, Color.parseColor("#f5f5f5"));
            recyclerView.addItemDecoration(spacingDecoration);
        }
        listAdapter = new CommodityAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        offlineLayout = findViewById(R.id.offline_layout);
        // Offline only swaps visibility; onCreate still calls loadData afterwards.
        if (!networkAvailable) {
            offlineLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_hot_commodity_list);
        pageName = "mb_hot_exchange_column";
        pageCode = getIntent().getStringExtra("page_code");
        title = getIntent().getStringExtra("title");
        initView();
        bindListeners();
        loadData();
    }
}
