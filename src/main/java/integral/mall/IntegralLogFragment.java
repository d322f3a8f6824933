/*
 * Shows the user's points log for one log type as a paged pull-to-refresh list. requestLogs asks
 * for the page in pageNumber and appends the result to logs, clearing the list first for page 1.
 * It then advances pageNumber from the server's next value until the page count is reached, which
 * sets noMore. loadMore fetches the next page until noMore is set, while refresh resets paging
 * through resetAndRequest so the list is rebuilt from page 1.
 */
package integral.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.request.GetIntegralLogRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralLogBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import account.AccountHelper;
import integral.adapter.IntegralLogAdapter;

/**
 * 我的模块中积分明细
 */

public class IntegralLogFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private IntegralLogAdapter logAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * All entries loaded so far across pages. The adapter is given this whole list after each
     * page.
     */
    List<IntegralLogBean> logs;

    /**
     * Page to request next, starting at 1. It is taken from the response's next value and set back
     * to 1 by resetAndRequest.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Set once the page just loaded equals the page count, so later load-more calls stop asking
     * the server.
     */
    private boolean noMore = false;

    private String logType;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_list;
    }

    private void requestLogs() {
        showLoading();
        GetIntegralLogRequestBean bean = new GetIntegralLogRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setType(logType);
        bean.setPageSize(pageSize);
        bean.setPageNumber(pageNumber);
        bean.setUserId(AccountHelper.getInstance(getActivity()).getUUID());
        ApiClient.getInstance().getIntegralLog(bean, new ApiClient.ResponseCallback<BaseResponseBean<PagingDataBean<IntegralLogBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<IntegralLogBean>> bean) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                if (bean.getCode() == 0) {
                    PagingDataBean<IntegralLogBean> data = bean.getData();

                    if (data != null) {
                        // Clearing only for page 1 makes a refresh replace the list, while later
                        // pages are appended.
                        if (pageNumber == 1) logs.clear();
                        logs.addAll(data.getDataList());

                        // Emptiness is judged on the accumulated list, so an empty later page
                        // still keeps earlier entries visible.
                        if (logs.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        logAdapter.setItems(logs);
                        // Example with pageCount 3: page 1 sets pageNumber to next (2), and page 2
                        // moves it to 3. Page 3 matches the count, so noMore is set and the footer
                        // shows no more. With a single page, load-more is switched off instead.
                        if (pageNumber == data.getPageCount()) {
                            noMore = true;

                            if (pageNumber == 1)
                                recyclerView.setLoadMoreEnabled(false);
                            else recyclerView.setNoMore(true);
                        } else pageNumber = data.getNext();

                        // Passes the number of loaded items so the list can end its refresh or
                        // load-more state.
                        recyclerView.refreshComplete(logs.size());
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String errMsg) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMore() {
        // Once the last page is in, load-more only shows the no-more footer. Otherwise it requests
        // the page already stored in pageNumber.
        if (noMore) recyclerView.setNoMore(true);
        else requestLogs();
    }

    private void refresh() {
        // Reloads from page 1 unless getNetworkType returns 2. In that case only the refresh
        // header is stopped.
        if (NetworkUtils.getNetworkType(getActivity()) != 2) {
            resetAndRequest();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    public static IntegralLogFragment newInstance(String param) {
        IntegralLogFragment fragment = new IntegralLogFragment();//实例化一个Fragment
        Bundle bundle = new Bundle();//创建bundle用于保存数据
        bundle.putString("page_type", param);//保存数据
        fragment.setArguments(bundle);//Bundle传递数据
        return fragment;
    }


    /**
     * The reset must come before requestLogs reads pageNumber. Without it, a refresh would ask for
     * the next page and append it to the old entries instead of clearing them.
     */
    private void resetAndRequest() {
        pageNumber = 1;
        noMore = false;
        requestLogs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上一级页面传过来的数据，判断加载什么样的页面
        Bundle bundle = getArguments();

        if (bundle != null) {//防崩溃
            logType = bundle.getString("page_type");
        }
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.integral_mall_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);

        emptyLayout = rootView.findViewById(R.id.integral_mall_empty_layout);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the app's line drawable between log rows.
        divider.setDrawable(this.getResources().getDrawable(R.drawable.vertical_line_decoration));
        recyclerView.addItemDecoration(divider);

        logs = new ArrayList<>();
        logAdapter = new IntegralLogAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(logAdapter);

        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected void initData() {
        requestLogs();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(() -> loadMore());
        recyclerView.setOnRefreshListener(() -> refresh());
    }
}
