/*
 * Shows a two-column grid of items for the page code and title passed in through the intent.
 * onCreate reads both extras, then initViews builds the toolbar, grid, footer and no-network
 * panel, bindListeners wires retry and refresh, and loadData sends one request. The whole list
 * arrives in that one response, so load-more only marks the footer as finished and pull-to-refresh
 * repeats the same request. start is the entry point that supplies the "page_code" and "title"
 * extras that onCreate reads.
 */
package com.torrono.mobile.health.mine.integral_mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.mine.integral_mall.adapter.HotCommodityAdapter;
import com.torrono.mobile.health.tool.ToastUtils3;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.NetworkUtils;

import java.util.List;

public class IntegralHotCommodityListActivity extends BaseActivity {

    private Toolbar toolbar;
    private LRecyclerView recyclerView;
    private HotCommodityAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private LinearLayout noNetLayout;

    private int currentPage = 1;
    private int pageSize = 10;

    private String pageCode;
    private String title;

    private boolean loading = false;

    /**
     * The extra keys must match the getStringExtra calls in onCreate; a caller that skips start
     * leaves pageCode and title null.
     */
    public static void start(Context context, String title, String pageCode) {
        Intent intent = new Intent(context, IntegralHotCommodityListActivity.class);
        intent.putExtra("page_code", pageCode);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_classify_list);
        // Sets the inherited pageName, but the request in loadData is keyed by pageCode instead,
        // unlike IntegralMallActivity, which sends pageName.
        pageName = "mb_hot_exchange_column";
        // Must be read before loadData runs, because it becomes the request code.
        pageCode = getIntent().getStringExtra("page_code");
        title = getIntent().getStringExtra("title");
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.txt_title)).setText(title);

        recyclerView = findViewById(R.id.rv_list);
        // The span count of 2 must stay equal to the column count passed to the spacing decoration
        // below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setFooterViewHint("正在加载中", "没有更多数据了", "网络异常");
        recyclerView.setFooterViewColor(R.color.sweep_bg, R.color.text_normal_color, R.color.background_child);

        // Adds the spacing decoration only when none is present, so running initViews again on the
        // same list does not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(SpacesItemDecoration.newInstance(
                    DensityUtil.dp2px(this, 9), DensityUtil.dp2px(this, 15),
                    2/*列数*/, Color.parseColor("#f5f5f5")));
        }
        adapter = new HotCommodityAdapter(this);
        // The library wrapper is what the RecyclerView holds; data goes into the inner adapter
        // through setData.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);

        noNetLayout = findViewById(R.id.layout_no_net);
        // networkConnected comes from BaseActivity; when offline, the panel replaces the list, but
        // onCreate still calls loadData.
        if (!networkConnected) {
            noNetLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // A tap on the panel retries only if the network is up at that moment; otherwise it just
        // shows a toast.
        noNetLayout.setOnClickListener(v -> {
            if (networkConnected) {
                noNetLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loadData();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(IntegralHotCommodityListActivity.this, "请先连接网络哦");
                    }
                });
            }
        });
        // Every item arrives in a single response, so any load-more request just switches the
        // footer to its "no more" state.
        recyclerView.setOnLoadMoreListener(() -> recyclerView.setNoMore(true));
        recyclerView.setOnRefreshListener(() -> {
            // Network type 2 skips the request and only ends the refresh animation; any other type
            // reloads.
            if (NetworkUtils.getNetworkType(this) != 2) {
                loadData();
            } else {
                recyclerView.refreshComplete(0);
            }
        });
    }

    private void loadData() {
        // Each showLoading is paired with a dismissLoading in both callbacks, so the indicator
        // clears on success and on failure.
        showLoading();
        PageRequestBean requestBean = new PageRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setCode(pageCode);
        ApiClient.getInstance().getPageDetailList(requestBean, new ApiClient.ApiCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> response) {
                dismissLoading();
                // Ends the pull-to-refresh indicator whether or not this load was started by a
                // refresh.
                recyclerView.refreshComplete(0);
                // A non-zero code or a null or empty data list leaves the previously shown items
                // untouched.
                if (response.getCode() == 0 && response.getData() != null && !response.getData().isEmpty()) {
                    // This reads only the first page's first group. An empty groups list throws
                    // IndexOutOfBoundsException here.
                    final List<MaterialBean> materials = response.getData().get(0).getGroups().get(0).getMaterials();
                    adapter.setData(materials);
                    // Fewer than 5 items turns load-more off, so with 3 items the footer never
                    // appears. With 5 or more items load-more stays on, and the listener then
                    // marks the list as finished.
                    if (materials.size() < 5) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void failure(String msg) {
                dismissLoading();
                recyclerView.refreshComplete(0);
                // The server's failure message is shown as it is, with no fallback text.
                ToastUtils3.show(IntegralHotCommodityListActivity.this, msg);
            }
        });
    }
}
