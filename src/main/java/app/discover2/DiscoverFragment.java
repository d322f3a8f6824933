/*
 * Shows a content page fetched from HealthApi2 for the page code set in onCreate: the first group
 * of the first returned page fills the header banner, and the remaining groups go to a
 * GroupAdapter wrapped in an LRecyclerViewAdapter. initView must run before initEvent and
 * loadData, since both use the views and adapters it creates. Pull-to-refresh reloads the page and
 * posts RefreshHomeDataBean on EventBus. The fragment stays registered on EventBus from onCreate
 * to onDestroy, and article or topic events update counts inside the held groups in place, then
 * redraw the affected row.
 */
package app.discover2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.banner.BannerImageLoader;
import app.discover.adapter.GroupAdapter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.HandPickArticleDataBean;
import com.torrono.mobile.health.bean.HandPickTopicDataBean;
import com.torrono.mobile.health.bean.event.ArticleUserOperateEvent;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.RefreshHomeDataBean;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.module.views.banner.Banner;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页精心挑选栏目
 */
public class DiscoverFragment extends BaseLazyFragment {

    private LRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private LRecyclerViewAdapter wrapperAdapter;
    private GroupAdapter dataAdapter;
    private Banner banner;
    /**
     * Set through setVisibleToUser; onResume reads it to decide whether to log the page view.
     */
    boolean visibleToUser;
    /**
     * Starts empty in initView so findGroupIndex works before any load; after a load it holds a
     * subList view of the response's list, and events change its beans in place.
     */
    private List<GroupBean> groups;
    private final String logTag = DiscoverFragment.class.getSimpleName();

    /**
     * Shows loading and requests the page list by app code and pageTag; both callbacks dismiss
     * loading and end the refresh animation before anything else.
     */
    private void loadData() {
        showLoading();
        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setAppCode(AppConfig.appCode);
        pageRequestBean.setCode(pageTag);
        HealthApi2.getInstance().getPageDetailList(pageRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> beanBaseResponseBean) {
                postDismissLoading();
                recyclerView.refreshComplete(0);
                // Only a response with code 0 and a non-empty group list on its first page is
                // used.
                if (beanBaseResponseBean.getCode() == 0 && !beanBaseResponseBean.getData().isEmpty()
                        && !beanBaseResponseBean.getData().get(0).getGroups().isEmpty()) {
                    // The first page's first group always feeds the banner; a reply with no page
                    // or no group changes nothing.
                    List<GroupBean> groups = beanBaseResponseBean.getData().get(0).getGroups();
                    GroupBean bannerGroup = groups.get(0);
                    List<MaterialBean> bannerMaterials = bannerGroup.getMaterials();
                    setBannerImages(bannerMaterials);
                    // With a single group, the list keeps the groups it showed before; with three
                    // groups, the adapter gets groups 1 and 2, because subList(1, 3) drops the
                    // banner group.
                    if (groups.size() >= 2) {
                        // Indexes in this field are one lower than in the response, and
                        // findGroupIndex and both event handlers use them.
                        DiscoverFragment.this.groups = groups.subList(1, groups.size());
                        dataAdapter.setGroups(DiscoverFragment.this.groups);
                    }
                }
            }

            @Override
            public void failure(String errorInfo) {
                // A failed request keeps whatever data is shown and only stops the indicators.
                postDismissLoading();
                recyclerView.refreshComplete(0);
            }
        });
    }

    /**
     * The page has no paging, so every load-more request marks the list as complete and the footer
     * shows its no-more hint.
     */
    private void onLoadMore() {
        recyclerView.setNoMore(true);
    }

    /**
     * When NetworkUtils reports type 2 the refresh ends at once with no request; otherwise the
     * page reloads and RefreshHomeDataBean is posted, an event this fragment does not subscribe
     * to.
     */
    private void onRefresh() {
        if (NetworkUtils.getNetworkType(activity) == 2) {
            recyclerView.refreshComplete(0);
        } else {
            loadData();
            EventBus.getDefault().post(new RefreshHomeDataBean());
        }
    }

    private void showNetworkError() {
        ViewUtils.showToast(activity, "请先连接网络哦");
    }

    /**
     * Only with a connection does it swap the empty view back for the list and reload; without one
     * it shows a toast asking the user to connect.
     */
    private void onEmptyClick(View view) {
        if (isNetWorkConnection) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initData();
        } else {
            activity.runOnUiThread(() -> showNetworkError());
        }
    }

    /**
     * The position is an index into the same list setBannerImages built its images from, one image
     * per material, so each banner page maps to its material.
     */
    private void onBannerClick(List<MaterialBean> bannerMaterials, int position) {
        MaterialBean bannerMaterial = bannerMaterials.get(position);
        if (bannerMaterial != null) {
            ContentNavigator.jumpToMaterial(getActivity(), bannerMaterial);
        }
    }

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    /**
     * An empty material list returns before the banner is touched, so the banner from an earlier
     * load stays as it was.
     */
    private void setBannerImages(List<MaterialBean> bannerMaterials) {
        List<String> images = new ArrayList<>(bannerMaterials.size());
        for (MaterialBean materialBean : bannerMaterials) {
            images.add(ContentUtils.getImg0Url(materialBean.getImageUrl()));
        }
        if (images.size() == 0) return;
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        // The limit equals the image count, so a banner with 4 images gets a limit of 4.
        banner.setOffscreenPageLimit(images.size());
        //设置图片集合
        banner.setImages(images);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // The listener captures this call's list, so clicks always resolve against the most
        // recently loaded materials.
        banner.setOnBannerListener(position -> onBannerClick(bannerMaterials, position));
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Returns the index of the first group that has more than one material and contains a material
     * of the given type, or -1 if none does. A group holding a single article is skipped: for
     * groups [one article, three materials including an article] the result is 1. The type must
     * not be null.
     */
    public int findGroupIndex(String type) {
        int index = 0;
        for (int i = 0; i < groups.size(); i++) {
            GroupBean groupBean = groups.get(i);
            List<MaterialBean> materials = groupBean.getMaterials();
            if (materials != null && materials.size() > 1) {
                for (MaterialBean materialBean : materials) {
                    if (type.equals(materialBean.getType())) {
                        index = i;
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Before initView has run, recyclerView is null and this does nothing.
     */
    public void attachAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        recyclerView.setOnRefreshListener(() -> onRefresh());
        emptyLayout.setOnClickListener(this::onEmptyClick);
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(getActivity()));
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.circle_color, R.color.white, R.color.black);
        // Groups are created empty here so event handlers arriving before the first load find
        // nothing and return.
        groups = new ArrayList<>();
        dataAdapter = new GroupAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(dataAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        // The header is inflated against rootView for layout params but not attached to it; the
        // wrapper adds it above the list, so the banner scrolls with the groups.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.discover_view_top, (ViewGroup) rootView, false);
        wrapperAdapter.addHeaderView(topView);
        banner = topView.findViewById(R.id.banner);

        emptyLayout = rootView.findViewById(R.id.ll_exception_empty);
        // Without a connection at creation, the empty layout replaces the list, and tapping it
        // retries through onEmptyClick.
        if (!isNetWorkConnection) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment;
    }

    @Override
    public String getPageTag() {
        return pageTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // pageTag is set here, before any load, because loadData sends it as the page code.
        pageTag = "mb_discover_carefully_chosen_column";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when visibleToUser is true does it upload a log from the current page to this one
        // and then mark this page as current; the upload must come first because it reads the
        // previous current page.
        if (visibleToUser) {
            TrackingLogger.getInstance().uploadPageLog(getActivity(), TrackingLogger.getInstance().getCurrentPage(), pageTag);
            TrackingLogger.getInstance().setCurrentPage(pageTag);
        }
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    /**
     * Runs on the main thread and searches only the first group findGroupIndex returns for
     * "article". The first material there with a matching object code and a non-null article bean
     * gets one change, checked in order: the like flag moves likeCount by one (10 with false
     * becomes 9), else the collect flag moves favoriteCount by one, else a read adds one to
     * viewCount. Materials with a matching code but no article bean are passed over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticleDataEvent(ArticleUserOperateEvent event) {
        if (TextUtils.isEmpty(event.getArticleCode())) {
            return;
        }
        int groupIndex = findGroupIndex("article");
        if (groupIndex == -1) return;
        List<MaterialBean> materials = groups.get(groupIndex).getMaterials();
        for (int j = 0; j < materials.size(); j++) {
            MaterialBean materialBean = materials.get(j);
            if (event.getArticleCode().equals(materialBean.getObjectCode())) {
                HandPickArticleDataBean articleDataBean = materialBean.getArticleDataBean();
                if (articleDataBean != null) {
                    if (event.getUserLikeOrUnlike() != null) {
                        articleDataBean.setLikeCount(event.getUserLikeOrUnlike()
                                ? articleDataBean.getLikeCount() + 1
                                : articleDataBean.getLikeCount() - 1);
                    } else if (event.getUserCollectOrRemoveCollect() != null) {
                        articleDataBean.setFavoriteCount(event.getUserCollectOrRemoveCollect()
                                ? articleDataBean.getFavoriteCount() + 1
                                : articleDataBean.getFavoriteCount() - 1);
                    } else if (event.isUserRead()) {
                        articleDataBean.setViewCount(articleDataBean.getViewCount() + 1);
                    }
                    // Position groupIndex of the inner adapter is redrawn, and the method returns
                    // so later matches stay unchanged.
                    dataAdapter.notifyItemChanged(groupIndex);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTopicDataEvent(DynamicUserOperateEvent event) {
        if (TextUtils.isEmpty(event.getTopicCode())) {
            return;
        }
        // A non-null isUserAdd of either value raises the first matching topic's objectCount by
        // one, for example 5 to 6; a null value changes nothing.
        if (event.isUserAdd() != null) {
            int groupIndex = findGroupIndex("topic");
            if (groupIndex == -1) return;
            List<MaterialBean> materials = groups.get(groupIndex).getMaterials();
            for (int j = 0; j < materials.size(); j++) {
                MaterialBean materialBean = materials.get(j);
                if (event.getTopicCode().equals(materialBean.getObjectCode())) {
                    HandPickTopicDataBean topicDataBean = materialBean.getTopicDataBean();
                    if (topicDataBean != null) {
                        topicDataBean.setObjectCount(topicDataBean.getObjectCount() + 1);
                        dataAdapter.notifyItemChanged(groupIndex);
                        return;
                    }
                }
            }
        }
    }


}
