/*
 * Lists goods for one category in a two-column pull-to-refresh grid. The category comes from the
 * "page_type" argument set by newInstance and read in onCreate. initData then picks one of two
 * requests: a per-category list from the server or, for "allgifts", the full list filtered on the
 * client by filterByCategory. Both paths feed the same adapter and stop the refresh indicator on
 * success or failure, and a pull-to-refresh simply reruns initData.
 */
package integral.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.request.CommodityClassifyRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import integral.adapter.IntegralCommodityAdapter;
import ui.decoration.GridSpacingDecoration;

public class IntegralGoodsFragment extends BaseLazyFragment implements ItemEventListener {

    private LRecyclerView recyclerView;
    private IntegralCommodityAdapter commodityAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private final boolean enabled = false;

    private final int firstPage = 1;
    private final int pageSize = 10;

    /**
     * Last list received. It is replaced on each successful response, and in the per-category path
     * it is set to the raw data, which may be null.
     */
    private List<IntegralCommodityBean> commodities;

    /**
     * Category code from the "page_type" argument. initData and filterByCategory call equals on
     * it, so it must be non-null before initData runs.
     */
    private String category;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_goods;
    }

    /**
     * 分类商品
     *
     * @param bean
     */
    private void requestCommodities(CommodityClassifyRequestBean bean) {
        showLoading();
        ApiClient.getInstance().getCommodityClassifyList(bean, new ApiClient.ResponseCallback<BaseResponseBean<List<IntegralCommodityBean>>>() {
            @Override
            public void success(BaseResponseBean<List<IntegralCommodityBean>> bean) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                // Only a zero code with a non-empty list updates the adapter. An empty or null
                // list leaves whatever items were already shown.
                if (bean.getCode() == 0) {
                    commodities = bean.getData();
                    if (bean.getData() != null && bean.getData().size() > 0) {//防止空数据闪退
                        commodityAdapter.setItems(bean.getData());
                        // Fewer than 5 items switches load-more off. For example, 4 goods hide the
                        // footer, while 5 or more leave it on, and loadMore then shows the no-more
                        // hint.
                        if (commodities.size() < 5)
                            recyclerView.setLoadMoreEnabled(false);
                    }
                }

            }

            @Override
            public void failure(String errMsg) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 全部商品
     *
     * @param bean
     */
    private void requestAllGoods(CommodityClassifyRequestBean bean) {
        showLoading();
        ApiClient.getInstance().getAllCommodityList(bean, new ApiClient.ResponseCallback<BaseResponseBean<List<IntegralCommodityBean>>>() {
            @Override
            public void success(BaseResponseBean<List<IntegralCommodityBean>> bean) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                if (bean.getCode() == 0) {
                    // The all-goods endpoint is sent no category code, so the result is narrowed
                    // here before display.
                    commodities = filterByCategory(bean.getData());
                    if (commodities != null && commodities.size() > 0) {//防止空数据闪退
                        commodityAdapter.setItems(commodities);
                        if (commodities.size() < 5)
                            recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                ToastHelper.makeToast(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // “全部”时排除积分商品，其余都按分类过滤
    private List<IntegralCommodityBean> filterByCategory(List<IntegralCommodityBean> all) {
        List<IntegralCommodityBean> filtered = new ArrayList<>();
        // A null response gives an empty list, which the caller treats as nothing to show.
        if (all == null) return filtered;

        for (IntegralCommodityBean bean : all) {
            // With codes score, food, score, "allgifts" keeps only food. Category "food" keeps
            // that one item, and category "score" keeps both score items.
            if (category.equals("allgifts")) {
                if (!bean.getCategoryCode().equals("score")) filtered.add(bean);
            } else if (category.equals(bean.getCategoryCode())) {
                filtered.add(bean);
            }
        }
        return filtered;
    }

    /**
     * Every load already returns the whole list, so load-more sends no request and just shows the
     * no-more footer.
     */
    private void loadMore() {
        recyclerView.setNoMore(true);
    }

    private void refresh() {
        // Reruns the same request choice as the first load unless getNetworkType returns 2. In
        // that case only the refresh header is stopped.
        if (NetworkUtils.getNetworkType(getActivity()) != 2) {
            initData();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * The parameter is stored under "page_type" and becomes the category in onCreate.
     */
    public static IntegralGoodsFragment newInstance(String year) {
        IntegralGoodsFragment fragment = new IntegralGoodsFragment();//实例化一个Fragment
        Bundle bundle = new Bundle();//创建bundle用于保存数据
        bundle.putString("page_type", year);//保存数据
        fragment.setArguments(bundle);//Bundle传递数据
        return fragment;
    }


    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.integral_mall_recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary, R.color.white);

        // The count check keeps a second build of the view on the same RecyclerView from stacking
        // another spacing decoration (9dp and 15dp for 2 columns).
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(GridSpacingDecoration.create(SizeUtil.dp2px(getActivity(), 9.0F), SizeUtil.dp2px(getActivity(), 15.0F), 2, Color.parseColor("#ffffff")));
        }

        // Starts empty so that commodities is not null before the first response.
        commodities = new ArrayList<>();
        commodityAdapter = new IntegralCommodityAdapter(getActivity());
        wrapperAdapter = new LRecyclerViewAdapter(commodityAdapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    protected void initData() {
        CommodityClassifyRequestBean bean = new CommodityClassifyRequestBean();
        bean.setFlag(false);
        bean.setAppCode(AppConfig.appCode);
        // Any category other than "allgifts" is sent as a category code for the server to filter.
        // "allgifts" sends none and filters locally.
        if (!category.equals("allgifts")) {
            bean.setCategoryCode(category);
            requestCommodities(bean);
        } else requestAllGoods(bean);
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(() -> loadMore());
        recyclerView.setOnRefreshListener(() -> refresh());
    }

    @Override
    public void onItemClick2(View view, int position) { }

    @Override
    public void onItemLongClick2(View view, int position) { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上一级页面传过来的数据，判断加载什么样的页面
        Bundle bundle = getArguments();

        if (bundle != null) {//防崩溃
            category = bundle.getString("page_type");
        }
    }
}
