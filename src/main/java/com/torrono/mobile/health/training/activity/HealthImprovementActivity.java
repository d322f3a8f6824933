/*
 * Shows the materials of one page-detail as a single list with no paging, and opens a material's
 * training detail when it is tapped. The page code and optional title come from the mCode and
 * title intent extras, and the code is also used as pageName. setupViews builds the list and calls
 * loadMaterials, which replaces materials with the first group of the first data entry. When that
 * request fails without a network, an empty layout takes the list's place, and tapping it retries
 * once a network is available.
 */
package com.torrono.mobile.health.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.MBPageDetailRequest;
import com.torrono.mobile.health.bean.response.MBPageDetailResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;

import java.util.ArrayList;
import java.util.List;

import app.training.adapter.MaterialListAdapter;

public class HealthImprovementActivity extends BaseActivity implements ItemEventListener {

    private LRecyclerView recyclerView;
    private MaterialListAdapter courseAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private LinearLayout emptyLayout;

    private String pageCode;
    private String pageTitle;
    /**
     * Shared with the adapter, which is built in setupViews from this same instance.
     */
    private final List<MaterialBean> materials = new ArrayList<>();


    private void loadMaterials() {
        MBPageDetailRequest request = new MBPageDetailRequest();
        request.setAppCode(AppConfig.appCode);
        request.setCode(pageCode);
        HealthApi2.getInstance().getPageDetail(request, new HealthApi2.ResultCallback<MBPageDetailResponse>() {
            @Override
            public void success(MBPageDetailResponse result) {
                // Stops the footer before the result is checked, so it stops even for a non-zero
                // code.
                recyclerView.refreshComplete(0);
                if (result.getCode() == 0 && result.getData().size() > 0) {
                    materials.clear();
                    // Only the first group of the first data entry is shown. Replacing the list
                    // instead of appending means repeated loads do not duplicate items.
                    materials.addAll(result.getData().get(0).getGroups().get(0).getMaterials());
                    courseAdapter.notifyDataSetChanged();
                    // The whole list comes in one response, so the footer is put into its no-more
                    // state.
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void failure(String errorMsg) {
                recyclerView.refreshComplete(0);
                // On failure, the empty layout is shown only when there is no network. When
                // online, the list stays visible.
                if (networkAvailable) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindEmptyClick() {
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkAvailable) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadMaterials();
                } else {
                    showToastMessage("请先连接网络哦");
                }
            }
        });
    }

    private void setupViews() {
        // An empty or absent title extra falls back to the built-in plan title.
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle2(pageTitle);
        } else {
            setTitleRes(R.string.health_improvement_plan);
        }
        emptyLayout = findViewById(R.id.ll_not_data);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(this, 12), 0, 1));
        }
        // The adapter receives a fixed column code, no matter which pageCode was passed in.
        courseAdapter = new MaterialListAdapter(materials, "mb_everyone_training_column");
        wrapperAdapter = new LRecyclerViewAdapter(courseAdapter);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        recyclerView.setAdapter(wrapperAdapter);

        courseAdapter.setListener(this);
        recyclerView.setPullRefreshEnabled(false);
        loadMaterials();
    }

    @Override
    public void onItemClick2(View v, int position) {
        // Positions are offset by one from list indexes, and out-of-range positions are ignored.
        // The detail screen gets the material's object code.
        if ((position - 1) >= 0 && (position - 1) < materials.size()) {
            Intent intent = new Intent(this, FreeTrainingDetailActivity.class);
            intent.putExtra("code", materials.get(position - 1).getObjectCode());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(View v, int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_improvement);
        // Read before setupViews, because loadMaterials uses pageCode for its request.
        pageCode = getIntent().getStringExtra("mCode");
        pageTitle = getIntent().getStringExtra("title");

        pageName = pageCode;
        setupViews();
        bindEmptyClick();
    }
}
