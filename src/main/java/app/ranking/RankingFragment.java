/*
 * Shows a ranking of up to 500 users in one of two modes: a step ranking when no ranking code was
 * passed in, and a clock-in ranking for the given code otherwise. loadRanking sends one request
 * per load, and handleRankingResponse splits the reply. The caller's own entry and the first three
 * entries go into a header that LRecyclerViewAdapter wraps around RankingAdapter, and entries from
 * the fourth on go into RankingAdapter. Taps on the top three, on the own entry or on a list row
 * each pick or build a TopBean and pass it to openDetail, which opens the detail screen for the
 * mode. A ribbon animation in the header starts and stops with visibility, onStop and scroll
 * position.
 */
package app.ranking;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import com.torrono.mobile.health.bean.request.ClockInRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.bean.response.StepRankingRequestBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.data.ranking.StepRankingDetailActivity;
import com.torrono.mobile.health.data.ranking.TrainingRankingDetailActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.health.view.widget.RibbonView;

import java.util.List;

import account.AccountHelper;

public class RankingFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    /**
     * Null until initView runs. setUserVisibleHint and onStop can arrive before that, so both
     * check it before use.
     */
    RibbonView ribbonView;
    TextView titleText;
    ImageView firstAvatar;
    TextView firstName;
    TextView firstSignCount;
    TextView firstLikeCount;
    ImageView secondAvatar;
    TextView secondName;
    TextView secondSignCount;
    TextView secondLikeCount;
    ImageView thirdAvatar;
    TextView thirdName;
    TextView thirdSignCount;
    TextView thirdLikeCount;
    /**
     * The caller's own entry in the header. Its views use the same ids as a list row, but they are
     * looked up through the header, so they resolve within the header only.
     */
    ViewGroup selfContainer;
    TextView selfRank;
    ImageView selfAvatar;
    TextView selfName;
    TextView selfSignCount;
    TextView selfLikeCount;

    //排名类型
    private String rankingCode;
    //是否总榜
    private boolean total;
    //是否已加载
    private boolean loaded;

    private RankingAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Last successful reply. onItemClick indexes its full top list, so it must be the same list
     * whose tail was handed to the adapter.
     */
    private RankingListBean rankingList;

    private final int startPage = 1;
    private final int pageSize = 10;
    /**
     * Sent as limit or size in both requests; the header title text also names 500.
     */
    private final int maxRank = 500;
    private final boolean stepMode = false;
    /**
     * Copied from the last successful reply and passed to every detail screen; it stays 0 until a
     * reply succeeds.
     */
    private long totalCount;

    /**
     * Stores the code under "code" and the flag under "is_total", and onCreate reads them back by
     * the same keys. A null or empty code selects step mode.
     */
    public static RankingFragment newInstance(String rankingCode, boolean total) {
        Bundle args = new Bundle();
        RankingFragment fragment = new RankingFragment();
        args.putString("code", rankingCode);
        args.putBoolean("is_total", total);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes a null code, so isStepMode is true for the created fragment.
     */
    public static RankingFragment newTotalInstance(boolean total) {
        return newInstance(null, total);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, rankingCode stays null and total stays false, which selects the daily
        // step ranking.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            rankingCode = arguments.getString("code");
            total = arguments.getBoolean("is_total");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loadRanking();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ribbonView != null) {
            ribbonView.stopAnim();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (ribbonView != null) {
            if (isVisibleToUser) {
                ribbonView.startAnim();
            } else {
                ribbonView.stopAnim();
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_main;
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.income_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Footer texts for loading, no more data and network error, in that order.
        recyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        recyclerView.setFooterViewColor(R.color.loading_indicator, R.color.text_secondary,
                R.color.white);

        adapter = new RankingAdapter();
        // The wrapper adds header and footer rows around RankingAdapter. RankingAdapter's click
        // listener reports the position RankingAdapter was bound with, and onItemClick maps that
        // back into the full list.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        // Inflated against rootView only for layout parameters; the wrapper, not rootView, holds
        // the header.
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_ranking, (ViewGroup) rootView, false);
        wrapperAdapter.addHeaderView(header);
        recyclerView.setAdapter(wrapperAdapter);

        ribbonView = header.findViewById(R.id.view_ribbon);
        titleText = header.findViewById(R.id.title_text);
        titleText.setText("全国Top500");
        TextView typeText = header.findViewById(R.id.type_text);
        firstAvatar = header.findViewById(R.id.first_avatar);
        firstName = header.findViewById(R.id.first_name);
        firstSignCount = header.findViewById(R.id.first_sign);
        firstLikeCount = header.findViewById(R.id.first_like);

        secondAvatar = header.findViewById(R.id.second_avatar);
        secondName = header.findViewById(R.id.second_name);
        secondSignCount = header.findViewById(R.id.second_sign);
        secondLikeCount = header.findViewById(R.id.second_like);

        thirdAvatar = header.findViewById(R.id.third_avatar);
        thirdName = header.findViewById(R.id.third_name);
        thirdSignCount = header.findViewById(R.id.third_sign);
        thirdLikeCount = header.findViewById(R.id.third_like);

        selfContainer = header.findViewById(R.id.self_container);
        selfRank = header.findViewById(R.id.item_ranking);
        selfAvatar = header.findViewById(R.id.item_avatar);
        selfName = header.findViewById(R.id.item_name);
        selfSignCount = header.findViewById(R.id.item_sign_count);
        selfLikeCount = header.findViewById(R.id.item_like);

        // Only the sign counts of the header's top three get a mode icon here; list rows and the
        // own entry are left as their layouts define them.
        Drawable stepDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_step_normal);
        Drawable signDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_day6_normal);

        if (isStepMode()) {
            typeText.setText("步数");
            firstSignCount.setCompoundDrawablesWithIntrinsicBounds(stepDrawable, null, null, null);
            secondSignCount.setCompoundDrawablesWithIntrinsicBounds(stepDrawable, null, null, null);
            thirdSignCount.setCompoundDrawablesWithIntrinsicBounds(stepDrawable, null, null, null);
        } else {
            typeText.setText("打卡");
            firstSignCount.setCompoundDrawablesWithIntrinsicBounds(signDrawable, null, null, null);
            secondSignCount.setCompoundDrawablesWithIntrinsicBounds(signDrawable, null, null, null);
            thirdSignCount.setCompoundDrawablesWithIntrinsicBounds(signDrawable, null, null, null);
        }
    }

    @Override
    protected void initData() {
        loaded = false;
        loadRanking();
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);

        // findLastVisibleItemPosition counts the wrapper's rows, including the header, not
        // RankingAdapter positions. Above 10 the ribbon stops and below 6 it starts, while from 6
        // to 10 it keeps its state, so small scrolls do not toggle it on every frame. Example:
        // scrolling back from 12 to 8 leaves it stopped until the value drops to 5.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int position = llm.findLastVisibleItemPosition();
                    if (position > 10) {
                        ribbonView.stopAnim();
                    } else if (position < 6) {
                        ribbonView.startAnim();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * The whole list arrives in one request of up to maxRank entries, so a load-more only marks
     * the end, which shows the no-more footer.
     */
    private void onLoadMore() {
        recyclerView.setNoMore(true);
    }

    /**
     * Reloads only when NetworkUtils.getNetworkType returns anything other than 2. Otherwise it
     * just ends the pull-to-refresh indicator so that it does not keep spinning.
     */
    private void onRefresh() {
        if (NetworkUtils.getNetworkType(getActivity()) != 2) {
            loadRanking();
        } else {
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * position counts RankingAdapter items, which start at the fourth entry of the full list, so 3
     * is added. Example: the first row, position 0, opens entry 3, the fourth-ranked user. The
     * size check skips positions that no longer fit the stored list.
     */
    private void onItemClick(View view, int position) {
        if (rankingList != null && rankingList.getTop() != null && rankingList.getTop().size() > 0) {
            int targetPosition = position + 3;
            if (targetPosition < rankingList.getTop().size()) {
                RankingListBean.TopBean topBean = (RankingListBean.TopBean) rankingList.getTop().get(targetPosition);
                openDetail(topBean);
            }
        }
    }

    private void onTopItemClick(RankingListBean.TopBean topBean, View view) {
        openDetail(topBean);
    }

    /**
     * Builds a TopBean from the caller's own fields in the reply, so openDetail can be used as for
     * list entries. The subtype follows the mode, and the user id is AppConfig.userId rather than
     * the id in the reply.
     */
    private void onSelfClick(RankingListBean rankingList, View view) {
        RankingListBean.TopBean topBean;
        if (isStepMode()) {
            topBean = new RankingListBean.StepTopBean();
        } else {
            topBean = new RankingListBean.ClockInTopBean();
        }

        topBean.setRanking(rankingList.getRanking());
        topBean.setRoleName(rankingList.getRoleName());
        topBean.setUserId(AppConfig.userId);
        topBean.setAvatar(rankingList.getAvatar());
        topBean.setLikeCount(rankingList.getLikeCount());
        topBean.setLiked(rankingList.getLiked());
        topBean.setSignCount(rankingList.getSignCount());
        topBean.setGender(rankingList.getGender());

        openDetail(topBean);
    }

    /**
     * Step mode passes the total flag, and clock-in mode passes the ranking code instead. Both
     * pass the totalCount from the last successful reply.
     */
    private void openDetail(RankingListBean.TopBean topBean) {
        if (isStepMode()) {
            StepRankingDetailActivity.start(getActivity(), total, totalCount, topBean);
        } else {
            TrainingRankingDetailActivity.launch(getActivity(), rankingCode, totalCount, topBean);
        }
    }

    private boolean isStepMode() {
        return TextUtils.isEmpty(rankingCode);
    }

    private void loadRanking() {
        // Each callback dismisses the loading state before doing anything else.
        showLoading();
        if (isStepMode()) {
            StepRankingRequestBean bean = new StepRankingRequestBean();
            bean.setAppCode(AppConfig.appCode);
            bean.setUserId(AccountHelper.getInstance(getActivity()).getUUID());
            bean.setLimit(maxRank);
            // Step ranking type is "total" for the overall list and "day" otherwise.
            bean.setType(total ? "total" : "day");

            HealthApi2.getInstance().getStepRankingList(bean,
                    new HealthApi2.ResultCallback<BaseResponseBean<RankingListBean>>() {
                        @Override
                        public void success(BaseResponseBean<RankingListBean> response) {
                            postDismissLoading();
                            handleRankingResponse(response);
                        }

                        @Override
                        public void failure(String error) {
                            // Ends the pull-to-refresh indicator here, since handleRankingResponse
                            // only does so on success.
                            postDismissLoading();
                            recyclerView.refreshComplete(0);
                            showToast("数据获取失败！");
                        }
                    });
        } else {
            ClockInRequestBean bean = new ClockInRequestBean();
            bean.setAppCode(AppConfig.appCode);
            bean.setUserId(AccountHelper.getInstance(getActivity()).getUUID());
            bean.setSize(maxRank);
            bean.setCode(rankingCode);
            // Sends the negation of total as text: total true sends "false", and total false sends
            // "true".
            bean.setMonth(!total + "");

            HealthApi2.getInstance()
                    .getClockInRanking(bean,
                            new HealthApi2.ResultCallback<BaseResponseBean<RankingListBean>>() {
                                @Override
                                public void success(BaseResponseBean<RankingListBean> response) {
                                    postDismissLoading();
                                    handleRankingResponse(response);
                                }

                                @Override
                                public void failure(String error) {
                                    postDismissLoading();
                                    recyclerView.refreshComplete(0);
                                    showToast("数据获取失败！");
                                }
                            });
        }

    }

    /**
     * Ends refresh for every reply, but changes views only when the code is 0. Any other code
     * keeps the previous data, shows no message and does not start the ribbon.
     */
    private void handleRankingResponse(BaseResponseBean<RankingListBean> response) {
        recyclerView.refreshComplete(0);
        if (response.getCode() == 0) {
            rankingList = response.getData();
            totalCount = rankingList.getTotalCount();

            //更新自己的排名
            bindSelfRank(rankingList);

            //更新人员排名
            List<? extends RankingListBean.TopBean> tops = rankingList.getTop();
            // Example: 10 entries put entries 0 to 2 in the header and 3 to 9, seven rows, in the
            // list. With three or fewer entries only the header is filled, and the list adapter
            // keeps whatever it held before.
            if (tops != null) {
                if (tops.size() > 3) {
                    bindTopThree(tops.subList(0, 3));
                    // subList returns views backed by tops, so the adapter reads the reply's own
                    // list.
                    showRemainingItems(tops.subList(3, tops.size()));
                } else {
                    bindTopThree(tops);
                }

            }

            //开始彩带动画
            ribbonView.startAnim();
        }
    }

    /**
     * 显示排行第三名之后的用户
     */
    private void showRemainingItems(List<? extends RankingListBean.TopBean> data) {
        adapter.setItems(data);
    }

    /**
     * 绑定前三名的数据
     */
    private void bindTopThree(List<? extends RankingListBean.TopBean> data) {
        // Fills the slots in rank order and stops at the first missing entry. Slots beyond the
        // list size keep their earlier content.
        if (data == null || data.size() == 0) {
            return;
        }

        RankingListBean.TopBean firstTop = data.get(0);
        bindTopItem(firstTop, firstAvatar, firstName, firstSignCount, firstLikeCount);

        if (data.size() < 2) {
            return;
        }

        RankingListBean.TopBean secondTop = data.get(1);
        bindTopItem(secondTop, secondAvatar, secondName, secondSignCount, secondLikeCount);

        if (data.size() < 3) {
            return;
        }

        RankingListBean.TopBean thirdTop = data.get(2);
        bindTopItem(thirdTop, thirdAvatar, thirdName, thirdSignCount, thirdLikeCount);

    }

    /**
     * Uses the same name fallback and count thresholds as RankingAdapter rows: sign counts from
     * 1,000,000 and like counts from 10,000 go through StringUtil.formatCountW, and smaller values
     * are shown as plain numbers.
     */
    private void bindTopItem(RankingListBean.TopBean topBean,
            ImageView avatar,
            TextView name,
            TextView sign,
            TextView like) {
        UserInfoHelper.loadImageWithPlaceholder(getActivity(), avatar, topBean.getAvatar(), true);

        if (!TextUtils.isEmpty(topBean.getRoleName())) {
            name.setText(topBean.getRoleName());
        } else if (!TextUtils.isEmpty(topBean.getUserId())) {
            name.setText(topBean.getUserId());
        } else {
            name.setText("-");
        }

        if (topBean.getSignCount() >= 1000000) {
            sign.setText(StringUtil.formatCountW(topBean.getSignCount()));
        } else {
            sign.setText(topBean.getSignCount() + "");
        }

        if (topBean.getLikeCount() >= 10000) {
            like.setText(StringUtil.formatCountW(topBean.getLikeCount()));
        } else {
            like.setText(topBean.getLikeCount() + "");
        }

        // Only the avatar opens the detail screen. Each bind replaces the previous listener, so a
        // tap opens the entry bound last.
        avatar.setOnClickListener(v -> onTopItemClick(topBean, v));
    }

    /**
     * 绑定自己的各项数据
     */
    private void bindSelfRank(RankingListBean rankingList) {
        // A ranking of 0 or less leaves the rank text as it was, for example the layout's own text
        // on the first load.
        if (rankingList.getRanking() > 0) {
            selfRank.setText(rankingList.getRanking() + "");
        }

        UserInfoHelper.loadImageWithPlaceholder(getActivity(), selfAvatar, rankingList.getAvatar(),
                true);

        if (!TextUtils.isEmpty(rankingList.getRoleName())) {
            selfName.setText(rankingList.getRoleName());
        } else if (!TextUtils.isEmpty(rankingList.getUserId())) {
            selfName.setText(rankingList.getUserId());
        } else {
            selfName.setText("-");
        }

        if (rankingList.getSignCount() >= 1000000) {
            selfSignCount.setText(StringUtil.formatCountW(rankingList.getSignCount()));
        } else {
            selfSignCount.setText(rankingList.getSignCount() + "");
        }

        if (rankingList.getLikeCount() >= 10000) {
            selfLikeCount.setText(StringUtil.formatCountW(rankingList.getLikeCount()));
        } else {
            selfLikeCount.setText(rankingList.getLikeCount() + "");
        }

        // The lambda keeps this reply's object, so the own detail screen matches the data shown.
        selfContainer.setOnClickListener(v -> onSelfClick(rankingList, v));
    }
}
