/*
 * Shows the current user's expense bills in a paged list that loads more on scroll and has
 * pull-to-refresh turned off. initView builds the list (ExpendBillAdapter wrapped in an
 * LRecyclerViewAdapter). initData shows a loading indicator and requests the first page, and each
 * load-more event requests the next page until the last page has arrived. Every page is appended
 * to one dataList that is also the adapter's backing list, while pageNumber and noMoreData carry
 * the paging position between requests. initEvent uses recyclerView, so it depends on initView
 * having run first.
 */
package app.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.request.RedPacketDetailRequest;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.module.mine.wallet.BillWalletDetailSingleActivity;
import com.torrono.mobile.health.net.HealthApi2;

import account.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import ui.refresh.OnItemClickListener;
import ui.refresh.OnLoadMoreListener;

public class ExpendBillFragment extends BaseFragment {

    /**
     * The arguments bundle is empty; the fragment reads no parameters.
     */
    public static ExpendBillFragment newInstance() {
        Bundle args = new Bundle();
        ExpendBillFragment fragment = new ExpendBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LRecyclerView recyclerView;
    private ExpendBillAdapter billAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private List<RedPacketDetailResponseBean.DataBean.DataListBean> dataList;
    private TextView emptyView;
    /**
     * Page to request next, starting at 1; it is replaced by the server's next value after each
     * non-empty page that is not the last.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Becomes true once the loaded page number equals the server's page count, and from then on
     * load-more only shows the no-more footer.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expend_bill;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request is sent once the last page is in, so the same final page is not
                // appended twice.
                if (noMoreData) {
                    recyclerView.setNoMore(true);
                } else {
                    loadBills();
                }
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.lr_bills);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setText("暂无记录哦");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        // The adapter shares the same list instance that loadBills appends to.
        billAdapter = new ExpendBillAdapter(dataList);
        // This wrapper, not the bill adapter, is what goes to the RecyclerView and receives the
        // item click listener.
        lRecyclerAdapter = new LRecyclerViewAdapter(billAdapter);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setEmptyView(emptyView);
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside dataList are ignored, so dataList.get cannot throw.
                if (position >= 0 && position < dataList.size()) {
                    Intent intent = new Intent(getActivity(), BillWalletDetailSingleActivity.class);
                    // The detail screen receives the bill id under the "billID" extra.
                    intent.putExtra("billID", dataList.get(position).getId());
                    getActivity().startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void initData() {
        showLoading();
        loadBills();
    }

    /**
     * Builds a request for page pageNumber of pageSize "expend" bills with group type 0 for the
     * user id from AccountHelper, and applies the reply in the callback.
     */
    private void loadBills() {
        RedPacketDetailRequest requestBean = new RedPacketDetailRequest();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(pageSize);
        requestBean.setBillType("expend");
        requestBean.setGroupType(0);
        HealthApi2.getInstance().getRedPacketDetail(requestBean, new HealthApi2.ResultCallback<RedPacketDetailResponseBean>() {
            @Override
            public void success(RedPacketDetailResponseBean data) {
                postDismissLoading();
                // A non-zero code dismisses the loading indicator and ends the footer's loading state.
                if (data.getCode() == 0) {
                    // A reply with no data or an empty page hides the list instead of appending,
                    // and the empty view is left to LRecyclerView.
                    if (data.getData() != null && data.getData().getDataList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        dataList.addAll(data.getData().getDataList());
                        // setData gets back the same list it already holds, so the effect is the
                        // inner adapter's notifyDataSetChanged; the wrapper is notified on the
                        // next line.
                        billAdapter.setData(dataList);
                        lRecyclerAdapter.notifyDataSetChanged();
                        if (data.getData() != null) {
                            // For example, with a page count of 3, loading pages 1 and 2 moves
                            // pageNumber to the server's next value, and loading page 3 sets
                            // noMoreData and leaves pageNumber at 3.
                            if (pageNumber == data.getData().getPageCount()) {
                                noMoreData = true;
                            } else {
                                pageNumber = data.getData().getNext();
                            }
                            // Ends the footer's loading state so a later scroll can trigger the
                            // next load.
                            recyclerView.refreshComplete(pageSize);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.refreshComplete(pageSize);
                }
            }

            @Override
            public void failure(String error) {
                postDismissLoading();
                // pageNumber is unchanged on failure, so the next load-more asks for the same page
                // again.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
