/*
 * Shows the signed-in user's followed coaches as a list that supports pull-to-refresh and
 * load-more, and unfollows a coach on a long press. onCreate builds the views, wires the
 * listeners, then requests the first page. A refresh restarts paging at page 1, and load-more asks
 * for the next page until the last one has arrived. Every response is merged into the shared
 * concerns list, which backs the adapter and turns click positions into coaches. An unfollow drops
 * its row only after the server accepts it, and a concern-change event on the main thread triggers
 * another fetch.
 */
package com.torrono.mobile.health.mine.coach;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.UserCoachBean;
import com.torrono.mobile.health.bean.request.AddConcernRequest;
import com.torrono.mobile.health.bean.request.ListConcernRequest;
import com.torrono.mobile.health.bean.response.GsgResponse;
import com.torrono.mobile.health.bean.response.ListConcernResponse;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.tool.AmountFormatter;
import com.torrono.mobile.health.tool.DensityUtil;
import com.torrono.mobile.health.tool.OnAddressClickListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.training.activity.MineTrainingActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyConcernActivity extends BaseActivity implements OnAddressClickListener {
    private static final String TAG = MineTrainingActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView noDataText;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ConcernAdapter concernAdapter;
    private LinearLayout noDataLayout;
    private TextView titleText;
    /**
     * Backing list for concernAdapter and the list that click positions index into. It is created
     * in initViews, so it exists before any response or click can reach it.
     */
    private List<UserCoachBean> concerns;
    /**
     * Page to request next. It starts at 1, resetAndLoad sets it back to 1, and after each page
     * that is not the last it becomes the server's next value.
     */
    private int pageNumber = 1;
    private int pageSize = 100;
    /**
     * Set once the page just loaded equals the server's page count. Load-more then only shows the
     * no-more footer instead of fetching.
     */
    private boolean isLastPage = false;
    /**
     * Time in milliseconds of the last long press that was acted on. Presses within 300 ms of it
     * are ignored.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_data_list);
        // initViews must run before initListeners, because the listeners attach to the adapter and
        // recycler view that initViews creates.
        initViews();
        initListeners();
        requestData();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noDataText = findViewById(R.id.tv_no_data);
        noDataText.setText("亲，您没有关注任何教练！");
        noDataLayout = findViewById(R.id.layout_no_data);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("我的教练");
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // The spacing decoration is added only when none is present, so running this setup again
        // does not stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 12.0F), 0, 1));
        }

        concerns = new ArrayList<>();
        concernAdapter = new ConcernAdapter();
        // concernAdapter is wrapped by LRecyclerViewAdapter, and the wrapper is what the recycler
        // view shows. Data changes still go through concernAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(concernAdapter);

        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    private void initListeners() {
        concernAdapter.setOnItemClickListener(this);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is known, load-more just marks the list as finished.
                // Otherwise it fetches pageNumber, which the previous response has already
                // advanced.
                if (isLastPage) {
                    recyclerView.setNoMore(true);
                } else {
                    requestData();
                }
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When NetworkUtils reports any type other than 2, the list restarts from page 1.
                // For type 2 the refresh spinner is only stopped, with 0 items, and the current
                // list stays.
                if (NetworkUtils.getNetworkType(MyConcernActivity.this) != 2) {
                    resetAndLoad();
                } else {
                    recyclerView.refreshComplete(0);
                }
            }
        });
    }

    private void requestData() {
        fetchConcerns();
    }

    /**
     * Paging state must be reset before the fetch, because fetchConcerns reads pageNumber when it
     * builds the request.
     */
    private void resetAndLoad() {
        pageNumber = 1;
        isLastPage = false;
        fetchConcerns();
    }

    private void fetchConcerns() {
        showLoading();
        ListConcernRequest listConcernRequest = new ListConcernRequest();
        listConcernRequest.setAppCode(AppConstants.appCode);
        listConcernRequest.setUserId(AccountManager.getInstance(this).getUUID());
        listConcernRequest.setType("creator");
        listConcernRequest.setRole(AppConstants.role);
        listConcernRequest.setPageNumber(pageNumber);
        listConcernRequest.setPageSize(pageSize);
        ApiClient.getInstance().listConcern(listConcernRequest, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleResponse((ListConcernResponse) data);
            }

            public void handleResponse(ListConcernResponse response) {
                // The loading indicator and the refresh spinner are cleared first, so they stop
                // even when the code is non-zero or data is null.
                hideLoading();
                recyclerView.refreshComplete(0);
                if (response.getCode() == 0) {
                    ListConcernResponse.DataBean data = response.getData();
                    if (data != null) {
                        // Only a page-1 response replaces the list. Later pages are appended, so
                        // refreshing keeps no stale rows.
                        if (pageNumber == 1) {
                            concerns.clear();
                        }
                        for (UserCoachBean concernsBean : data.getDataList()) {
                            // Skip the coach with this fixed code
                            if (!concernsBean.getCode().equals("5000030")) {
                                concerns.add(concernsBean);
                            }
                        }

                        if (concerns.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // With fewer than 4 coaches kept, load-more is switched off. For
                            // example, a page that leaves 3 coaches after the skip disables it.
                            if (concerns.size() < 4) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                        }

                        concernAdapter.setData(concerns);

                        // If the server reports a page count of 1, the first response marks the
                        // last page and shows no-more. Otherwise pageNumber takes the server's
                        // next value for the following load-more.
                        if (pageNumber == data.getPageCount()) {
                            isLastPage = true;
                            recyclerView.setNoMore(true);
                        } else {
                            pageNumber = data.getNext();
                        }

                        recyclerView.refreshComplete(concerns.size());
                    }
                } else {
                    // A non-zero code shows the empty view even if earlier pages had loaded rows.
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String msg) {
                // On failure the spinners are stopped and the list keeps its current rows and
                // paging state.
                hideLoading();
                recyclerView.refreshComplete(0);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(this, StarCoachActivity.class);
        // The click position is one higher than the matching index in concerns, so position 1
        // opens concerns[0]. The coach code goes to StarCoachActivity under "code".
        intent.putExtra("code", concerns.get(position - 1).getCode());
        ExtraBean extraBean = AmountFormatter.parseExtraBean(concerns.get(position - 1).getObjectExtra());
        if (extraBean != null) {
            // A course count is passed only when the coach's extra data parses. Its course_num
            // string is converted with Integer.parseInt.
            intent.putExtra("number", Integer.parseInt(extraBean.getCourse_num()));
        }
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Two long presses within 300 ms count as one. For example, presses at t=1000 and t=1200
        // send a single remove request.
        if (System.currentTimeMillis() - lastClickTime > 300) {
            lastClickTime = System.currentTimeMillis();
            removeConcern(position - 1, concerns.get(position - 1).getCode());
        }
    }

    private void removeConcern(int num, String code) {
        // The coach object is captured now, so the success callback can find it by identity even
        // if the list has changed while the request was pending.
        final UserCoachBean target = concerns.get(num);
        AddConcernRequest addConcernRequest = new AddConcernRequest();
        addConcernRequest.setAppCode(AppConstants.appCode);
        addConcernRequest.setRole(AppConstants.role);
        addConcernRequest.setType("creator");
        addConcernRequest.setUserId(AccountManager.getInstance(this).getUUID());
        addConcernRequest.setCode(code);

        ApiClient.getInstance().removeConcern(addConcernRequest, new ApiClient.ApiCallback() {
            @Override
            public void success(Object data) {
                handleResponse((GsgResponse) data);
            }

            public void handleResponse(GsgResponse response) {
                if (response.getCode() == 0) {
                    // The entry taken when the press happened is looked up again here. It is
                    // dropped only once the server answers with code 0.
                    int index = concerns.indexOf(target);
                    if (index >= 0) {
                        concerns.remove(index);
                        concernAdapter.notifyItemRemoved(index);
                    }
                    // Sets the no-more footer from the adapter's count after removal: 4 or more
                    // rows shows it, fewer hides it.
                    if (concernAdapter.getItemCount() >= 4) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                    concernAdapter.notifyDataSetChanged();
                    if (concerns.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyBean notifyBean) {
        // Only a concern-change notification with code 0 triggers a fetch. It reuses the current
        // pageNumber, so the list is cleared first only when that value is 1.
        if (notifyBean.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_CONCERN) {
            if (notifyBean.getCode() == 0)
                fetchConcerns();
        }
    }
}
