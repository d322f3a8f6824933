/*
 * Shows a paged history of body-fat weighings, either for the signed-in user or, when a user id
 * argument is given, for a friend. The first header card shows the latest reading, and a second
 * header shows weight-change advice, a no-data panel or a device-binding prompt. initData shows
 * loading and requests the profile, and a successful profile reply starts loadWeightList(true).
 * That call flags abnormal readings, takes the first record out as latestWeight, appends the rest
 * to weightList and redraws the card and advice area. hasDevice comes from the device-list request
 * and from sticky BindDeviceBean events, and it decides which advice panel appears.
 * Pull-to-refresh, load-more and profile events all lead back into loadWeightList.
 */
package app.bodyfat2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.BindDeviceBean;
import com.torrono.mobile.health.bean.ThirdUserInfoBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.event.RefreshBodyFatListBean;
import com.torrono.mobile.health.bean.request.DeleteBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.request.LatestWeightRequestBean;
import com.torrono.mobile.health.bean.request.SureBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.DeleteBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.bean.response.ScydGetBodyDataListResponse;
import com.torrono.mobile.health.bean.response.SureBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.bean.response.WeightBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.ProgressView;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.data.bodyfat.activity.BodyFatDetailedActivity;
import com.torrono.mobile.health.data.bodyfat.activity.TrendActivity;
import com.torrono.mobile.health.module.mine.device.DeviceManagementActivity;
import com.torrono.mobile.health.module.mine.info.UserInfoActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.training.activity.CustomizedCourseActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;
import account.AccountHelper;
import app.bodyfat.WeightAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BodyFatListFragment extends BaseLazyFragment {
    private final static String TAG = "o";
    private LRecyclerView recyclerView;
    private WeightAdapter weightAdapter;
    private List<WeightBean> weightList;
    /**
     * Page to request next: reset to 1 on every refresh and replaced by the response's next page
     * after each load, until the response's page count is reached.
     */
    private int pageNumber = 1;// 页码
    private final int pageSize = 10;// 每页数量

    /**
     * Set by fetchDeviceList (true only for a code-0 reply with a non-empty device list) and by
     * BindDeviceBean events; read only by refreshAdviceState.
     */
    private boolean hasDevice = false;

    private LRecyclerViewAdapter recyclerAdapter;
    private View headerView;
    private ProgressView progressView;
    private TextView dateText, scoreText, fatText, muscleText, trendButton, suggestButton, deviceButton, bodyTitleText, weightText, targetWeightText, placeholderText;
    private TextView manageDeviceButton, adviceText, discoverButton;
    private View footerView;
    private ImageView abnormalIcon;
    private LinearLayout latestLayout, userInfoLayout;
    private LinearLayout bindLayout, noDataLayout;
    private RelativeLayout adviceLayout;
    private LinearLayout tipsLayout;

    /**
     * Null until getUserInfo gets a code-0 reply; showComparison returns early and
     * refreshLatestCard skips the target weight while it is null.
     */
    private UserInfoResponseBean.DataBean userInfo;// 个人资料

    /**
     * Read from the "user_id" argument in onCreate with "" as default, so both newInstance() and
     * an empty id mean the user's own data.
     */
    private String friendId;

    /**
     * Set by the host through setUserVisible; onResume logs the page visit only while it is true.
     */
    private boolean userVisible;

    public static BodyFatListFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null or empty userId gives own-data mode; any other value makes every request and screen
     * use that friend's id.
     */
    public static BodyFatListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        BodyFatListFragment fragment = new BodyFatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    /**
     * 最新一条数据
     */
    private WeightBean latestWeight;

    /**
     * True from the start of a refresh until its first page arrives; that page's first record
     * becomes latestWeight instead of a list row.
     */
    private boolean firstPage = true;

    /**
     * Fills the latest-reading card from latestWeight. Weight is divided by 100 (6543 shows as
     * 65.43), fat by 10 as a percentage (215 shows as "21.5%"), and muscle by weight/100 (muscle
     * 4500 with weight 6000 gives 4500/60 = "75.0%").
     */
    private void refreshLatestCard() {
        if (latestWeight != null) {
            placeholderText.setVisibility(View.GONE);
            latestLayout.setVisibility(View.VISIBLE);

            // 日期
            dateText.setText(latestWeight.getUpdateTime().substring(0, 10));

            // 评分
            if (latestWeight.getScore() != 0) {
                // A zero score, fat, muscle or weight leaves that view untouched, so it keeps its
                // dash or the previous reading's text.
                scoreText.setText(String.valueOf(latestWeight.getScore()));
                ViewUtils.styleNumberText(activity, scoreText);
            }

            // 体脂率
            if (latestWeight.getFat() != 0) {
                fatText.setText(BigDecimalUtils.divideWithScale(latestWeight.getFat(), 10.0, 1) + "%");
                ViewUtils.styleNumberText(activity, fatText);
            }

            // 肌肉率
            if (latestWeight.getMuscle() != 0) {
                // 肌肉率保留1位小数
                muscleText.setText(BigDecimalUtils.divideWithScale(latestWeight.getMuscle(), BigDecimalUtils.divide2(latestWeight.getWeight(), 100.0), 1) + "%");
                ViewUtils.styleNumberText(activity, muscleText);
            }

            // 身型
            if (!TextUtils.isEmpty(latestWeight.getBodyTitle())) {
                bodyTitleText.setText(latestWeight.getBodyTitle());
            }

            // 体重
            if (latestWeight.getWeight() != 0) {
                weightText.setText(String.valueOf(BigDecimalUtils.divideWithScale(latestWeight.getWeight(), 100.0, 2)));
            }

            // 异常=============================================
            if (isFriendMode() || !latestWeight.isAbnormal()) {
                // Friend mode never shows the abnormal icon; loadWeightList also skips abnormal
                // detection for friends.
                abnormalIcon.setVisibility(View.GONE);
            } else {
                abnormalIcon.setVisibility(View.VISIBLE);
            }
            // 目标体重
            if (userInfo != null && userInfo.getTargetWeight() != 0) {
                targetWeightText.setText(userInfo.getTargetWeight() + "kg");
            }
        } else {
            // 控件可能还未初始化
            if (dateText != null) {
                // With no latest reading, every card value is reset to a dash and the placeholder
                // replaces the card; the dateText null check keeps this from running before
                // initView has bound the views.
                dateText.setText("—");

                dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                scoreText.setText("—");
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                fatText.setText("—");
                fatText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                muscleText.setText("—");
                muscleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                bodyTitleText.setText("—");
                bodyTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                placeholderText.setVisibility(View.VISIBLE);
                latestLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // Loading is dismissed by whichever callback returns; the device list is fetched only for
        // own data, and its result is applied the next time refreshAdviceState runs.
        showLoading();
        getUserInfo();// 获取个人信息
        if (!isFriendMode()) {
            fetchDeviceList();
        }
    }

    /**
     * With a device, a positive latest weight gives the comparison and anything else gives the
     * no-data panel. Without a device, any listed record still gives the comparison. An empty list
     * gives the bind panel only when there is also no latest reading; otherwise showBindLayout
     * hides the other panels and the bind panel is then hidden too, leaving none visible.
     */
    private void refreshAdviceState() {
        if (hasDevice) {
            if (latestWeight != null && latestWeight.getWeight() > 0) {
                showComparison();
            } else {
                showNoDataLayout();
            }
            bindLayout.setVisibility(View.GONE);
        } else {
            if (weightList != null && weightList.size() > 0) {
                // 解绑后 有数据  还是显示对比
                showComparison();
            } else if (bindLayout != null) {
                if (latestWeight == null) {
                    showBindLayout();
                    bindLayout.setVisibility(View.VISIBLE);
                } else {
                    showBindLayout();
                    bindLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showComparison() {
        // weightList.get(0) is the record that followed latestWeight on the first page, and it
        // serves as the previous weighing to compare against.
        if (userInfo == null || weightList.size() < 1 || latestWeight == null) {
            return;
        }

        // 上次体重
        double lastWeight = BigDecimalUtils.divideWithScale(weightList.get(0).getWeight(), 100.0, 2);
        // 本次体重
        double currentWeight = BigDecimalUtils.divideWithScale(latestWeight.getWeight(), 100.0, 2);
        String targetWeightDiff;
        if (userInfo.getTargetWeight() == 0) {
            targetWeightDiff = "--";
        } else {
            // Absolute distance to the target, cut to two decimals: a current 65.43 with target 60
            // gives "5.43". A target of 0 gives "--".
            targetWeightDiff = String.valueOf(Math.abs(BigDecimalUtils.truncate(BigDecimalUtils.subtract2(currentWeight, userInfo.getTargetWeight()), 2)));
        }

        String adviceText = "";
        // Picks one of six messages: above target versus at or below target, and then up, down or
        // unchanged against the previous weighing. With a target of 0, any positive weight takes
        // the above-target branch. The numbers are wrapped in font tags so they render red.
        if (currentWeight > userInfo.getTargetWeight()) {
            if (currentWeight > lastWeight) {
                adviceText = "偶 NO！相比上一次体重上升 <font color=\"#E55353\">" + BigDecimalUtils.truncate(BigDecimalUtils.subtract2(currentWeight, lastWeight), 2) +
                        "kg</font> 距离目标还差 <font color=\"#E55353\">" + targetWeightDiff + "kg</font> 是不是又偷吃鸡腿了？";
            } else if (currentWeight < lastWeight) {
                adviceText = "天啊噜，相比上一次体重下降 <font color=\"#E55353\">" + BigDecimalUtils.truncate(BigDecimalUtils.subtract2(lastWeight, currentWeight), 2) +
                        "kg</font> 距离目标还差 <font color=\"#E55353\">" + targetWeightDiff + "kg</font> 要加油哦~";
            } else {
                adviceText = "相比上一次体重 未变化呀~ 距离目标还差 <font color=\"#E55353\">" + targetWeightDiff + "kg</font> 是不是偷懒啦";
            }
        } else {
            if (currentWeight > lastWeight) {
                adviceText = "相比上一次体重上升 <font color=\"#E55353\">" + BigDecimalUtils.truncate(BigDecimalUtils.subtract2(currentWeight, lastWeight), 2) +
                        "kg</font> 距离目标还差 <font color=\"#E55353\">" + targetWeightDiff + "kg</font> 努力哦";
            } else if (currentWeight < lastWeight) {
                adviceText = "相比上一次体重下降 <font color=\"#E55353\">" + BigDecimalUtils.truncate(BigDecimalUtils.subtract2(lastWeight, currentWeight), 2) +
                        "kg</font> 距离目标还差 <font color=\"#E55353\">" + targetWeightDiff + "kg</font> 得加油呀";
            } else {
                adviceText = "相比上一次体重 未变化呢~ 距离目标还差 <font color=\"#E55353\">" + targetWeightDiff + "kg</font> 不要偷懒哦~";
            }
        }

        // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            this.adviceText.setText(Html.fromHtml(adviceText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.adviceText.setText(Html.fromHtml(adviceText));
        }

        // The comparison panel replaces both the bind prompt and the no-data panel.
        adviceLayout.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.VISIBLE);
        bindLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Bind prompt only; the three other footer panels are hidden.
     */
    private void showBindLayout() {
        bindLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        adviceLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
    }

    /**
     * No-data panel only; the three other footer panels are hidden.
     */
    private void showNoDataLayout() {
        bindLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        adviceLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_list2;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // pageTag is reused by onResume and onShopClick for page and button tracking.
        pageTag = "mb_body_fat_data_column";
        // getArguments() is assumed non-null, which holds when the fragment is built through
        // newInstance.
        friendId = getArguments().getString("user_id", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery lets a bind state posted before this fragment registered still arrive when
     * it registers; friend mode ignores it because the binding belongs to the viewer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindDeviceBean bean) {
        if (isFriendMode()) {
            return;
        }

        hasDevice = bean.isBind();
        refreshAdviceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shouldTrackPage returns false, so this fragment logs its own visits only while the host
        // marks it visible. It uploads the move from the stored current page to this page and then
        // stores this page as the current one.
        if (userVisible) {
            TrackingLogger.getInstance().uploadPageLog(getActivity(), TrackingLogger.getInstance().getCurrentPage(), pageTag);
            // 当前页面作为下一个页面的上一个页面
            TrackingLogger.getInstance().setCurrentPage(pageTag);
        }
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshBodyFatListBean message) {
        // Forces the list's refresh after redrawing the current rows.
        recyclerAdapter.notifyDataSetChanged();
        recyclerView.forceToRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoBean userInfo) {
        if (isFriendMode()) {
            return;
        }

        // A changed profile is fetched again, and its success callback reloads the weight list
        // from page 1.
        getUserInfo();
    }

    @Override
    protected void initEvent() {
        // The friend id is passed only in friend mode, so the trend screen otherwise works on the
        // user's own data.
        trendButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TrendActivity.class);
            if (isFriendMode()) {
                intent.putExtra("friend_id", friendId);
            }
            activity.startActivity(intent);
        });

        suggestButton.setOnClickListener(v -> {
            TrackingLogger.getInstance().uploadButtonLog(activity, TrackingLogger.getInstance().getCurrentPage(), "mb_fitness_suggest_button");
            Intent intent = new Intent(activity, CustomizedCourseActivity.class);
            activity.startActivity(intent);
        });

        userInfoLayout.setOnClickListener(this::onUserInfoClick);

        deviceButton.setOnClickListener(this::onDeviceEntryClick);

        // Tapping the header card acts on the latest reading, the same way a row tap acts on a
        // list record.
        headerView.setOnClickListener(this::onLatestClick);

        discoverButton.setOnClickListener(this::onShopClick);

        manageDeviceButton.setOnClickListener(this::onManageDeviceClick);

        recyclerView.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerAdapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
    }

    private void onItemClick(View view, int position) {
        // Abnormal records open the confirm-or-discard dialog with their weight in kg; normal ones
        // open the detail screen.
        if (weightList.get(position).isAbnormal()) {
            showAbnormalDialog(BigDecimalUtils.divideWithScale(weightList.get(position).getWeight(), 100.0, 2), weightList.get(position).getId(), position);
        } else {
            openDetail(weightList.get(position).getId());
        }
    }

    private void onDeviceEntryClick(View view) {
        Intent intent = new Intent(activity, DeviceManagementActivity.class);
        activity.startActivity(intent);
    }

    private void onLatestClick(View view) {
        if (latestWeight != null) {
            if (latestWeight.isAbnormal()) {
                // Position -1 tells the dialog callbacks that the latest reading, not a list row,
                // is affected.
                showAbnormalDialog(BigDecimalUtils.divideWithScale(latestWeight.getWeight(), 100.0, 2), latestWeight.getId(), -1);
            } else {
                openDetail(latestWeight.getId());
            }
        }
    }

    private void onShopClick(View view) {
        TrackingLogger.getInstance().uploadButtonLog(activity, pageTag, "mb_non_ordering_button");
        // 首先跳转到发现页
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(2));
        // The mall JumpEvent is posted 200 ms after the tab-switch event, so it follows the switch
        // instead of being posted in the same call.
        discoverButton.postDelayed(BodyFatListFragment::postMallJump, 200);
    }

    /**
     * Static, so the delayed Runnable holds no reference to the fragment.
     */
    private static void postMallJump() {
        EventBus.getDefault().post(new JumpEvent("mb_discover_mall_column"));
    }

    private void onManageDeviceClick(View view) {
        Intent intent = new Intent(activity, DeviceManagementActivity.class);
        activity.startActivity(intent);
    }

    private void onUserInfoClick(View view) {
        // A friend's profile cannot be opened for editing.
        if (isFriendMode()) {
            return;
        }

        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    private void onRefresh() {
        // Clears the end-of-data state before reloading, because a finished list would otherwise
        // keep showing its no-more footer.
        noMoreData = false;
        recyclerView.setNoMore(false);
        loadWeightList(true);
    }

    /**
     * Set when the page just loaded equals the response's page count; cleared by onRefresh and by
     * deleting the latest reading.
     */
    private boolean noMoreData = false;

    private void onLoadMore() {
        // 加载更多
        if (noMoreData) {
            // Once the last page is loaded, a load-more gesture only shows the no-more footer and
            // sends no request.
            recyclerView.setNoMore(true);
        } else {
            loadWeightList(false);
        }
    }

    /**
     * 是否在查看好友的数据
     */
    private boolean isFriendMode() {
        // An empty friendId means own data.
        return !TextUtils.isEmpty(friendId);
    }

    @Override
    protected void initView() {
        // The guard prevents a second registration when loadWeightList calls initView again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.my_recycler_view);

        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(getActivity()));

        // WeightAdapter works on this same list instance; each change to it is followed by
        // notifyDataSetChanged on the wrapping adapter.
        weightList = new ArrayList<>();
        weightAdapter = new WeightAdapter(weightList);
        recyclerAdapter = new LRecyclerViewAdapter(weightAdapter);

        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        recyclerView.setAdapter(recyclerAdapter);

        // The content view is passed only so layout params resolve; attachToRoot is false because
        // the header is added to the list below.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_body_fat_list_header, (ViewGroup) activity.findViewById(android.R.id.content), false);
        dateText = (TextView) headerView.findViewById(R.id.id_date);
        scoreText = (TextView) headerView.findViewById(R.id.id_score);

        fatText = (TextView) headerView.findViewById(R.id.id_fat);
        muscleText = (TextView) headerView.findViewById(R.id.id_muscle);
        trendButton = (TextView) headerView.findViewById(R.id.id_trend);
        suggestButton = (TextView) headerView.findViewById(R.id.id_suggest);
        deviceButton = (TextView) headerView.findViewById(R.id.id_device);

        bodyTitleText = (TextView) headerView.findViewById(R.id.id_body_title);

        progressView = (ProgressView) headerView.findViewById(R.id.id_progress_view);

        abnormalIcon = (ImageView) headerView.findViewById(R.id.id_abnormal);
        weightText = (TextView) headerView.findViewById(R.id.id_weight);
        latestLayout = (LinearLayout) headerView.findViewById(R.id.id_latest);
        userInfoLayout = (LinearLayout) headerView.findViewById(R.id.id_user_info);
        targetWeightText = (TextView) headerView.findViewById(R.id.id_target_weight);
        placeholderText = (TextView) headerView.findViewById(R.id.id_placeholder);

        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_bodyfat_list, (ViewGroup) activity.findViewById(android.R.id.content), false);
        manageDeviceButton = (TextView) footerView.findViewById(R.id.id_manage_device);

        adviceText = (TextView) footerView.findViewById(R.id.id_advice);
        adviceLayout = (RelativeLayout) footerView.findViewById(R.id.id_advice_layout);
        tipsLayout = (LinearLayout) footerView.findViewById(R.id.tips);
        noDataLayout = (LinearLayout) footerView.findViewById(R.id.id_no_data);
        bindLayout = (LinearLayout) footerView.findViewById(R.id.bind_layout);
        discoverButton = (TextView) footerView.findViewById(R.id.id_discover);

        // The weight number alone uses this bundled font.
        Typeface fromAsset = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Condensed Bold.ttf");
        weightText.setTypeface(fromAsset);

        // Both views are added as headers, so the advice/bind panel sits between the latest card
        // and the list rows.
        recyclerAdapter.addHeaderView(headerView);
        recyclerAdapter.addHeaderView(footerView);

        noMoreData = false;
        recyclerView.setNoMore(false);

        if (isFriendMode()) {
            // Friends see neither the advice panels nor the suggestion and device buttons.
            footerView.setVisibility(View.GONE);
            suggestButton.setVisibility(View.GONE);
            deviceButton.setVisibility(View.GONE);
        }
    }

    /**
     * 删除异常数据
     */
    private void deleteWeight(String id, int position) {
        DeleteBodyFatDataRequestBean requestBean = new DeleteBodyFatDataRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        requestBean.setId(id);
        requestBean.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().deleteBodyFatData(requestBean, new HealthApi2.ResultCallback<DeleteBodyFatDataResponseBean>() {
            @Override
            public void success(DeleteBodyFatDataResponseBean responseBean) {
                Log.i(TAG, "删除异常数据完成");
                // Deleting the latest reading reloads from page 1 so the next record becomes
                // latestWeight. Deleting a row just removes it from the list in place.
                if (position == -1) {
                    noMoreData = false;
                    recyclerView.setNoMore(false);
                    loadWeightList(true);
                } else {
                    weightList.remove(position);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "删除异常数据失败:" + msg);
            }
        });
    }

    /**
     * 确定异常数据
     */
    private void confirmAbnormal(String id, int position) {
        SureBodyFatDataRequestBean requestBean = new SureBodyFatDataRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setId(id);
        HealthApi2.getInstance().sureBodyFatData(requestBean, new HealthApi2.ResultCallback<SureBodyFatDataResponseBean>() {
            @Override
            public void success(SureBodyFatDataResponseBean responseBean) {
                Log.i(TAG, "确认异常数据完成");
                if (position == -1) {
                    // Clears the flag only in memory. refreshLatestCard then hides the card icon,
                    // and the row redraw drops the row's marker.
                    latestWeight.setAbnormal(false);
                } else {
                    weightList.get(position).setAbnormal(false);
                }
                recyclerAdapter.notifyDataSetChanged();
                refreshLatestCard();
            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "确认异常数据失败:" + msg);
            }
        });
    }

    /**
     * 保留异常数据
     */
    private void keepAbnormal(String id, int position, Dialog dialog, View view) {
        // The dialog closes at once, without waiting for the server reply; a failed request only
        // logs.
        confirmAbnormal(id, position);
        dialog.dismiss();
    }

    /**
     * 放弃异常数据
     */
    private void discardAbnormal(String id, int position, Dialog dialog, View view) {
        // Same pattern for discarding: the request is sent and the dialog closes without waiting.
        deleteWeight(id, position);
        dialog.dismiss();
    }

    /**
     * 查看体脂数据详情
     */
    private void openDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(activity, BodyFatDetailedActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("friend_id", friendId);
            activity.startActivity(intent);
        }
    }

    /**
     * 弹出异常数据弹窗
     */
    private void showAbnormalDialog(double lastWeightValue, String id, int position) {
        // The nickname for the question comes from the cached "user_info" JSON. If that is empty
        // or parses to null, no dialog appears and the tap does nothing.
        String userInfoJson = SharedPrefsUtils.getString2(activity, "user_info", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            Gson gson = new Gson();
            ThirdUserInfoBean thirdUserInfoBean = gson.fromJson(userInfoJson, ThirdUserInfoBean.class);
            if (thirdUserInfoBean != null) {
                //弹框内容
                String message = "您本次称重数据 " + lastWeightValue + "kg 与历史数据有较大差距哦，请问您是 " + thirdUserInfoBean.getNickname() + " 本人吗?";

                //弹框
                MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
                MyAlertDialog alertDialog = builder.setMessage(message).setNegativeButton("保留", (dialog, view) -> keepAbnormal(id, position, dialog, view)).setPositiveButton("放弃", (dialog, view) -> discardAbnormal(id, position, dialog, view)).build();
                alertDialog.show();
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        // A friend's profile is requested in friend mode; otherwise the configured user id is
        // used.
        requestBean.setUserId(TextUtils.isEmpty(friendId) ? AppConfig.userId : friendId);
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        HealthApi2.getInstance().getUserInfo(requestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean bean) {
                // Loading is dismissed on every outcome, but only a code-0 reply stores the
                // profile and starts the list load.
                postDismissLoading();
                Log.i(TAG, "获取个人资料成功");
                if (bean.getCode() == 0) {
                    userInfo = bean.getData();

                    // The target is also written here because the card may already be drawn before
                    // the profile arrives.
                    if (userInfo.getTargetWeight() != 0) {
                        targetWeightText.setText(userInfo.getTargetWeight() + "kg");

                    }

                    loadWeightList(true);
                }
            }

            @Override
            public void failure(String msg) {
                Log.i(TAG, "获取个人资料失败");
                postDismissLoading();
            }
        });
    }

    /**
     * 获取用户设备列表
     */
    private void fetchDeviceList() {
        GetDeviceListRequestBean requestBean = new GetDeviceListRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setRole(AppConfig.userType);
        // Only devices of type "wifibodyfat" count toward hasDevice.
        requestBean.setType("wifibodyfat");
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        HealthApi2.getInstance().getDeviceList(requestBean, new HealthApi2.ResultCallback<GetDeviceListResponseBean>() {
            @Override
            public void success(GetDeviceListResponseBean responseBean) {
                postDismissLoading();

                // Reset before checking, so a code-0 reply with an empty or null list clears an
                // earlier true; a failed request leaves the old value.
                hasDevice = false;
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null && responseBean.getData().size() > 0) {
                        hasDevice = true;
                    }
                }
            }

            @Override
            public void failure(String msg) {
                postDismissLoading();
            }
        });
    }

    /**
     * 拉取体重数据列表
     */
    private void loadWeightList(boolean isRefresh) {// true刷新数据
        // A refresh resets paging and empties the list before the request, so the rows stay
        // cleared while it is in flight.
        if (isRefresh) {
            pageNumber = 1;
            firstPage = true;
            if (weightList != null) {
                weightList.clear();
            }
            recyclerAdapter.notifyDataSetChanged();
        }

        LatestWeightRequestBean requestBean = new LatestWeightRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(TextUtils.isEmpty(friendId) ? AppConfig.userId : friendId);
        requestBean.setPageNumber(pageNumber);
        requestBean.setPageSize(pageSize);

        HealthApi2.getInstance().getBodyDataList(requestBean, new HealthApi2.ResultCallback<ScydGetBodyDataListResponse>() {
            @Override
            public void success(ScydGetBodyDataListResponse response) {
                postDismissLoading();
                // A non-zero code returns after dismissing loading, leaving the list and paging as
                // they were.
                if (response.getCode() != 0) {
                    return;
                }

                ScydGetBodyDataListResponse.DataBean data = response.getData();
                List<WeightBean> dataList = data.getDataList();

                if (!isFriendMode()) {
                    // 异常数据判断
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i + 1 < dataList.size()) {
                            WeightBean weightBean1 = dataList.get(i);
                            WeightBean weightBean2 = dataList.get(i + 1);

                            // 已经确认过的不用判断，直接常规
                            if (!TextUtils.isEmpty(weightBean1.getHasSure()) && weightBean1.getHasSure().equals("1")) {
                                dataList.get(i).setAbnormal(false);
                            } else {
                                // 与下一条相差1.5kg及以上视为异常
                                double diffWeight = BigDecimalUtils.subtract2(BigDecimalUtils.divideWithScale(weightBean2.getWeight(), 100.0, 2), BigDecimalUtils.divideWithScale(weightBean1.getWeight(), 100.0, 2));
                                if (diffWeight >= 1.5 || diffWeight <= -1.5) {
                                    dataList.get(i).setAbnormal(true);
                                }
                            }

                            if (!TextUtils.isEmpty(weightBean1.getUpdateTime()) && !TextUtils.isEmpty(weightBean2.getUpdateTime())) {
                                // 日期变化啦
                                weightBean2.setShowDate(!weightBean2.getUpdateTime().substring(0, 10).equals(weightBean1.getUpdateTime().substring(0, 10)));
                            }
                        } else {
                            // The last record of a page has no neighbour on that page, so it is
                            // always marked normal.
                            dataList.get(i).setAbnormal(false);
                        }
                    }
                }

                // On the first page of a refresh, record 0 becomes latestWeight and leaves the
                // list. Its abnormal flag was already computed against record 1.
                if (firstPage) {
                    if (dataList.size() > 0) {
                        latestWeight = dataList.get(0);
                        dataList.remove(0);// 第一条不显示在列表中
                    } else {
                        latestWeight = null;
                    }
                    firstPage = false;
                }

                if (weightList != null) {
                    weightList.addAll(dataList);
                }

                // Builds the views if the reply arrives before initView has run.
                if (recyclerView == null) {
                    initView();
                }

                refreshLatestCard();

                if (isFriendMode()) {
                    hideAdviceViews();
                } else {
                    refreshAdviceState();
                }

                // With a page count of 3, loading page 3 sets noMoreData; earlier pages advance
                // pageNumber to the server's next value.
                if (pageNumber == data.getPageCount()) {
                    noMoreData = true;
                } else {
                    pageNumber = data.getNext();
                }
                // Ends the refresh or load-more indicator; 10 matches pageSize.
                recyclerView.refreshComplete(10);
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String s) {
                postDismissLoading();
            }
        });
    }

    /**
     * Friend mode hides all four advice-area panels.
     */
    private void hideAdviceViews() {
        bindLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        adviceLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
    }
}
