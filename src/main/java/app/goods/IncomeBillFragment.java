/*
 * Shows the current user's income bills in a paged list that loads more on scroll and has no
 * pull-to-refresh. initView wires IncomeBillAdapter inside an LRecyclerViewAdapter with a small
 * loading footer and an empty view. initData and each load-more event call loadBills, which
 * appends the returned page to the shared dataList and advances pageNumber until the server's page
 * count is reached. A RefreshTrainingDataBean event delivered on the main thread runs initData
 * again, and a row tap opens the bill detail screen.
 */
package app.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.event.RefreshTrainingDataBean;
import com.torrono.mobile.health.bean.request.RedPacketDetailRequest;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.module.mine.wallet.BillWalletDetailSingleActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import account.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeBillFragment extends BaseFragment
{

    private LRecyclerView recyclerView;
    private IncomeBillAdapter billAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private List<RedPacketDetailResponseBean.DataBean.DataListBean> dataList;
    private TextView emptyView;
    /**
     * Next page to request, starting at 1 and replaced by the server's next value after each
     * non-final page.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Set when the loaded page equals the server's page count; onLoadMore then stops requesting.
     */
    private boolean noMoreData = false;
    public static IncomeBillFragment newInstance()
    {
        Bundle args = new Bundle();
        IncomeBillFragment fragment = new IncomeBillFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_income_bill;
    }

    @Override
    protected int getMenuResId()
    {
        return 0;
    }

    @Override
    protected void initEvent()
    {

        // Needs recyclerView from initView, so initView must already have run.
        recyclerView.setOnLoadMoreListener(this::onLoadMore);

    }

    @Override
    protected void initView()
    {
        recyclerView = rootView.findViewById(R.id.lr_bills);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setText("暂无记录哦");
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        dataList = new ArrayList<>();
        billAdapter = new IncomeBillAdapter(dataList);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        // The wrapper adapter is what the RecyclerView uses and what reports item clicks.
        lRecyclerAdapter = new LRecyclerViewAdapter(billAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setEmptyView(emptyView);
        lRecyclerAdapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Runs on the main thread, so the loading indicator and the request start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshTrainingDataBean event)
    {
        // pageNumber, noMoreData and dataList are not reset here, so the request goes on from the
        // current paging position and the reply is appended.
        initData();
    }

    @Override
    protected void initData()
    {
        showLoading();
        loadBills();
    }

    /**
     * Asks for page pageNumber of pageSize "income" bills, group type 0, for the user id from
     * AccountHelper; the callback applies the reply.
     */
    private void loadBills()
    {
        RedPacketDetailRequest requestBean = new RedPacketDetailRequest();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(pageSize);
        requestBean.setBillType("income");
        requestBean.setGroupType(0);
        HealthApi2.getInstance().getRedPacketDetail(requestBean, new HealthApi2.ResultCallback<RedPacketDetailResponseBean>()
        {
            @Override
            public void success(RedPacketDetailResponseBean data)
            {
                postDismissLoading();
                // A non-zero code dismisses the loading indicator and ends the load.
                if (data.getCode() == 0)
                {
                    // No data or an empty page hides the list rather than adding to it.
                    if (data.getData() != null && data.getData().getDataList().size() > 0)
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                        dataList.addAll(data.getData().getDataList());
                        // The same list is passed back, which only re-notifies the inner adapter;
                        // the wrapper is notified just after.
                        billAdapter.setData(dataList);
                        lRecyclerAdapter.notifyDataSetChanged();
                        if (data.getData() != null)
                        {
                            // With a page count of 2, page 1 moves pageNumber to the server's next
                            // value, and page 2 sets noMoreData and keeps pageNumber at 2.
                            if (pageNumber == data.getData().getPageCount())
                            {
                                noMoreData = true;
                            }
                            else
                            {
                                pageNumber = data.getData().getNext();
                            }
                            // Clears the footer's loading state so the next scroll can load again.
                            recyclerView.refreshComplete(pageSize);
                        }
                    }
                    else
                    {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    recyclerView.refreshComplete(pageSize);
                }
            }

            @Override
            public void failure(String error)
            {
                postDismissLoading();
                // pageNumber stays the same after a failure, so the next scroll retries that page.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    @Override
    public void onStart()
    {

        super.onStart();
    }

    @Override
    public void onStop()
    {

        super.onStop();
    }


    private void onLoadMore()
    {
        // Once the last page is loaded, only the no-more footer is shown and no request is sent.
        if (noMoreData)
        {
            recyclerView.setNoMore(true);
        }
        else
        {
            loadBills();
        }
    }

    private void onItemClick(View view, int position)
    {
        // Ignores positions outside dataList, so get cannot throw.
        if (position >= 0 && position < dataList.size())
        {
            Intent intent = new Intent(getActivity(), BillWalletDetailSingleActivity.class);
            intent.putExtra("billID", dataList.get(position).getId());
            getActivity().startActivity(intent);
        }

    }

}
