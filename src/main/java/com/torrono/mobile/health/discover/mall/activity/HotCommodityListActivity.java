/*
 * Shows a two-column grid of products for one page code, which is passed in through start()
 * together with a title. loadHotGoods fetches the page detail and shows the materials of the first
 * group of the first page entry. Pull-to-refresh repeats that fetch, but loading more only marks
 * the list as having no more items. When the inherited networkAvailable flag is false, an empty
 * layout replaces the grid, and tapping it retries once the network is available.
 */
package com.torrono.mobile.health.discover.mall.activity;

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
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ViewUtils;

import app.mall.adapter.MaterialAdapter;
import ui.decoration.GridSpacingDecoration;

import java.util.List;

public class HotCommodityListActivity extends BaseActivity {

    private LRecyclerView recyclerView;
    private MaterialAdapter productAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Paging constants and the loaded flag are declared here, but loadHotGoods does not send any
     * page number or size.
     */
    private final int firstPage = 1;
    private final int pageSize = 10;
    private final boolean loaded = false;
    private LinearLayout emptyLayout;
    private String pageCode;
    private String title;

    private void loadHotGoods() {
        showDefaultLoading();
        PageRequestBean bean = new PageRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setCode(pageCode);
        HealthApi2.getInstance().getPageDetailList(bean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> response) {
                hideLoading();
                // refreshComplete is called on both success and failure, so the pull-to-refresh
                // indicator always stops.
                recyclerView.refreshComplete(0);
                // Items are shown only when the code is 0, the data list is non-empty and its
                // first entry has groups. Otherwise the grid keeps its previous items.
                if (response.getCode() == 0 && !response.getData().isEmpty()
                        && !response.getData().get(0).getGroups().isEmpty()) {
                    List<GroupBean> groups = response.getData().get(0).getGroups();
                    List<MaterialBean> materials = groups.get(0).getMaterials();
                    productAdapter.setItems(materials);
                    // Load-more is switched off when fewer than five items arrive. For example, 3
                    // items turns it off, but with 8 items it stays on and a scroll only shows the
                    // no-more footer.
                    if (materials.size() < 5) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void failure(String error) {
                hideLoading();
                recyclerView.refreshComplete(0);
                ViewUtils.showToast(HotCommodityListActivity.this, error);
            }
        });
    }

    private void bindListeners() {
        emptyLayout.setOnClickListener(v -> onEmptyClick(v));

        // This screen has no second page, so reaching the bottom only shows the no-more footer.
        recyclerView.setOnLoadMoreListener(() -> {
            showNoMore();

        });

        recyclerView.setOnRefreshListener(() -> {
            onRefresh();
        });
    }

    private void showNetworkError() {
        ViewUtils.showToast(HotCommodityListActivity.this, "请先连接网络哦");
    }

    private void onEmptyClick(View v) {
        // With a connection, the grid is restored and reloaded. Without one, only a toast is shown
        // and the empty layout stays visible.
        if (networkAvailable) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadHotGoods();
        } else {
            this.runOnUiThread(() -> showNetworkError());
        }
    }

    private void showNoMore() {
        recyclerView.setNoMore(true);
    }

    private void onRefresh() {
        // A refresh fetches again unless the network type is 2. In that case it only stops the
        // refresh indicator.
        if (NetworkUtils.getNetworkType(this) != 2) {
            loadHotGoods();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Builds the launch intent. onCreate reads both extras back, under the same keys.
     */
    public static void start(Context context, String title, String pageCode) {
        Intent intent = new Intent(context, HotCommodityListActivity.class);
        intent.putExtra("page_code", pageCode);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void initView() {
        setTitle2(title);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.colorWhite, R.color.colorWhiteFour, R.color.colorPrimary);

        // The spacing decoration is added only when none is present, so the gaps are never
        // doubled.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(GridSpacingDecoration.create(
                    SizeUtil.dp2px(this, 9.0F),
                    SizeUtil.dp2px(this, 15.0F),
                    2,
                    Color.parseColor("#f5f5f5")));
        }

        productAdapter = new MaterialAdapter();
        lRecyclerAdapter = new LRecyclerViewAdapter(productAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        emptyLayout = findViewById(R.id.layout_no_network);
        // The grid is hidden behind the empty layout when there is no network. loadHotGoods still
        // runs from onCreate.
        if (!networkAvailable) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_commodity_list);

        this.pageName = "mb_hot_gifts_column";

        pageCode = getIntent().getStringExtra("page_code");
        title = getIntent().getStringExtra("title");

        // The views and adapter must exist before listeners are bound and before the load callback
        // uses recyclerView and productAdapter.
        initView();

        bindListeners();

        loadHotGoods();
    }
}
