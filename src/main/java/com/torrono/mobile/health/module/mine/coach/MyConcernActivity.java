/*
 * Shows the coaches the current user follows as a paged list, where a tap opens a coach's page and
 * a long press unfollows it. onCreate, pull-to-refresh, load-more and the concern-change event all
 * reach requestConcernList, which fetches the page in pageNumber and merges it into concernList,
 * the list the adapter draws. refreshConcernList resets the paging state first so the reply
 * replaces the list, while load-more asks for the page the previous reply moved pageNumber to.
 * Unfollowing runs through removeConcern and edits the same concernList in place.
 */
package com.torrono.mobile.health.module.mine.coach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.UserCoachBean;
import com.torrono.mobile.health.bean.request.AddConcernRequest;
import com.torrono.mobile.health.bean.request.ListConcernRequest;
import com.torrono.mobile.health.bean.response.DataResponse;
import com.torrono.mobile.health.bean.response.ListConcernResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.training.activity.MineTrainingActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;
import account.AccountHelper;
import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;
import concern.ConcernAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConcernActivity extends BaseActivity implements ItemEventListener {
    private static final String TAG = MineTrainingActivity.class.getSimpleName();
    private LRecyclerView recyclerView;
    private ConcernAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;  //recyclerAdapter，可以为 Adapter 增加头部
    private TextView emptyText;
    private LinearLayout emptyView;
    private List<UserCoachBean> concernList;
    /**
     * Time of the last accepted long press, used to ignore another one within 300 ms.
     */
    private long lastClickTime4;
    /**
     * Next page to request; starts at 1 and moves to the server's next value after each reply that
     * is not the last page.
     */
    private int pageNumber = 1;
    private final int pageSize = 100;
    /**
     * Set once the last page arrives so load-more stops requesting; only refreshConcernList clears
     * it.
     */
    private boolean noMore = false;

    /**
     * Reads pageNumber at call time, so callers choose the page by setting pageNumber before
     * calling. The loading indicator stays up until one of the callbacks hides it.
     */
    private void requestConcernList() {
        showDefaultLoading();
        ListConcernRequest request = new ListConcernRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setType("creator");
        request.setRole(AppConfig.userType);
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        HealthApi2.getInstance().listConcern(request, new HealthApi2.ResultCallback<ListConcernResponse>() {
            @Override
            public void success(ListConcernResponse responseData) {
                hideLoading();
                // Ends any running refresh or load-more at once, so the indicators stop even when
                // the body below does nothing, e.g. when the data is null.
                recyclerView.refreshComplete(0);
                if (responseData.getCode() == 0) {
                    ListConcernResponse.DataBean mData = responseData.getData();
                    if (mData != null) {
                        // Only the first page replaces the list and later pages are appended, so a
                        // refresh after paging starts again from an empty list.
                        if (pageNumber == 1) {
                            concernList.clear();
                        }
                        for (UserCoachBean u1 : mData.getDataList()) {
                            //过滤掉编号为 5000030 的教练
                            if (!u1.getCode().equals("5000030")) {
                                concernList.add(u1);
                            }
                        }
                        // Decided after filtering: a page whose only entry is the filtered coach
                        // still counts as empty and shows the empty view.
                        if (concernList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // With fewer than 4 coaches shown, load-more is switched off below,
                            // and nothing in this class switches it back on.
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            //屏蔽首页加载更多操作
                            if (concernList.size() < 4)
                                recyclerView.setLoadMoreEnabled(false);
                        }
                        adapter.setData(concernList);
                        // Paging ends when the requested page equals the server's page count. For
                        // example, with pageCount 3 the replies for pages 1 and 2 advance
                        // pageNumber through getNext, and the reply for page 3 sets noMore.
                        if (pageNumber == mData.getPageCount()) {
                            noMore = true;
                            recyclerView.setNoMore(true);
                        } else {
                            pageNumber = mData.getNext();
                        }
                        recyclerView.refreshComplete(concernList.size());
                    }
                } else {
                    // A non-zero response code is handled like an empty result and hides the list,
                    // even if earlier pages were loaded.
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String message) {
                // On failure the list keeps its content and pageNumber is unchanged, so the next
                // load-more asks for the same page again.
                hideLoading();
                recyclerView.refreshComplete(0);
            }
        });
    }

    private void loadNextPage() {
        requestConcernList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_concern);
        initView();
        initListeners();
        loadNextPage();
    }

    private void initListeners() {

        adapter.setOnItemEventListener(this);
        // While noMore is set no request is made; the footer is only told again that there is
        // nothing more.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMore)
                    recyclerView.setNoMore(true);
                else
                    loadNextPage();
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A network type other than 2 triggers a reload; for 2 the refresh indicator is
                // simply closed.
                if(NetworkUtils.getNetworkType(MyConcernActivity.this) != 2){
                    refreshConcernList();
                }else{
                    recyclerView.refreshComplete(0);
                }
            }
        });

    }
    /**
     * Resetting both fields before the request sends the reply into the first-page branch, which
     * clears concernList, and lets load-more run again.
     */
    private void refreshConcernList() {
        pageNumber = 1;
        noMore = false;
        requestConcernList();
    }

    @Override
    public void onItemLongClick2(View view, int position) {
        // Presses closer than 300 ms to the last accepted one are dropped, so one coach isn't sent
        // for removal twice. List positions are one above the concernList index: the first coach
        // arrives as 1 and maps to index 0.
        if (System.currentTimeMillis() - lastClickTime4 > 300L) {
            position = position - 1;
            lastClickTime4 = System.currentTimeMillis();
            // The element leaves concernList, and its row the list, only when removeConcern
            // succeeds.
            removeConcern(position, concernList.get(position).getCode());
        }
    }

    /**
     * Sends the removal for code. Only on response code 0 does it drop the coach that was at
     * position when pressed from concernList and redraw the whole adapter. On failure, the list
     * is left as it was.
     */
    private void removeConcern(int position, String code) {
        // The coach is captured now and removed by reference later, so the removal does not rely
        // on position still pointing at the same coach when the response arrives.
        final UserCoachBean target = concernList.get(position);
        AddConcernRequest request = new AddConcernRequest();
        request.setAppCode(AppConfig.appCode);
        request.setRole(AppConfig.userType);
        request.setType("creator");
        request.setUserId(AccountHelper.getInstance(this).getUUID());
        request.setCode(code);
        HealthApi2.getInstance().removeConcern(request, new HealthApi2.ResultCallback<DataResponse>() {
            @Override
            public void success(DataResponse responseData) {
                if (responseData.getCode() == 0) {
                    concernList.remove(target);
                    recyclerView.setNoMore(adapter.getItemCount() >= 4);
                    adapter.notifyDataSetChanged();
                    if (concernList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "获取epg失败");
            }
        });
    }

    private void initView() {
        setTitle2("我的教练");
        emptyText = findViewById(R.id.empty_desc_text);
        emptyText.setText("亲，您没有关注任何教练！");
        emptyView = findViewById(R.id.empty_view_layout);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
        // The check stops a second spacing decoration from stacking on a list that already has
        // one; the gap is 12 dp converted to pixels.
        if (recyclerView.getItemDecorationCount() == 0) {
            int sp_width = SizeUtil.dp2px(this, 12.0F);
            recyclerView.addItemDecoration(new SpaceItemDecoration(sp_width, 0, 1));
        }
        concernList = new ArrayList<>();
        adapter = new ConcernAdapter();
        // The list view holds this wrapper, while the inner ConcernAdapter supplies the coach rows
        // and is the one redrawn after a removal.
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(this), false);
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onItemClick2(View view, int position) {
        // The same one-row offset as in onItemLongClick2.
        position = position - 1;
        Intent intent = new Intent();
        intent.setClass(this, StarCoachActivity.class);
        intent.putExtra("code", concernList.get(position).getCode());
        ExtraBean extraBean2 = StringUtil.parseExtraBean(concernList.get(position).getObjectExtra());
        if (extraBean2 != null && TextUtils.isDigitsOnly(extraBean2.getMobile_course_num())) {
            // This is added only when the object extra parses and its course number is a decimal
            // integer.
            intent.putExtra("number", Integer.parseInt(extraBean2.getMobile_course_num()));
        }
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so it may touch views. A change with code 0 reloads using the
     * current pageNumber without resetting it: the reply replaces the list only if pageNumber is
     * 1, and otherwise the fetched page is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyBean messageEvent) {
        if (messageEvent.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_CONCERN
                && messageEvent.getCode() == 0) {
            requestConcernList();
        }
    }
}
