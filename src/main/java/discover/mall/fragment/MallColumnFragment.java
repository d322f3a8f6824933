/*
 * Loads and shows a mall column page: a banner header above a pull-to-refresh list of product
 * groups. initView builds the list with a GroupAdapter wrapped in an LRecyclerViewAdapter that
 * carries the banner header, and initEvent then attaches the refresh, load-more and retry
 * handlers. initData, refresh and retry all go through loadPageData, which requests the page named
 * by pageTag through HealthApi2. The first returned group fills the banner and the remaining
 * groups fill the list. A page-view log is sent on resume only after the owner has called
 * setVisibleToUser(true).
 */
package discover.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import app.banner.BannerImageLoader;
import app.mall.adapter.GroupAdapter;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.net.HealthApi2;

import image.ImageUtils2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.banner.listener.OnBannerListener;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallColumnFragment extends BaseLazyFragment {

    private LRecyclerView recyclerView;
    private LinearLayout headerLayout;
    private GroupAdapter groupAdapter;

    private LRecyclerViewAdapter lRecyclerAdapter;

    private Banner banner;

    /**
     * Paging is not used: any load-more request immediately marks the list as having no more
     * items, so the footer shows its "no more" hint instead of fetching.
     */
    private void onLoadMore() {
        recyclerView.setNoMore(true);
    }

    /**
     * Pull-to-refresh handler: when the network check fails it only ends the refresh, so the
     * header does not stay spinning while no request is made.
     */
    private void onRefresh() {
        // 2 表示无网络
        if (NetworkUtils.getNetworkType(activity) != 2) {
            initData();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Panel shown instead of the list when initView finds no connection; onRetryClick swaps it
     * back.
     */
    private LinearLayout retryLayout;

    private void showNetworkError() {
        ViewUtils.showToast(activity, "请先连接网络哦");
    }

    /**
     * With a connection, the list is made visible again before reloading so the results land in a
     * shown view. Without one, the toast is posted through the activity's UI thread.
     */
    private void onRetryClick(View view) {
        if (isNetWorkConnection) {
            retryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initData();
        } else {
            activity.runOnUiThread(this::showNetworkError);
        }
    }

    public static MallColumnFragment newInstance() {
        return new MallColumnFragment();
    }

    /**
     * Image URLs are built in the same order as materials, so a banner position is also an index
     * into materials for the click handler. An empty list returns before any banner setup, so the
     * banner is never started.
     */
    private void setupBanner(final List<MaterialBean> materials) {
        List<String> urls = new ArrayList<>(materials.size());
        for (MaterialBean material : materials) {
            urls.add(ImageUtils2.getFullUrl(material.getImageUrl()));
        }

        if (urls.size() == 0) {
            return;
        }

        banner.setImageLoader(new BannerImageLoader());
        // The offscreen limit equals the image count, so every page stays loaded; with 4 images, 4
        // offscreen pages are kept.
        banner.setOffscreenPageLimit(urls.size());
        banner.setImages(urls);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is used directly as an index into the materials list captured
                // when the banner was built.
                MaterialBean material = materials.get(position);
                CommodityDetailActivity.start(getActivity(), material.getObjectCode());
            }
        });

        banner.start();
    }

    /**
     * Replaces the adapter's groups with the given list, which here is a view onto the response's
     * group list.
     */
    private void loadGroups(List<GroupBean> groupBeans) {
        groupAdapter.setGroups(groupBeans);
    }

    /**
     * Shows loading, then requests the page whose code is pageTag; the callback decides what
     * reaches the banner and the list.
     */
    public void loadPageData() {
        showLoading();

        PageRequestBean request = new PageRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setCode(pageTag);
        HealthApi2.getInstance().getPageDetailList(request, new HealthApi2.ResponseCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> responseBean) {
                // Skips all view work once the fragment has left its activity, because the
                // response can arrive after that.
                if (MallColumnFragment.this.isDetached() || !MallColumnFragment.this.isAdded()) {
                    return;
                }
                postDismissLoading();
                recyclerView.refreshComplete(0);
                // A non-zero code or an empty data list leaves the current banner and groups as
                // they were. Only the first PageDataBean is read.
                if (responseBean.getCode() == 0 && !responseBean.getData().isEmpty()) {
                    // header
                    List<GroupBean> groups = responseBean.getData().get(0).getGroups();
                    // With no groups the method returns here; loading and refresh were already
                    // ended above, so nothing stays spinning.
                    if (groups == null || groups.isEmpty()) {
                        return;
                    }
                    // Group 0 is the banner. With 3 groups, the banner gets groups[0]'s materials
                    // and the list gets groups[1] and groups[2]; a single group gives the list an
                    // empty sublist.
                    setupBanner(groups.get(0).getMaterials());

                    // groups
                    loadGroups(groups.subList(1, groups.size()));

                }
            }

            @Override
            public void failure(String message) {
                // On failure, loading and refresh end and the existing content stays on screen.
                postDismissLoading();
                recyclerView.refreshComplete(0);
            }
        });

    }

    /**
     * 把adapter重新设置到recyclerView
     */
    public void attachAdapter() {
        // recyclerView is null until initView runs, so a call made before then does nothing.
        if (recyclerView != null) {
            recyclerView.setAdapter(lRecyclerAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_column;
    }

    /**
     * Set by the owner through setVisibleToUser; onResume logs a page view only while this is
     * true.
     */
    boolean visibleToUser;

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    @Override
    protected void initView() {
        headerLayout = rootView.findViewById(R.id.mall_column_header);
        recyclerView = rootView.findViewById(R.id.rv_goods);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.list_footer_bg, R.color.list_footer_text, R.color.footer_background);

        // GroupAdapter is wrapped so the banner layout can be added as a header above the groups.
        // The header is inflated against rootView only for layout params, without attaching, since
        // the wrapper adds it.
        groupAdapter = new GroupAdapter(getActivity());
        lRecyclerAdapter = new LRecyclerViewAdapter(groupAdapter);
        View bannerHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_banner_header, (ViewGroup) rootView, false);
        lRecyclerAdapter.addHeaderView(bannerHeaderView);
        recyclerView.setAdapter(lRecyclerAdapter);
        banner = bannerHeaderView.findViewById(R.id.banner);

        retryLayout = rootView.findViewById(R.id.ll_retry);
        // isNetWorkConnection comes from the base class; when it is false at view creation, the
        // retry panel replaces the list.
        if (!isNetWorkConnection) {
            retryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        // These listeners use views created in initView, so initEvent has to run after it.
        recyclerView.setOnLoadMoreListener(this::onLoadMore);

        recyclerView.setOnRefreshListener(this::onRefresh);

        retryLayout.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void initData() {
        loadPageData();
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    public String getPageTag() {
        return pageTag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Set before any load or resume, because loadPageData sends it as the request code and
        // onResume logs it.
        pageTag = "mb_discover_mall_column";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser) {
            // The previous current page is read before setCurrentPage overwrites it, so the log
            // records the move from that page to this one.
            TrackingLogger.getInstance().uploadPageLog(getActivity(), TrackingLogger.getInstance().getCurrentPage(), pageTag);
            TrackingLogger.getInstance().setCurrentPage(pageTag);
        }
    }
}
