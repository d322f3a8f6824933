/*
 * Shows the current user's gift coupons for one use status in a pull-to-refresh list, and falls
 * back to an empty layout when none come back. newInstance stores the status and a no-gift flag as
 * arguments, and onCreate reads them back. initView then builds the list and the empty views, and
 * requestGifts fetches the whole list in one request with no paging. The same request runs on
 * first load, on a pull-to-refresh when the network check allows it, and whenever a
 * RefreshIntegralGiftDataBean event arrives on the main thread.
 */
package integral.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.event.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.GetIntegralGiftRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralGiftActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import java.util.List;

import account.AccountHelper;
import integral.adapter.GiftAdapter;
import ui.refresh.OnLoadMoreListener;
import ui.refresh.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的模块中礼券列表
 */

public class IntegralGiftFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private GiftAdapter giftAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Status string from the "page_type" argument. It is sent with every request and also given to
     * the adapter, so it must be set in onCreate before initView runs.
     */
    private String useStatus;
    /**
     * From the "no_any_gift" argument. It only changes the empty state, swapping in the exchange
     * prompt and showing the button.
     */
    private boolean noAnyGift;

    private final int defaultPage = 1;
    private final int pageSize = 10;
    private TextView emptyButton;
    TextView emptyText;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上一级页面传过来的数据，判断加载什么样的页面
        Bundle bundle = getArguments();

        if (bundle != null) {//防崩溃
            // These keys must match the ones written in newInstance. Without arguments, both
            // fields keep their defaults, null and false.
            useStatus = bundle.getString("page_type");
            noAnyGift = bundle.getBoolean("no_any_gift");
        }
    }
    
    /**
     * Reloads the list whenever a RefreshIntegralGiftDataBean is delivered. It runs on the main
     * thread because requestGifts touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshIntegralGiftDataBean refreshIntegralGiftDataBean) {
        requestGifts();
    }

    /**
     * Sends only the app code, useStatus and the user's UUID, with no page number or size, and
     * hands the full result to setGifts.
     */
    private void requestGifts() {
        showLoading();
        GetIntegralGiftRequestBean bean = new GetIntegralGiftRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUseStatus(useStatus);
        bean.setUserId(AccountHelper.getInstance(getActivity()).getUUID());
        ApiClient.getInstance().getIntegralGift(bean, new ApiClient.ResponseCallback<BaseResponseBean<List<IntegralGiftBean>>>() {
            @Override
            public void success(BaseResponseBean<List<IntegralGiftBean>> bean) {
                postDismissLoading();
                if (bean.getCode() == 0) {
                    List<IntegralGiftBean> data = bean.getData();

                    if (data != null && data.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        giftAdapter.setGifts(data);
                        recyclerView.refreshComplete(0);

                        // Everything comes in one response, so load-more is switched off for short
                        // lists and otherwise the footer goes straight to its no-more state. For
                        // example, 3 gifts disable load-more, while 12 gifts show the no-more
                        // hint.
                        if (data.size() < 5)
                            recyclerView.setLoadMoreEnabled(false);
                        else
                            recyclerView.setNoMore(true);
                    } else {

                        // Null or empty data hides the list. The layout's default empty text stays
                        // unless noAnyGift asks for the exchange prompt and button.
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (noAnyGift) {//如果可用的礼券为空，则显示“去积分兑换”按钮
                            emptyText.setText("您还没有任何礼券哦，快用积分兑换吧~");
                            emptyButton.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // A non-zero code is shown the same way as an empty result, but without the
                    // exchange text or button.
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(String errMsg) {
                postDismissLoading();
                // Ends any pull-to-refresh still in progress, so the header stops after a failed
                // request.
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "获取数据失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts the status and the no-gift flag into the arguments Bundle, where onCreate reads them
     * back under the same keys.
     */
    public static IntegralGiftFragment newInstance(String param, boolean isNoAnyGift) {
        IntegralGiftFragment fragment = new IntegralGiftFragment();//实例化一个Fragment
        Bundle bundle = new Bundle();//创建bundle用于保存数据
        bundle.putString("page_type", param);//保存数据
        bundle.putBoolean("no_any_gift", isNoAnyGift);
        fragment.setArguments(bundle);//Bundle传递数据
        return fragment;
    }

    @Override
    protected void initView() {
        emptyLayout = rootView.findViewById(R.id.integral_mall_empty_layout);

        // The button and the text are looked up inside emptyLayout, so that layout must contain
        // both ids.
        emptyButton = emptyLayout.findViewById(R.id.empty_button);
        emptyText = emptyLayout.findViewById(R.id.empty_text);
        recyclerView = rootView.findViewById(R.id.integral_mall_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);

        giftAdapter = new GiftAdapter();
        // The adapter gets the same status that the request uses, read in onCreate before the view
        // is built.
        giftAdapter.setStatus(useStatus);
        wrapperAdapter = new LRecyclerViewAdapter(giftAdapter);
        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected void initData() {
        requestGifts();
    }

    @Override
    protected void initEvent() {
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host must be an IntegralGiftActivity or the cast throws. When isMallColumn
                // is true the activity finishes; otherwise IntegralMallActivity is started.
                if (((IntegralGiftActivity) getActivity()).isMallColumn()) getActivity().finish();
                else
                    getActivity().startActivity(new Intent(getActivity(), IntegralMallActivity.class));
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // All gifts arrive in one response, so load-more never fetches and only shows the
                // no-more footer.
                recyclerView.setNoMore(true);
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches unless getNetworkType returns 2. In that case it only stops the
                // refresh header.
                if (NetworkUtils.getNetworkType(getActivity()) != 2) {
                    requestGifts();
                } else {
                    recyclerView.refreshComplete(0);
                }
            }
        });
    }
}
