/*
 * Shows one community post, identified by an id taken from the launching intent, with its image
 * pager, text, author row, follow, like and collect controls, and a paged comment list inside a
 * pull-to-refresh layout. onCreate binds the layout, and initView reads the extras, builds both
 * adapters and wires the listeners. Every onResume then requests the post detail and the first
 * comment page in parallel, and the detail response chooses between bindContent and
 * showDeletedState. User actions go through CommunityActions or ApiClient and, on success, change
 * the shared dynamicContent bean, redraw the matching view and post a DynamicUserOperateEvent. The
 * dataChanged flag records some of these changes so that onPause can broadcast final counts when
 * the screen finishes.
 */
package com.torrono.mobile.health.dynamic2.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import app.dynamic.ui.CommentListAdapter;
import app.dynamic.ui.ImageAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.RefreshCommentListEvent;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.request.GetDynamicDetailRequestBean;
import com.torrono.mobile.health.bean.request.UpdateCommunityStatusRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.UserCommentBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.ContentReportActivity;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.dynamic.dialog.MoreActionDialog;
import com.torrono.mobile.health.dynamic2.dialog.CommentReportDialog;
import com.torrono.mobile.health.dynamic2.dialog.DynamicCommentInputDialog;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.view.EmojiAndTopicTextView;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.community.ApiErrorHandler;
import app.community.CommunityActions;

import dialog.BottomListDialog;

import image.ImageUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import state.LoadMoreRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.BaseQuickAdapter;

import refresh.RefreshEvent;

public class DynamicDetailActivity2 extends BaseButterKnifeActivity {

    /**
     * Null until a detail response arrives. onViewClick and onShareClicked check for null, but
     * bindContent and the update*View methods dereference it directly, so they may only run after
     * loadDynamicDetail has assigned it.
     */
    private DynamicContentBean dynamicContent;

    @BindView(com.torrono.mobile.health.R.id.btnFollow)
    TextView btnFollow;
    @BindView(com.torrono.mobile.health.R.id.group_deleted)
    Group groupDeleted;
    @BindView(com.torrono.mobile.health.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.torrono.mobile.health.R.id.iv_header)
    ImageView ivHeader;
    @BindView(com.torrono.mobile.health.R.id.mIvShare)
    ImageView ivShare;
    @BindView(com.torrono.mobile.health.R.id.txtContent)
    EmojiAndTopicTextView txtContent;
    @BindView(com.torrono.mobile.health.R.id.pager_image)
    ViewPager2 pagerImage;
    @BindView(com.torrono.mobile.health.R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(com.torrono.mobile.health.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.torrono.mobile.health.R.id.mScrollView)
    NestedScrollView scrollView;
    @BindView(com.torrono.mobile.health.R.id.tv_comment)
    TextView tvComment;
    @BindView(com.torrono.mobile.health.R.id.txt_collect)
    TextView txtCollect;
    @BindView(com.torrono.mobile.health.R.id.txt_comment)
    TextView txtComment;
    @BindView(com.torrono.mobile.health.R.id.txt_comment_count)
    TextView txtCommentCount;
    @BindView(com.torrono.mobile.health.R.id.txt_counter)
    TextView txtCounter;
    @BindView(com.torrono.mobile.health.R.id.txt_deleted)
    TextView txtDeleted;
    @BindView(com.torrono.mobile.health.R.id.txt_like)
    TextView txtLike;
    @BindView(com.torrono.mobile.health.R.id.txt_name)
    TextView txtName;
    @BindView(com.torrono.mobile.health.R.id.txtTime)
    TextView txtTime;
    @BindView(com.torrono.mobile.health.R.id.txt_title)
    TextView txtTitle;

    /**
     * Comments gathered across pages. A reload clears the list when its response arrives, a
     * load-more appends to it, and the whole list is handed to the adapter each time.
     */
    private final List<UserCommentBean> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    /**
     * Built in initView with the default text meant for other people's posts. bindContent casts it
     * to TextView and replaces the text when the viewer owns the post.
     */
    private View emptyView;
    private ImageAdapter imageAdapter;
    /**
     * Set after a successful collect, like, comment or comment deletion, but not after a follow.
     * onPause posts the count-update event only when this is true and the activity is finishing.
     */
    private boolean dataChanged = false;
    private String dynamicId;
    /**
     * Comes from the launch intent. The delayed scroll in loadComments clears it, so only the
     * first comment load after launch jumps to the list.
     */
    private boolean scrollToComment = false;
    /**
     * 1-based comment page index. loadNextPage increments it before requesting, and each
     * successful paging response overwrites it with the server's current page.
     */
    private int currentPage = 1;

    /**
     * Takes the post offline by sending status "offline" rather than removing anything locally.
     * Only response code 0 counts as success, which broadcasts a delete event and closes the
     * screen. Any other code, or a transport failure, only shows a failure toast.
     */
    private void deleteDynamic() {
        UpdateCommunityStatusRequestBean body = new UpdateCommunityStatusRequestBean();
        body.setAppCode(AppConfig.appCode);
        body.setDynamicId(dynamicId);
        body.setStatus("offline");
        ApiClient.getInstance().updateCommunityStatus(body, new ApiClient.ResponseCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                if (response.getCode() == 0) {
                    showToastMessage("删除成功！");
                    EventBus.getDefault().post(DynamicUserOperateEvent.newDeleteEvent(dynamicId));
                    activity.finish();
                }
                else {
                    showToastMessage("请求失败！");
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage("请求失败！");
            }
        });
    }

    /**
     * Fills the post views from dynamicContent. loadDynamicDetail calls it only after the
     * visibility rule passes, and it runs again on every resume.
     */
    @SuppressLint("SetTextI18n")
    private void bindContent() {
        List<String> imageSrcs = dynamicContent.getImageList();
        // When the post has no images, a one-element list holding the default ratio string is used
        // instead. The size check below therefore always passes, and the counter reads "1/1".
        if (imageSrcs == null || imageSrcs.isEmpty()) {
            imageSrcs = new ArrayList<>();
            imageSrcs.add("h,4:3");
        }

        if (imageSrcs.size() > 0) {
            imageAdapter.setList(imageSrcs);
            updateImageRatio(imageSrcs);
            // Effectively-final copy for the lambda, because imageSrcs is reassigned above.
            List<String> images = imageSrcs;
            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                previewImage(images, adapter, view, position);
            });
            // Uses the pager's current item, so with item 0 selected and 3 images it shows "1/3".
            // Later page changes update the counter through the page callback registered in
            // initListeners.
            txtCounter.setText(String.format("%d/%d", pagerImage.getCurrentItem() + 1, imageSrcs.size()));
        }

        DynamicContentBean dynamic = this.dynamicContent;
        if (dynamic != null && !TextUtils.isEmpty(dynamic.getTitle())) {
            txtTitle.setText(this.dynamicContent.getTitle());
        }
        else {
            txtTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.dynamicContent.getContent())) {
            txtContent.setText(this.dynamicContent.getContent());
        }
        else {
            txtContent.setVisibility(View.GONE);
        }
        txtTime.setText(this.dynamicContent.getPointTime());
        DynamicContentBean.ExtraBean extra = this.dynamicContent.getExtraBean();
        ImageUtils2.loadCircleImage(activity, extra.getAvatar(), ivHeader);
        txtName.setText(extra.getRoleName());
        // For the viewer's own post the share button shows a different icon. showShareDialog then
        // offers delete instead of report.
        if (isOwnDynamic()) {
            ivShare.setImageResource(R.mipmap.btn_share);
        }
        updateFollowView();
        updateLikeView();
        updateCollectView();
        // Uses the count that came with the detail. loadCommentCount replaces it after a
        // refreshAll.
        updateCommentCount(this.dynamicContent.getCommentCount());
        // Only ever switched here and never switched back. That does not matter because a post's
        // owner does not change.
        if (isOwnDynamic()) {
            ((TextView) emptyView).setText("还木有小伙伴表扬您哦~");
        }
    }

    /**
     * Fetches only the comment total. A null data field maps to 0, and the value is stored back on
     * dynamicContent so that the txt_comment click logic sees it. Failures are ignored and leave
     * the old count showing.
     */
    private void loadCommentCount() {
        CommentDynamicRequestBean body = new CommentDynamicRequestBean();
        body.setAppCode(AppConfig.appCode);
        body.setUserId(AppConfig.userId);
        body.setDynamicId(dynamicId);
        ApiClient.getInstance().commentDynamic(body, new ApiClient.ResponseCallback<BaseResponseBean<Integer>>() {
            @Override
            public void failure(String message) {
            }

            @Override
            public void success(BaseResponseBean<Integer> response) {
                if (response == null) {
                    return;
                }

                Integer data = response.getData();
                int commentCount = data == null ? 0 : data;
                dynamicContent.setCommentCount(commentCount);
                updateCommentCount(commentCount);
            }
        });
    }

    /**
     * With reload true, the response replaces the list and ends the pull-to-refresh indicator.
     * With reload false, it appends and ends the load-more indicator. Pages hold 10 comments.
     */
    private void loadComments(int page, final boolean reload) {
        CommentDynamicRequestBean body = new CommentDynamicRequestBean();
        body.setAppCode(AppConfig.appCode);
        body.setUserId(AppConfig.userId);
        body.setDynamicId(dynamicId);
        body.setCurrent(page);
        body.setPageSize(10);
        ApiClient.getInstance().getUserComments(body, new ApiClient.ResponseCallback<BaseResponseBean<PagingDataBean<UserCommentBean>>>() {
            @Override
            public void failure(String message) {
                // On failure, the indicator this request started is still ended so the layout
                // doesn't stay spinning. The list and currentPage are left untouched.
                if (refreshLayout != null) {
                    if (reload) {
                        refreshLayout.finishRefresh();
                    }
                    else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void success(BaseResponseBean<PagingDataBean<UserCommentBean>> response) {
                // Drops the response when the screen is closing or its views are gone, because
                // everything below touches views.
                if (activity.isFinishing() || activity.isDestroyed() || refreshLayout == null) {
                    return;
                }

                if (reload) {
                    refreshLayout.finishRefresh();
                }
                else {
                    refreshLayout.finishLoadMore();
                }
                // Clearing waits for the response, so the old comments stay visible while a reload
                // is in flight.
                if (reload) {
                    comments.clear();
                }
                PagingDataBean<UserCommentBean> paging = response.getData();
                if (paging != null) {
                    // The server's page number replaces the local counter. With current 3 and
                    // pageCount 3, load-more is disabled. When paging is null, currentPage keeps
                    // whatever loadNextPage set and the no-more-data state is unchanged.
                    currentPage = paging.getCurrent();
                    int pageCount = paging.getPageCount();
                    if (paging.getDataList() != null && !paging.getDataList().isEmpty()) {
                        comments.addAll(paging.getDataList());
                    }
                    refreshLayout.setNoMoreData(currentPage >= pageCount);
                }
                commentAdapter.setList(comments);
                // Scrolls the outer NestedScrollView to the list's top 200 ms after the new data
                // is handed over. The flag is cleared inside the runnable, so later loads don't
                // scroll again.
                if (scrollToComment) {
                    rvCommentList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToComment = false;
                            scrollView.smoothScrollTo(0, rvCommentList.getTop());
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Runs on every resume. A null data field is treated as a removed post: a message is shown and
     * the screen finishes when it is acknowledged. The adapter's expanded mode is turned on only
     * when the viewer wrote the post.
     */
    private void loadDynamicDetail() {
        GetDynamicDetailRequestBean body = new GetDynamicDetailRequestBean();
        body.setAppCode(AppConfig.appCode);
        body.setUserId(AppConfig.userId);
        body.setDynamicId(dynamicId);
        ApiClient.getInstance().getDynamicDetail(body, new ApiClient.ResponseCallback<BaseResponseBean<DynamicDetailBean>>() {
            @Override
            public void failure(String message) {
            }

            @Override
            public void success(BaseResponseBean<DynamicDetailBean> response) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                DynamicDetailBean data = response.getData();
                if (data == null) {
                    showMessageWithCallback("该动态已被删除", () -> {
                        activity.finish();
                    });
                    return;
                }
                DynamicContentBean dynamic = data.getDynamic();
                dynamicContent = dynamic;
                commentAdapter.setExpanded(AppConfig.userId.equals(dynamic.getUserId()));

                // && binds tighter than ||, so status "passed" is shown to everyone, and the
                // author also sees any status except "offline". For example, a "notPassed" post
                // binds normally for its author, while any other viewer gets showDeletedState.
                if (TextUtils.equals("passed", dynamicContent.getStatus()) || isOwnDynamic() && !TextUtils
                        .equals("offline", dynamicContent.getStatus())) {
                    bindContent();
                }
                else {
                    showDeletedState();
                }
            }
        });
    }

    /**
     * True once the scroll offset has reached or passed the comment list's top edge inside the
     * scroll content.
     */
    private boolean isAtComments() {
        return scrollView.getScrollY() >= rvCommentList.getTop();
    }

    /**
     * TextUtils.equals keeps this safe when either id is null; before the detail loads it returns
     * false.
     */
    private boolean isOwnDynamic() {
        DynamicContentBean dynamicContent = this.dynamicContent;
        return dynamicContent != null && TextUtils.equals(dynamicContent.getUserId(), AppConfig.userId);
    }

    /**
     * Compares the scroll content's height with the visible bottom edge. With content 2000 px, a
     * viewport of 800 and scrollY 1200, 2000 <= 2000 gives true.
     */
    private boolean isScrolledToBottom() {
        return scrollView.getChildAt(0).getHeight() <= scrollView.getScrollY() + scrollView.getHeight();
    }

    /**
     * Does nothing for the viewer's own post or before the detail has loaded.
     */
    private void openAuthorHomepage() {
        if (dynamicContent != null && !AppConfig.userId.equals(dynamicContent.getUserId())) {
            PersonalHomepageActivity.start(activity, dynamicContent.getUserId());
        }
    }

    /**
     * Opens the media preview at the tapped index with the full image list.
     */
    private void previewImage(List<String> imageSrcs, BaseQuickAdapter adapter, View view, int position) {
        MediaPreviewActivity.start(activity, (ArrayList<String>) imageSrcs, position);
    }

    /**
     * Shows the author row but replaces the post body with a status message. Only "offline" gets
     * the deleted message; "new", "notPassed" and any other status keep the default
     * offline-content message.
     */
    private void showDeletedState() {
        DynamicContentBean dynamic = dynamicContent;
        if (dynamic == null) {
            showToastMessage("数据错误");
            finish();
            return;
        }

        String deletedMessage = "该内容已下线";
        String status = dynamic.getStatus();
        switch (status) {
            case "offline":
                deletedMessage = "该内容已删除";
                break;
            case "new":
            case "notPassed":
            default:
                break;
        }
        // Share and follow are hidden, so a post in this state can't be shared, reported or
        // followed from here.
        ivShare.setVisibility(View.GONE);
        groupDeleted.setVisibility(View.GONE); // 隐藏正常内容
        btnFollow.setVisibility(View.GONE);

        // 显示下线或删除提示
        txtDeleted.setText(deletedMessage);
        txtDeleted.setVisibility(View.VISIBLE);

        // 显示头像、昵称
        DynamicContentBean.ExtraBean extra = dynamicContent.getExtraBean();
        ImageUtils2.loadCircleImage(activity, extra.getAvatar(), ivHeader);
        txtName.setText(extra.getRoleName());
    }

    private void onBackClicked(View view) {
        activity.finish();
    }

    /**
     * Debounced, and ignored until the detail has loaded. The share dialog opens only when the
     * image adapter's first entry is non-empty.
     */
    private void onShareClicked(View view) {
        if (!isDebounceAllowed()) {
            return;
        }
        if (dynamicContent == null) {
            return;
        }
        if (!TextUtils.isEmpty(imageAdapter.getData().get(0))) {
            showShareDialog();
        }
    }

    /**
     * The viewer's own comment gets a sheet with delete, and anyone else's gets one with report.
     * Returning true consumes the long press so no click follows.
     */
    private boolean onCommentLongClicked(BaseQuickAdapter adapter, View view, int position) {
        UserCommentBean userComment = (UserCommentBean) adapter.getData().get(position);
        if (AppConfig.userId.equals(userComment.getUserId())) {
            showCommentActions(userComment, true, false);
        }
        else {
            showCommentActions(userComment, false, true);
        }
        return true;
    }

    /**
     * Here type is the operation that was requested, and "online" means like. The bean is changed
     * in place and only that row is redrawn, so a like moves likeCount from 4 to 5 without
     * reloading the list. A failure only shows the server message.
     */
    private void onLikeCommentResult(String type, UserCommentBean comment, String commentId, int position, boolean success, String message) {
        if (success) {
            if ("online".equals(type)) {
                // 已点赞
                comment.setLiked(1);
                comment.setLikeCount(comment.getLikeCount() + 1);
                EventBus.getDefault().post(DynamicUserOperateEvent.newLikeCommentEvent(commentId, true));
            }
            else {
                // 取消点赞
                comment.setLiked(0);
                comment.setLikeCount(comment.getLikeCount() - 1);
                EventBus.getDefault().post(DynamicUserOperateEvent.newLikeCommentEvent(commentId, false));
            }
            commentAdapter.notifyItemChanged(position);
        }
        else {
            showToastMessage(message);
        }
    }

    private void onCommentChildClicked(BaseQuickAdapter adapter, View view, int position) {
        UserCommentBean comment = (UserCommentBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_user_name:
            // Tapping your own avatar or name does nothing. Any other user's opens their
            // homepage.
            case R.id.iv_user_icon:
                // 点击评论的头像跳转个人主页
                if (!AppConfig.userId.equals(comment.getUserId())) {
                    PersonalHomepageActivity.start(activity, comment.getUserId());
                }
                break;
            case R.id.tv_comment:
                // The comment text opens the action sheet with delete for your own comment. For
                // anyone else's comment it goes straight to the reply input.
                if (AppConfig.userId.equals(comment.getUserId())) {
                    showCommentActions(comment, true, false);
                }
                else {
                    showReplyDialog(comment);
                }
                break;
            case R.id.tv_like:
                // The operation flips the current state: a comment with liked 1 is sent "offline"
                // (unlike), and any other value is sent "online".
                String operate = comment.getLiked() == 1 ? "offline" : "online";
                String commentId = comment.getCommentId();
                CommunityActions.likeOrUnlikeComment(operate, commentId, (isLoad, message) -> {
                    // The adapter position is captured at click time and reused when the callback
                    // updates the row.
                    onLikeCommentResult(operate, comment, commentId, position, isLoad, message);
                });
                break;
        }
    }

    /**
     * "follow" sets followed to 1, and anything else sets it to 0. Unlike likes and collects, this
     * does not set dataChanged and posts no event.
     */
    private void onFollowResult(String operate, boolean success, String message) {
        if (success) {
            // 操作接口成功
            if ("follow".equals(operate)) {
                dynamicContent.setFollowed(1);
            }
            else {
                dynamicContent.setFollowed(0);
            }
            updateFollowView();
        }
        else {
            // 调用接口失败
            showToastMessage(message);
        }
    }

    /**
     * Success toggles favorited, moves favoriteCount by one and broadcasts the new state. For
     * example, a count of 0 becomes 1, and updateCollectView then shows the formatted number
     * instead of the placeholder label.
     */
    private void onCollectResult(String type, boolean isLoadResult, String message) {
        if (isLoadResult) {
            // 操作接口成功
            if ("collect".equals(type)) {
                showToastMessage("收藏成功");
                EventBus.getDefault().post(DynamicUserOperateEvent.newCollectEvent(dynamicContent.getDynamicId(), true));
                dynamicContent.setFavorited(1);
                dynamicContent.setFavoriteCount(dynamicContent.getFavoriteCount() + 1);
            }
            else {
                showToastMessage("取消收藏");
                EventBus.getDefault().post(DynamicUserOperateEvent.newCollectEvent(dynamicContent.getDynamicId(), false));
                dynamicContent.setFavorited(0);
                dynamicContent.setFavoriteCount(dynamicContent.getFavoriteCount() - 1);
            }
            updateCollectView();
            dataChanged = true;
        }
        else {
            // 调用接口失败
            showToastMessage(message);
        }
    }

    /**
     * Must run after initView has created imageAdapter and commentAdapter, because it registers
     * listeners on them.
     */
    private void initListeners() {
        ivBack.setOnClickListener(this::onBackClicked);
        ivShare.setOnClickListener(this::onShareClicked);

        pagerImage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Recomputes the counter on every page change, so selecting position 2 of 5 shows
                // "3/5".
                txtCounter.setText(String.format("%d/%d", position + 1, imageAdapter.getItemCount()));
            }
        });

        commentAdapter.setOnItemLongClickListener(this::onCommentLongClicked);
        commentAdapter.setOnItemChildClickListener(this::onCommentChildClicked);
        // Pulling up loads the next page, and pulling down resets everything through refreshAll.
        refreshLayout.setOnRefreshLoadMoreListener(new LoadMoreRefreshListener() {
            @Override
            public void onLoadMore(RefreshEvent event) {
                loadNextPage();
            }

            @Override
            public void onRefresh(RefreshEvent event) {
                refreshAll();
            }
        });
    }

    /**
     * Dismisses the action sheet before opening the reply input so that the two dialogs don't
     * stack.
     */
    private void replyToComment(UserCommentBean comment, DialogFragment dialog, View view) {
        dialog.dismiss();
        showReplyDialog(comment);
    }

    /**
     * Copies the raw comment text to the clipboard.
     */
    private static void copyComment(UserCommentBean comment, DialogFragment dialog, View view) {
        dialog.dismiss();
        ClipboardUtils.copyText(comment.getComment());
    }

    /**
     * A failed deletion is ignored silently. Success reloads page 1 and the total, and tells other
     * screens which post lost a comment.
     */
    private void onDeleteCommentResult(boolean isLoad, String message) {
        // 删除成功
        if (isLoad) {
            dataChanged = true;
            refreshAll();
            EventBus.getDefault().post(DynamicUserOperateEvent.newDeleteCommentEvent(dynamicId));
        }
    }

    private void requestDeleteComment(UserCommentBean comment) {
        CommunityActions.deleteComment(comment.getCommentId(), (isLoad, message) -> {
            onDeleteCommentResult(isLoad, message);
        });
    }

    /**
     * Closes the action sheet first. In the confirmation dialog, the positive text is the cancel
     * label and the negative button carries the delete, so only the "确认删除" callback sends the
     * request.
     */
    private void confirmDeleteComment(UserCommentBean comment, DialogFragment dialog, View view) {
        dialog.dismiss();
        new ConfirmDialog2.Builder().setMessage("确认删除这条评论吗？")
                                    .setPositiveText("取消")
                                    .setNegativeButton("确认删除", () -> requestDeleteComment(comment))
                                    .build()
                                    .show(getSupportFragmentManager(), "");
    }

    /**
     * Opens the report dialog with the comment author's id and the comment id under the
     * "report_comment" type.
     */
    private void reportComment(UserCommentBean comment, DialogFragment dialog, View view) {
        dialog.dismiss();
        CommentReportDialog reportDialog = CommentReportDialog.newInstance("report_comment", comment.getUserId(), comment.getCommentId());
        reportDialog.show(getSupportFragmentManager(), "CommentReportDialog");
    }

    /**
     * Used as the cancel action of the comment sheet; it only closes the sheet.
     */
    private static void dismissDialog(DialogFragment dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The listener's onError callback fires for both outcomes. When isLoad is true, the reply is
     * treated as posted: the input closes, the comments reload and a toast appears. Otherwise
     * ApiErrorHandler handles the code and message.
     */
    private void sendReply(UserCommentBean commentToReply, DialogFragment dialog, String text) {
        CommunityActions.replyToComment(dynamicContent.getDynamicId(), commentToReply.getCommentId(), text, new CommunityActions.OperationListener() {
            @Override
            public void onError(boolean isLoad, int code, String message) {
                if (isLoad) {
                    dialog.dismiss();

                    refreshAll();
                    showToastMessage("评论已发布");
                }
                else {
                    ApiErrorHandler.handleError((BaseActivity) activity, code, message);
                }
            }
        });
    }

    /**
     * Success here is decided by code == 0 rather than by isLoad. A posted comment also sets
     * dataChanged so that the closing broadcast carries the new counts.
     */
    private void sendComment(DialogFragment dialog, String text) {
        CommunityActions.addComment(dynamicContent.getDynamicId(), text, new CommunityActions.OperationListener() {
            @Override
            public void onError(boolean isLoad, int code, String message) {
                if (code == 0) {
                    dialog.dismiss();

                    refreshAll();
                    showToastMessage("评论已发布");
                    dataChanged = true;
                }
                else {
                    ApiErrorHandler.handleError((BaseActivity) activity, code, message);
                }
            }
        });
    }

    /**
     * Writes AppConfig.commentUrl followed by the encoded query string to the system clipboard.
     */
    private void copyLink(String fullCommentUrl) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", AppConfig.commentUrl + fullCommentUrl);
        cm.setPrimaryClip(clipData);
        showToastMessage("复制成功");
    }

    /**
     * Only the "确定" button deletes; the positive text is the cancel label.
     */
    private void confirmDeleteDynamic() {
        ConfirmDialog2 deleteDialog = new ConfirmDialog2.Builder().setMessage("你确定将当前动态删除吗？")
                                                                  .setPositiveText("取消")
                                                                  .setNegativeButton("确定", () -> {
                                                                      deleteDynamic();
                                                                  })
                                                                  .build();
        deleteDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * Opens the report screen for the whole post, passing the author id and the post id.
     */
    private void reportDynamic() {
        ContentReportActivity.start(activity, dynamicContent.getUserId(), "report_dynamic", dynamicContent.getDynamicId());
    }

    /**
     * Increments before requesting. The success handler in loadComments then replaces the value
     * with the server's page.
     */
    private void loadNextPage() {
        currentPage++;
        loadComments(currentPage, false);
    }

    /**
     * Positive counts are formatted by ContentUtils.formatCount. Zero or negative counts show
     * fixed zero texts.
     */
    private void updateCommentCount(int count) {
        if (count > 0) {
            txtCommentCount.setText(String.format("共%s条评论", ContentUtils.formatCount(count)));
            txtComment.setText(ContentUtils.formatCount(count));
        }
        else {
            txtCommentCount.setText("共0条评论");
            txtComment.setText("评论");
        }
    }

    /**
     * Selected state mirrors favorited == 1. A count of 0 or less shows the plain label.
     */
    private void updateCollectView() {
        txtCollect.setSelected(dynamicContent.getFavorited() == 1);
        if (dynamicContent.getFavoriteCount() > 0) {
            txtCollect.setText(ContentUtils.formatCount(dynamicContent.getFavoriteCount()));
        }
        else {
            txtCollect.setText("收藏");
        }
    }

    /**
     * Followed values are 0 (not followed), 1 (followed) and 2, which hides the button. No case
     * makes it visible again, and any other value leaves the button as it was.
     */
    private void updateFollowView() {
        switch (dynamicContent.getFollowed()) {
            case 0:
                btnFollow.setSelected(false);
                btnFollow.setText("关注");
                break;
            case 1:
                btnFollow.setSelected(true);
                btnFollow.setText("已关注");
                break;
            case 2:
                btnFollow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Picks the pager's ConstraintLayout dimension ratio from size markers in the first image URL.
     * For example, ".../a_1_1.jpg" gives "h,1:1". If no marker matches, the post's img0Size
     * decides, but only "_4_3" and "_1_1" are recognised, so anything else stays 4:3.
     */
    private void updateImageRatio(List<String> imageSrcs) {
        String newRatio = "h,4:3";
        if (imageSrcs != null && !imageSrcs.isEmpty()) {
            String imageSrc = imageSrcs.get(0);
            if (imageSrc.contains("_4_3")) {
                newRatio = "h,4:3";
            }
            else if (imageSrc.contains("_1_1")) {
                newRatio = "h,1:1";
            }
            else if (imageSrc.contains("_3_4")) {
                newRatio = "h,3:4";
            }
            else {
                // 如果不是标准的图片尺寸，则按动态内容返回的图片尺寸来决定
                if (dynamicContent != null && dynamicContent.getExtraBean() != null) {
                    String img0SizeStr = dynamicContent.getExtraBean().getImg0Size();
                    if (!TextUtils.isEmpty(img0SizeStr)) {
                        if ("_4_3".equals(img0SizeStr)) {
                            newRatio = "h,4:3";
                        }
                        else if ("_1_1".equals(img0SizeStr)) {
                            newRatio = "h,1:1";
                        }
                    }
                }
            }
        }
        // Replaces the pager's layout params with a copy that carries the new ratio.
        // ConstraintLayout then derives the pager's height from its width.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(pagerImage.getLayoutParams());
        layoutParams.dimensionRatio = newRatio;
        pagerImage.setLayoutParams(layoutParams);
    }

    /**
     * Same pattern as the collect view: selected when liked == 1, the formatted count when
     * positive, otherwise the plain label.
     */
    private void updateLikeView() {
        txtLike.setSelected(dynamicContent.getLiked() == 1);
        if (dynamicContent.getLikeCount() > 0) {
            txtLike.setText(ContentUtils.formatCount(dynamicContent.getLikeCount()));
        }
        else {
            txtLike.setText("点赞");
        }
    }

    /**
     * Reply and copy are always offered. Delete is added only when isOwn is true, and report only
     * when isOther is true; callers pass exactly one of the two.
     */
    private void showCommentActions(UserCommentBean comment, boolean isOwn, boolean isOther) {
        BottomListDialog.Builder builder = new BottomListDialog.Builder(activity);
        builder.addItem("回复", (d, v) -> {
                      replyToComment(comment, d, v);
                  })
          .addItem("复制", (d, v) -> {
              copyComment(comment, d, v);
          });
        if (isOwn) {
            builder.addItem("删除", (d, v) -> {
                confirmDeleteComment(comment, d, v);
            });
        }
        if (isOther) {
            builder.addItem("举报", (d, v) -> {
                reportComment(comment, d, v);
            });
        }
        builder.setCancelButton("取消", DynamicDetailActivity2::dismissDialog)
          .build()
          .show(getSupportFragmentManager(), "BottomActionDialog");
    }

    /**
     * Opens the input titled with the target's role name. Sent text goes to sendReply together
     * with the comment being answered.
     */
    private void showReplyDialog(UserCommentBean comment) {
        DynamicCommentInputDialog dialog = DynamicCommentInputDialog.newInstanceReplyTo(comment.getRoleName());
        dialog.setOnSendListener((inputDialog, data) -> {
            sendReply(comment, inputDialog, data);
        });
        dialog.show(getSupportFragmentManager(), "dynamicCommentInputDialog");
    }

    /**
     * Input for a top-level comment on the post. Sent text goes to sendComment.
     */
    private void showCommentInputDialog() {
        DynamicCommentInputDialog dialog = DynamicCommentInputDialog.newInstance();
        dialog.setOnSendListener((inputDialog, data) -> {
            sendComment(inputDialog, data);
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showShareDialog() {
        StringBuilder urlBuilder = new StringBuilder();
        String fullCommentUrlExtra = null;
        // Defaults to the author's user id and is replaced by the role name when one exists. The
        // same value appears in both the link and the share title.
        String roleName = this.dynamicContent.getUserId();
        DynamicContentBean.ExtraBean extra = this.dynamicContent.getExtraBean();
        if (extra != null && !TextUtils.isEmpty(extra.getRoleName())) {
            roleName = extra.getRoleName();
        }

        String fullCommentUrl = urlBuilder.append("?userId=")
                                          .append(AppConfig.userId)
                                          .append("&roleName=")
                                          .append(roleName)
                                          .append("&dynamicId=")
                                          .append(dynamicContent.getDynamicId())
                                          .append("&appCode=")
                                          .append(AppConfig.appCode)
                                           .toString();
        try {
            // Encodes the whole query as UTF-8, then turns :, /, ?, = and & back into literals, so
            // only values stay escaped. For example, roleName "Ann Lee" ends up as
            // "?userId=…&roleName=Ann+Lee&…". UTF-8 is a charset Java always supports.
            fullCommentUrlExtra = URLEncoder.encode(fullCommentUrl, "utf-8");
            fullCommentUrlExtra = fullCommentUrlExtra.replaceAll("%3A", ":")
                                                     .replaceAll("%2F", "/")
                                                     .replace("%3F", "?")
                                                     .replaceAll("%3D", "=")
                                                     .replaceAll("%26", "&")
            ;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_2);

        MoreActionDialog.Builder shareDialogBuilder = new MoreActionDialog.Builder();
        shareDialogBuilder.setDynamicId(dynamicId);
        shareDialogBuilder.setImage(bitmap)
                          .setTitle(roleName + "刚刚在身材有道分享了动态，快去看看吧！")
                          .setDescription("身材有道")
                          .setUrl(AppConfig.commentUrl + fullCommentUrlExtra);
        // The author gets a delete action in the sheet, and other users get report instead.
        if (TextUtils.equals(dynamicContent.getUserId(), AppConfig.userId)) {
            shareDialogBuilder.setDeleteListener(() -> {
                confirmDeleteDynamic();
            });
        }
        else {
            shareDialogBuilder.setReportListener(() -> {
                reportDynamic();
            });
        }
        // Effectively-final copy of the encoded query for the copy lambda.
        String copyUrl = fullCommentUrlExtra;
        shareDialogBuilder.setCopyListener(() -> {
                              copyLink(copyUrl);
                          })
                          .build()
                          .show(getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * @param context         context
     * @param dynamicId       动态ID
     * @param needScrollToComment 是否需要加载后自动滚动到评论页
     */
    public static void launch(Context context, String dynamicId, boolean needScrollToComment) {
        // The extra keys must match the ones initView reads: "dynamicId" and
        // "needScrollToComment".
        Intent intent = new Intent(context, DynamicDetailActivity2.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("needScrollToComment", needScrollToComment);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Fires only on the final pause before the screen closes, and only when something changed.
        // The event carries the whole dynamicContent bean so that lists can update their counts.
        if (dataChanged && activity.isFinishing()) {
            Log.i("DynamicDetailActivity", "sendEvent DynamicUserOperateEvent");
            EventBus.getDefault().post(DynamicUserOperateEvent.newUpdateOperationCountEvent(dynamicContent));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every return to the screen. The detail and the first comment page are
        // requested independently, and each rebinds its part when it arrives.
        loadDynamicDetail();
        loadComments(1, true);
    }

    /**
     * Resets paging to page 1, moves the list to its first row, reloads page 1 in replace mode and
     * refreshes the total.
     */
    public void refreshAll() {
        currentPage = 1;
        rvCommentList.scrollToPosition(0);
        loadComments(currentPage, true);
        loadCommentCount();
    }

    @OnClick({com.torrono.mobile.health.R.id.iv_header, com.torrono.mobile.health.R.id.txt_name, com.torrono.mobile.health.R.id.btnFollow, com.torrono.mobile.health.R.id.tv_comment, com.torrono.mobile.health.R.id.txt_like, com.torrono.mobile.health.R.id.txt_collect, com.torrono.mobile.health.R.id.txt_comment})
    public void onViewClick(View view) {
        // Debounced. All of these buttons are ignored until the detail has loaded.
        if (!isDebounceAllowed() || dynamicContent == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_header:
            case R.id.txt_name:
                openAuthorHomepage();
                break;
            case R.id.btnFollow:
                // Sends "cancel" when already followed (1), and "follow" otherwise, including when
                // followed is 2.
                String operate = dynamicContent.getFollowed() == 1 ? "cancel" : "follow";
                CommunityActions.followOrUnfollow(operate, dynamicContent.getUserId(), (isLoad, message) -> {
                    onFollowResult(operate, isLoad, message);
                });
                break;
            case R.id.txt_comment:
                // With no comments, the input opens at once. Otherwise the first tap scrolls to
                // the list, and the input opens once the view is at the comments or at the bottom
                // of the page.
                if (dynamicContent.getCommentCount() <= 0) {
                    showCommentInputDialog();
                }
                else if (isAtComments() || isScrolledToBottom()) { // 滚动到底部也弹出评论框
                    showCommentInputDialog();
                }
                else {
                    scrollView.smoothScrollTo(0, rvCommentList.getTop());
                }
                break;
            case R.id.tv_comment:
                showCommentInputDialog();
                break;
            case R.id.txt_collect:
                // Sends "remove_collect" when favorited is 1, and "collect" otherwise.
                String type = dynamicContent.getFavorited() == 1 ? "remove_collect" : "collect";
                CommunityActions.collectArticle(type, dynamicContent.getDynamicId(), (isLoadSuccess, message) -> {
                    onCollectResult(type, isLoadSuccess, message);
                });
                break;
            case R.id.txt_like:
                // The operation flips the state as for comments: "offline" unlikes a liked post
                // and "online" likes it. onError receives both outcomes, and isLoad true means
                // success, moving likeCount from 9 to 10 on a like.
                String likeType = dynamicContent.getLiked() == 1 ? "offline" : "online";
                CommunityActions.likeDynamic(dynamicContent.getDynamicId(), likeType, new CommunityActions.OperationListener() {
                    @Override
                    public void onError(boolean isLoad, int code, String message) {
                        if (isLoad) {
                            if ("online".equals(likeType)) {
                                // 已点赞
                                EventBus.getDefault().post(DynamicUserOperateEvent.newLikeEvent(dynamicContent.getDynamicId(), true));
                                dynamicContent.setLiked(1);
                                dynamicContent.setLikeCount(dynamicContent.getLikeCount() + 1);
                            }
                            else {
                                // 取消点赞
                                EventBus.getDefault().post(DynamicUserOperateEvent.newLikeEvent(dynamicContent.getDynamicId(), false));
                                dynamicContent.setLiked(0);
                                dynamicContent.setLikeCount(dynamicContent.getLikeCount() - 1);
                            }
                            updateLikeView();
                            dataChanged = true;
                        }
                        else {
                            showToastMessage(message);
                        }

                    }
                });
                break;
        }
    }

    /**
     * Reads the intent extras first, because the comment adapter needs dynamicId when it is
     * created below.
     */
    protected void initView() {
        pageName = "mb_mood_inside_pages_column";

        dynamicId = this.getIntent().getStringExtra("dynamicId");
        scrollToComment = this.getIntent().getBooleanExtra("needScrollToComment", false);

        ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();

        imageAdapter = new ImageAdapter();
        pagerImage.setAdapter(imageAdapter);

        rvCommentList.setLayoutManager(new LinearLayoutManager(activity));
        commentAdapter = new CommentListAdapter(getSupportFragmentManager(), dynamicId);
        rvCommentList.setAdapter(commentAdapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvCommentList.getItemAnimator();
        // Turns off change animations so that notifyItemChanged after a comment like redraws the
        // row in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);

        // Empty-state view with the text meant for other people's posts. bindContent replaces the
        // text for the author.
        emptyView = createIconTextView(
            -1,
            rvCommentList,
            "还没有伙伴表扬TA，赶紧抢占沙发吧。",
            20,
            40
        );
        commentAdapter.setEmptyView(emptyView);

        // Runs last because it attaches listeners to the adapters created above.
        initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before initView, which uses the bound views right away.
        setContentViewAndBind(R.layout.dynamic_activity_detail_2);
        initView();
    }

    /**
     * Delivered on the main thread, so it can reset the list and reload directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommentList(RefreshCommentListEvent event) {
        refreshAll();
    }

}
