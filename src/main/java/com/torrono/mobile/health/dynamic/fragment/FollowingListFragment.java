/*
 * Shows a paged list of posts of type "follow" with pull-to-refresh and load-more, and handles the
 * actions on each item: like, collect, comment, share, delete and report. initData builds the
 * list, adapters and first request, and initEvent wires the list listeners and item callbacks.
 * requestFollowingList fills mDynamicList page by page, using mCurrentPage and mNoMoreData to
 * track paging. Item actions call the community API, then change the bean in place and notify the
 * wrapper adapter at the mapped position. Delete and comment results are posted as
 * DynamicUserOperateEvent on EventBus, and refreshWithUserOperation applies such events to the
 * matching row or reloads the list.
 */
package com.torrono.mobile.health.dynamic.fragment;

import app.community.ApiErrorHandler;
import app.community.CommunityActions;

import account.AccountHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.request.UpdateCommunityStatusRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.dynamic.activity.ContentReportActivity;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.dynamic.adapter.FollowingListAdapter;
import com.torrono.mobile.health.dynamic.dialog.MoreActionDialog;
import com.torrono.mobile.health.dynamic2.activity.MediaPreviewActivity;
import com.torrono.mobile.health.dynamic2.dialog.DynamicCommentInputDialog;
import com.torrono.mobile.health.dynamic2.dialog.DynamicCommentListDialog;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowingListFragment extends BaseButterKnifeFragment {
    @BindView(R.id.mTvNoData)
    TextView mTvNoData;
    @BindView(R.id.mRecyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.mSmallLikeAnimation)
    LottieAnimationView mSmallLikeAnimation;
    @BindView(R.id.mBigLikeAnimation)
    LottieAnimationView mBigLikeAnimation;


    /**
     * Inner adapter that holds the item views. mWrapperAdapter wraps it, so notifications sent to
     * the wrapper first map the list index with getAdapterPosition(false, position).
     */
    private FollowingListAdapter mAdapter;
    /**
     * The one list that the adapter receives through setData. Paging appends to it and events
     * remove or patch entries in it. It is created in initData and is null before then, which
     * refreshWithUserOperation checks.
     */
    private List<DynamicContentBean> mDynamicList;
    private LRecyclerViewAdapter mWrapperAdapter;
    /**
     * 1-based page number for the next request. refreshList resets it to 1, and it moves to the
     * server's getNext() after each page that is not the last.
     */
    private int mCurrentPage = 1;
    /**
     * Set once the last page has arrived; onLoadMore then only shows the no-more footer until
     * refreshList clears it.
     */
    private boolean mNoMoreData;

    /**
     * Sets the post's status to "offline" on the server instead of removing the row here. Only
     * when the response code is 0 is a delete event posted, and refreshWithUserOperation removes
     * the row when it receives that event. Any other code leaves the list unchanged.
     */
    private void deleteDynamic(final DynamicContentBean bean) {
        final String dynamicId = bean.getDynamicId();
        UpdateCommunityStatusRequestBean requestBean = new UpdateCommunityStatusRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setDynamicId(dynamicId);
        requestBean.setStatus("offline");
        HealthApi2.getInstance().updateCommunityStatus(requestBean,
                new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                    @Override
                    public void success(BaseResponseBean<String> response) {
                        if (response.getCode() == 0) {
                            EventBus.getDefault().post(DynamicUserOperateEvent.newDeleteEvent(dynamicId));
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showToast("请求失败！");
                    }
                });
    }

    /**
     * favorited == 1 means the post is already collected, so the action toggles. The showLoading
     * here is paired with postDismissLoading in onCollectResult.
     */
    private void collectDynamic(final int position, final DynamicContentBean bean, int favorited) {
        showLoading();
        String action = favorited == 1 ? "remove_collect" : "collect";
        CommunityActions.collectArticle(action, bean.getDynamicId(), (success, errorMsg) ->
                onCollectResult(action, bean, position, success, errorMsg));
    }

    /**
     * 显示只播放一次的动画
     */
    private void playOnceAnimation(LottieAnimationView animationView) {
        // The end listener hides the view again, so the animation is only visible while it plays.
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Places the small animation centred over the like icon. Only the like label is handled; for any other
     * view the animation is just made visible.
     */
    private void playSmallLikeAnimation(View v) {
        mSmallLikeAnimation.setVisibility(View.VISIBLE);
        switch (v.getId()) {
            case R.id.txt_like:

                TextView likeTV = (TextView) v;
                int[] location = new int[2];
                likeTV.getLocationInWindow(location);

                // Example: label at window (300, 800), a 120x120 px animation, a 72 px icon (24dp
                // at density 3), and the animation view at window (0, 200) with getX/getY of 0.
                // Then Y = 800 - 24 - 200 = 576 and X = 300 - 24 - 0 = 276, which centres the
                // animation on a 24dp icon at the label's top-left.
                int left = location[0];
                int top = location[1];

                int iconHeight = SizeUtils.dp2px(24);
                int iconWidth = SizeUtils.dp2px(24);

                int heightGap = mSmallLikeAnimation.getHeight();
                int leftGap = (int) ((mSmallLikeAnimation.getWidth() - iconWidth) * 0.5);

                int[] listener = new int[2];
                mSmallLikeAnimation.getLocationInWindow(listener);

                int listenerLeft = listener[0];
                int listenerTop = listener[1];

                // Subtracting (window position - getY) turns the window coordinate into the
                // coordinate space of the animation view's parent, which setY/setX use.
                mSmallLikeAnimation.setY(top - (int) ((heightGap - iconHeight) * 0.5) - (listenerTop - mSmallLikeAnimation.getY()));
                mSmallLikeAnimation.setX(left - leftGap - (listenerLeft - mSmallLikeAnimation.getX()));
                mSmallLikeAnimation.setVisibility(View.VISIBLE);
                mSmallLikeAnimation.playAnimation();

                break;

            default:
                break;
        }
    }

    /**
     * Counts are changed locally instead of reloading the list. "txt_collect" is passed as the
     * change payload so that only the collect part of the row needs rebinding.
     */
    private void onCollectResult(String action, DynamicContentBean bean, int position,
                                 boolean success, String errorMsg) {
        postDismissLoading();
        if (success) {
            if ("collect".equals(action)) {
                showToast("收藏成功");
                bean.setFavorited(1);
                bean.setFavoriteCount(bean.getFavoriteCount() + 1);
            } else {
                showToast("取消收藏");
                bean.setFavorited(0);
                bean.setFavoriteCount(bean.getFavoriteCount() - 1);
            }
            mWrapperAdapter.notifyItemChanged(mWrapperAdapter.getAdapterPosition(false, position), "txt_collect");
        } else {
            showToast(errorMsg);
        }
    }

    private void onLoadMore() {
        if (mNoMoreData) {
            mRecyclerView.setNoMore(true);
        } else {
            loadData();
        }
    }

    private void onRefresh() {
        // When getNetworkType returns 2, only the refresh header is closed and no request is made.
        if (NetworkUtils.getNetworkType(activity) == 2) {
            mRecyclerView.refreshComplete(0);
        } else {
            refreshList();
        }
    }

    private void confirmDelete(DynamicContentBean bean) {
        deleteDynamic(bean);
    }

    private void showDeleteDialog(DynamicContentBean bean) {
        // Only the button with the confirming listener deletes. The dialog lives in the child
        // fragment manager.
        new ConfirmDialog2.Builder()
                .setMessage("你确定将当前动态删除吗？")
                .setPositiveText("取消")
                .setPositiveButton("确认", () -> confirmDelete(bean))
                .build()
                .show(getChildFragmentManager(), "");
    }

    private void reportDynamic(DynamicContentBean bean) {
        ContentReportActivity.start(activity, bean.getUserId(), "report_dynamic", bean.getDynamicId());
    }

    /**
     * Copies the share link, prefixed with AppConfig.commentUrl, to the clipboard as plain text.
     */
    private void copyShareLink(String linkStr) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", AppConfig.commentUrl + linkStr);
        cmb.setPrimaryClip(clip);
        showToast("复制成功");
    }

    private void onItemChildClick(DynamicContentBean dynamicContentBean, View view, int position) {
        // Dispatches by the clicked child's id. The bean is read from mDynamicList by position, so
        // position must be an index into that list, not a wrapper position.
        final DynamicContentBean bean = mDynamicList.get(position);
        switch (view.getId()) {
            case R.id.img_header:
            case R.id.txt_name:
            case R.id.txt_org:  //个人主页
                if (!allowClick()) {
                    return;
                }
                // Clicks on the user's own avatar or name open nothing.
                if (AppConfig.userId.equals(bean.getUserId())) {
                    return;
                }
                PersonalHomepageActivity.start(activity, bean.getUserId());
                break;
            case R.id.txt_like:  //点赞
                if (!allowClick()) {
                    return;
                }
                // Ignored while either like animation runs, so a new like request cannot start
                // mid-animation.
                if (mBigLikeAnimation.isAnimating() || mSmallLikeAnimation.isAnimating()) {
                    return;
                }
                final String action;
                // A true tag marks a click forwarded from onLikeClick. On a post that is already
                // liked, such a click only plays the big animation and clears the tag, with no
                // request. A plain tap on a liked post unlikes it ("offline"), and any tap on an
                // unliked post likes it ("online").
                if (bean.getLiked() == 1) {
                    if (view.getTag() != null && (boolean) view.getTag()) {
                        playOnceAnimation(mBigLikeAnimation);
                        view.setTag(false);
                        return;
                    } else {
                        action = "offline";
                    }
                } else {
                    action = "online";
                }

                // Despite the name, onError receives every result; success selects the branch.
                CommunityActions.likeDynamic(bean.getDynamicId(), action, new CommunityActions.OperationListener() {
                    @Override
                    public void onError(boolean success, int code, String msg) {
                    //添加点赞信息
                    if (success) {
                        if ("online".equals(action)) {
                            // Forwarded like: the big animation plays and the count rises at once.
                            if (view.getTag() != null && (boolean) view.getTag()) {
                                playOnceAnimation(mBigLikeAnimation);
                                view.setTag(false);
                                bean.setLiked(1);
                                bean.setLikeCount(bean.getLikeCount() + 1);
                            } else {
                                // Plain tap: the liked state is shown now, but the count is only
                                // incremented when the small animation ends. The listener then
                                // removes all listeners, so it fires once.
                                bean.setLiked(1);
                                mWrapperAdapter.notifyItemChanged(mWrapperAdapter.getAdapterPosition(false, position), "txt_like");
                                mSmallLikeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        bean.setLikeCount(bean.getLikeCount() + 1);
                                        mAdapter.notifyItemChanged(position, "txt_like");
                                        mSmallLikeAnimation.setVisibility(View.GONE);
                                        mSmallLikeAnimation.removeAllAnimatorListeners();
                                    }
                                });
                                playSmallLikeAnimation(view);
                            }
                        } else {
                            // Unlike: both fields are reverted. The notify below refreshes the row
                            // in every success branch.
                            bean.setLiked(0);
                            bean.setLikeCount(bean.getLikeCount() - 1);
                        }
                        mWrapperAdapter.notifyItemChanged(mWrapperAdapter.getAdapterPosition(false, position), "txt_like");
                    } else if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }
                });
                break;
            case R.id.txt_collect://收藏

                if (!allowClick()) {
                    return;
                }
                collectDynamic(position, bean, bean.getFavorited());
                break;

            case R.id.iv_share:  //分享
                if (!allowClick()) {
                    return;
                }
                // The query carries the current user, the post's roleName (falling back to the
                // author id), dynamicId and appCode.
                StringBuilder stringBuilder = new StringBuilder();
                String roleName = bean.getUserId();
                DynamicContentBean.ExtraBean extraBean = bean.getExtraBean();
                if (extraBean != null && !TextUtils.isEmpty(extraBean.getRoleName())) {
                    roleName = extraBean.getRoleName();
                }
                stringBuilder.append("?userId=").append(AppConfig.userId)
                        .append("&roleName=").append(roleName)
                        .append("&dynamicId=").append(bean.getDynamicId())
                        .append("&appCode=").append(AppConfig.appCode);
                String linkStr = null;
                try {
                    linkStr = URLEncoder.encode(stringBuilder.toString(), "utf-8");
                    // Restores the separators after encoding, so only other characters stay
                    // escaped. Example: "?userId=5&roleName=A B" encodes to
                    // "%3FuserId%3D5%26roleName%3DA+B" and becomes "?userId=5&roleName=A+B".
                    linkStr = linkStr.replaceAll("%3A", ":")
                            .replaceAll("%2F", "/")
                            .replace("%3F", "?")
                            .replaceAll("%3D", "=")
                            .replaceAll("%26", "&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_watermark);
                final MoreActionDialog.Builder shareBuilder = new MoreActionDialog.Builder();
                shareBuilder.setDynamicId(bean.getDynamicId())
                        .setImage(bitmap)
                        .setTitle(roleName + "刚刚在身材有道分享了动态，快去看看吧！")
                        .setDescription("身材有道")
                        .setUrl(AppConfig.commentUrl + linkStr);
                // The menu offers delete only for the user's own post and report for everyone
                // else's.
                if (TextUtils.equals(bean.getUserId(), AppConfig.userId)) {
                    shareBuilder.setDeleteListener(() -> showDeleteDialog(bean));
                } else {  //举报别人的动态
                    shareBuilder.setReportListener(() -> reportDynamic(bean));
                }
                // Effectively final copy so the lambda can capture the link.
                String finalLinkStr = linkStr;
                shareBuilder.setCopyListener(() -> copyShareLink(finalLinkStr));
                shareBuilder.build().show(getChildFragmentManager(), "ShareDialog");
                break;

            case R.id.ll_comment:  //显示评论列表
                if (!allowClick()) {
                    return;
                }
                showCommentList(bean.getDynamicId(), AppConfig.userId.equals(bean.getUserId()));
                break;

            case R.id.txt_comment:  //评论
                if (!allowClick()) {
                    return;
                }
                // With no comments yet, the input dialog opens directly instead of an empty list.
                if (bean.getCommentCount() == 0) { //输入评论
                    showCommentInput(bean);
                } else {  //显示评论列表
                    showCommentList(bean.getDynamicId(), AppConfig.userId.equals(bean.getUserId()));
                }
                break;
        }
    }

    /**
     * On success, dismisses the input dialog, reloads the list from page 1 and posts an event with
     * addComment set. On failure, the error is passed to ApiErrorHandler, which needs the host
     * activity to be a BaseActivity.
     */
    private void submitComment(final DynamicContentBean bean, final DialogFragment dialog, String text) {
        final String dynamicId = bean.getDynamicId();
        CommunityActions.addComment(dynamicId, text, new CommunityActions.OperationListener() {
            @Override
            public void onError(boolean success, int code, String msg) {
            if (success) {
                dialog.dismiss();
                refreshList();  //评论成功以后刷新当前列表
                showToast("评论已发布");
                DynamicUserOperateEvent operateEvent = new DynamicUserOperateEvent(dynamicId);
                operateEvent.setAddComment(true);
                EventBus.getDefault().post(operateEvent);
            } else {
                ApiErrorHandler.handleError((BaseActivity) activity, code, msg);
            }
        }
        });
    }

    private void loadData() {
        requestFollowingList();
    }

    public static FollowingListFragment newInstance() {
        return new FollowingListFragment();
    }

    private void requestFollowingList() {
        // Requests page mCurrentPage with 20 items of type "follow" for the account's UUID and the
        // configured role.
        showLoading();
        GetCommunityRequestBean requestBean = new GetCommunityRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AccountHelper.getInstance(activity).getUUID());
        requestBean.setCurrent(mCurrentPage);
        requestBean.setPageSize(20);
        requestBean.setRole(AppConfig.userType);
        requestBean.setType("follow");
        HealthApi2.getInstance().getCommunityList(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PagingDataBean<DynamicContentBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<DynamicContentBean>> response) {
                // The reply can arrive after the views are unbound or the activity is finishing.
                // In that case nothing is touched. A null body only closes the indicators.
                if (mRecyclerView == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                postDismissLoading();
                mRecyclerView.refreshComplete(0);
                if (response == null) {
                    return;
                }
                PagingDataBean<DynamicContentBean> pagingData = response.getData();
                // An empty or missing page shows the server's text in the no-data label.
                if (pagingData == null || pagingData.getDataList() == null
                        || pagingData.getDataList().isEmpty()) {
                    mTvNoData.setText(response.getText());
                }
                if (pagingData != null) {
                    // Page 1 replaces the list (refresh) and later pages append to it.
                    if (mCurrentPage == 1) {
                        mDynamicList.clear();
                    }
                    List<DynamicContentBean> dataList = pagingData.getDataList();
                    if (dataList != null) {
                        mDynamicList.addAll(dataList);
                    }
                    mAdapter.setData(mDynamicList);
                    //当前暂无数据
                    mTvNoData.setText(response.getText());
                    // The no-data label is visible only while the accumulated list is empty.
                    if (mDynamicList.size() > 0) {
                        mTvNoData.setVisibility(View.GONE);
                    } else {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                    // A full wrapper refresh is needed only after page 1 has replaced the
                    // contents. The 20 in refreshComplete matches the requested page size.
                    if (mCurrentPage == 1) {
                        mWrapperAdapter.notifyDataSetChanged();
                    }

                    mRecyclerView.refreshComplete(20);
                    // Paging stops when the page just loaded equals pageCount; otherwise the
                    // server's next page is stored. Example: with pageCount 3, pages 1 and 2 move
                    // to 2 and 3, and page 3 sets mNoMoreData.
                    if (mCurrentPage == pagingData.getPageCount()) {
                        mNoMoreData = true;
                        mRecyclerView.setNoMore(true);
                    } else {
                        mCurrentPage = pagingData.getNext();
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                // The loading indicator is dismissed before the null check, so it closes even
                // after the views are unbound.
                postDismissLoading();
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete(0);
                ToastHelper.makeToast(activity, "数据加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCommentInput(DynamicContentBean item) {
        DynamicCommentInputDialog inputDialog = DynamicCommentInputDialog.newInstance();
        inputDialog.setOnSendListener((dialog, content) -> submitComment(item, dialog, content));
        inputDialog.show(getChildFragmentManager(), "");
    }

    private void showCommentList(String dynamicId, boolean isPostByMyself) {
        DynamicCommentListDialog dialog = DynamicCommentListDialog.newInstance(dynamicId, isPostByMyself);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    protected void initData() {
        // initEvent uses mAdapter, so it relies on this method having run first.
        pageTag = "mb_follow_mood_home_column";
        mTvNoData.setText("还没有关注的人哦~");
        mDynamicList = new ArrayList<>();
        mAdapter = new FollowingListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setFooterViewHint("正在加载中", "已经没有更多啦~", "网络异常");
        mRecyclerView.setFooterViewColor(R.color.app_color_theme_1_1, R.color.app_color_theme_2_3,
                R.color.white);
        mRecyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        mWrapperAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mWrapperAdapter);
        mRecyclerView.setLoadMoreEnabled(true);
        // Guarded so that running this method again on the same RecyclerView does not stack a
        // second 12dp divider.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(LinearLayoutManager.VERTICAL,
                    SizeUtils.dp2px(12), 0));
        }
        Log.e("dev", "initViewAndData");
        // Loads the first page.
        requestFollowingList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_following_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        mRecyclerView.setOnRefreshListener(this::onRefresh);
        mAdapter.setListener(new FollowingListAdapter.OnItemActionListener() {
            @Override
            public void onLikeClick(View v, int pos) {
                if (mBigLikeAnimation.isAnimating() || mSmallLikeAnimation.isAnimating()) {
                    return;
                }
                if (v.getId() == R.id.txt_like) {
                    v.setTag(true);
                    v.performClick();
                }

            }

            @Override
            public void onImageClick(int pos, int imagePos) {
                // pos indexes mDynamicList directly, and imagePos selects the start image in the
                // preview.
                DynamicContentBean bean = mDynamicList.get(pos);
                if (bean != null) {
                    MediaPreviewActivity.start(activity, (ArrayList) bean.getImageList(), imagePos);
                }
            }
        });
        mAdapter.setItemClickCallback(this::onItemChildClick);
    }

    public void refreshList() {
        // Does nothing before the views are bound or after unbind. Otherwise it resets paging and
        // the no-more footer before requesting page 1.
        if (mRecyclerView == null) {
            return;
        }
        mCurrentPage = 1;
        mNoMoreData = false;
        mRecyclerView.setNoMore(false);
        requestFollowingList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWithUserOperation(DynamicUserOperateEvent operateEvent) {
        Log.d("FollowingListFragment", "refreshWithUserOperation() called with: event = [" + operateEvent + "]");
        // Rules: a user-add event reloads everything; otherwise the row is found by dynamicId and
        // either removed or patched. Events for posts not in the list are ignored.
        if (operateEvent == null || mDynamicList == null) {
            return;
        }
        if (operateEvent.isUserAdd() != null && mRecyclerView != null) {
            refreshList();
            return;
        }
        String dynamicId = operateEvent.getDynamicId();
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        DynamicContentBean targetBean = null;
        // targetPos is meaningful only when targetBean is found.
        int targetPos = 0;
        for (int i = 0; i < mDynamicList.size(); i++) {
            DynamicContentBean bean = mDynamicList.get(i);
            if (dynamicId.equals(bean.getDynamicId())) {
                targetPos = i;
                targetBean = bean;
                break;
            }
        }
        if (targetBean == null) {
            return;
        }
        if (operateEvent.isUserDelete() != null) {
            mDynamicList.remove(targetPos);
            mAdapter.notifyItemRemoved(targetPos);
            mWrapperAdapter.notifyDataSetChanged();
            // When the last row is deleted, the list reloads from page 1 so that load-more can
            // start again.
            if (mDynamicList.size() == 0) { //刷新一下重新loadmore
                refreshList();
            }
            return;
        }
        Boolean collect = operateEvent.isUserCollectOrRemove();
        // State is synced only when it differs, so an event for a change already applied here does
        // not count twice. Example: onCollectResult set favorited to 1 and the count from 5 to 6;
        // a later collect=true event finds favorited already 1 and skips.
        if (collect != null && (targetBean.getFavorited() == 1) != collect) {
            targetBean.setFavorited(collect ? 1 : 0);
            if (collect) {
                targetBean.setFavoriteCount(targetBean.getFavoriteCount() + 1);
            } else {
                targetBean.setFavoriteCount(targetBean.getFavoriteCount() - 1);
            }
            mAdapter.notifyItemChanged(targetPos);
        }
        Boolean isUserLike = operateEvent.isUserLikeOrUnlike();
        boolean hasLike = targetBean.getLiked() == 1;
        // Like state uses the same differ-only rule, adjusting the count by one in the matching
        // direction.
        if (isUserLike != null && hasLike != isUserLike) {
            targetBean.setLiked(isUserLike ? 1 : 0);
            if (isUserLike) {
                targetBean.setLikeCount(targetBean.getLikeCount() + 1);
            } else {
                targetBean.setLikeCount(targetBean.getLikeCount() - 1);
            }
            mAdapter.notifyItemChanged(targetPos);
        }
    }
}
