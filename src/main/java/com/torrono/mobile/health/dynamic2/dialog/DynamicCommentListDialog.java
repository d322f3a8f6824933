/*
 * Shows a bottom-sheet dialog that lists the comments on one post, identified by dynamicId. It has
 * a total-count header, pull-to-refresh and paged load-more. initView reads the fragment
 * arguments, wraps CommentAdapter for the LRecyclerView and calls reloadAll, which reloads page 1
 * and fetches the count. loadComments merges each page into the shared commentList and records
 * currentPage. Taps and long presses on a comment open a profile, a reply input, a like toggle or
 * a bottom action menu. Sending, replying or deleting posts a RefreshCommentListEvent, and
 * onRefreshCommentList answers it by reloading everything. The root view is inflated once and kept
 * in mRootView for later onCreateView calls.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import app.community.ApiErrorHandler;
import app.community.CommunityActions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.dynamic.ui.CommentAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.RefreshCommentListEvent;
import com.torrono.mobile.health.bean.request.CommentDynamicRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.UserCommentBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;

import dialog.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicCommentListDialog extends BaseToolbarFragment {

    /**
     * Holds the comments from every page loaded so far. The adapter is given this same list after
     * each response. It is cleared only when a page-1 reload succeeds.
     */
    private final List<UserCommentBean> commentList = new ArrayList<>();
    /**
     * Last page number the server confirmed with non-empty data. It starts at 1 and refresh resets
     * it to 1.
     */
    private int currentPage = 1;

    @BindView(R.id.txt_comment_count)
    TextView txtCommentCount;
    @BindView(R.id.rv_comment_list)
    LRecyclerView rvCommentList;
    @BindView(R.id.edt_comment)
    EditText edtComment;

    protected Window window;
    protected Unbinder unbinder;

    /**
     * Read from the "dynamicId" argument. It is sent with every request and passed to the adapter.
     */
    private String dynamicId;
    /**
     * Read from the "isDynamicPostByMyself" argument and handed to CommentAdapter.setEditable.
     */
    private boolean isPostByMyself;
    private CommentAdapter commentAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_dynamic_comment_list;
    }

    /**
     * Requests the total comment count through commentDynamic and writes it into the header. For
     * example, a count of 12 fills the template with ContentUtils.formatCount(12). A failure
     * leaves the previous header text in place.
     */
    private void loadCommentCount() {
        CommentDynamicRequestBean bean = new CommentDynamicRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setDynamicId(dynamicId);

        HealthApi2.getInstance().commentDynamic(bean, new HealthApi2.ResponseCallback<BaseResponseBean<Integer>>() {
            @Override
            public void success(BaseResponseBean<Integer> baseResponseBean) {
                // unbind in onDestroyView nulls txtCommentCount, so a reply that arrives after the
                // view is torn down is dropped.
                if (baseResponseBean == null || txtCommentCount == null) return;

                Integer count = baseResponseBean.getData();
                txtCommentCount.setText(String.format("共%s条评论",
                        ContentUtils.formatCount(count)));
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * Fetches one page of 10 comments. When isNewPage is true the result replaces the list;
     * otherwise it is appended.
     */
    private void loadComments(int current, boolean isNewPage) {
        CommentDynamicRequestBean bean = new CommentDynamicRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setDynamicId(dynamicId);
        bean.setCurrent(current);
        bean.setPageSize(10);

        HealthApi2.getInstance().getUserComments(bean, new HealthApi2.ResponseCallback<BaseResponseBean<PagingDataBean<UserCommentBean>>>() {
            @Override
            public void success(BaseResponseBean<PagingDataBean<UserCommentBean>> baseResponseBean) {
                // Stops the refresh or load-more indicator before any early return, so the spinner
                // ends even when the body is null.
                if (rvCommentList != null) rvCommentList.refreshComplete(10);

                if (baseResponseBean == null) return;

                // Clearing waits for a successful response, so a failed pull-to-refresh keeps the
                // old comments on screen.
                if (isNewPage) {
                    commentList.clear();
                }

                PagingDataBean<UserCommentBean> baseCommentList = baseResponseBean.getData();
                // An empty or missing page changes neither currentPage nor the no-more flag. For
                // example, with currentPage 3, an empty page 4 keeps currentPage at 3, and the
                // next load-more asks for page 4 again.
                if (baseCommentList != null && baseCommentList.getDataList() != null &&
                        !baseCommentList.getDataList().isEmpty()) {
                    currentPage = baseCommentList.getCurrent();
                    int pageCount = baseCommentList.getPageCount();
                    List<UserCommentBean> commentsInPage = baseCommentList.getDataList();
                    commentList.addAll(commentsInPage);
                    if (rvCommentList != null) {
                        // Compares the page just returned with the server's page count. Page 2 of
                        // 2 disables load-more; page 1 of 3 keeps it enabled.
                        rvCommentList.setNoMore(currentPage >= pageCount);
                    }
                }
                commentAdapter.setComments(commentList);
            }

            @Override
            public void failure(String message) {
                // Ends the indicator on a failed request without touching the list.
                if (rvCommentList != null) rvCommentList.refreshComplete(0);
            }
        });
    }

    /**
     * Reloads the list from page 1 first and then the count. Both initView and the refresh event
     * use it.
     */
    private void reloadAll() {
        refresh();
        loadCommentCount();
    }

    /**
     * Needs commentAdapter to exist already, which is why initView creates the adapter before
     * calling this.
     */
    private void bindListeners() {
        edtComment.setOnClickListener(this::onCommentEditClick);

        commentAdapter.setItemClickListener(this::onItemChildClick);
        commentAdapter.setItemLongClickListener(this::onItemLongClick);
    }

    private void onCommentEditClick(View view) {
        showCommentInput();
    }

    /**
     * Handles the result of a like or unlike. The operation "online" means a like and anything
     * else an unlike. On success it updates the liked flag and adjusts the count by one on the
     * local bean, posts a DynamicUserOperateEvent for the comment, and redraws only the row at
     * position. On failure it just shows the message.
     */
    private void onLikeResult(String operation,
                              UserCommentBean bean,
                              String commentId,
                              int position,
                              boolean success,
                              String message) {
        if (success) {
            if ("online".equals(operation)) {
                bean.setLiked(1);
                bean.setLikeCount(bean.getLikeCount() + 1);
                EventBus.getDefault().post(
                        DynamicUserOperateEvent.newLikeCommentEvent(commentId, true));
            } else {
                bean.setLiked(0);
                bean.setLikeCount(bean.getLikeCount() - 1);
                EventBus.getDefault().post(
                        DynamicUserOperateEvent.newLikeCommentEvent(commentId, false));
            }
            commentAdapter.notifyItemChanged(position);
        } else {
            showToast(message);
        }
    }

    /**
     * Dispatches on the id of the tapped child view. On the user's own comment, avatar or name
     * taps do nothing and a content tap opens the menu with delete. On someone else's comment,
     * avatar or name taps open their homepage and a content tap opens the reply input.
     */
    private void onItemChildClick(UserCommentBean bean, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
            case R.id.txt_nickname:
                if (AppConfig.userId.equals(bean.getUserId())) return;
                PersonalHomepageActivity.start(getContext(), bean.getUserId());
            break;
            case R.id.tv_content:
                if (AppConfig.userId.equals(bean.getUserId())) {
                    showActionMenu(bean, true, false);
                } else {
                    showReplyInput(bean);
                }
                break;
            case R.id.tv_like:
                // The request is the opposite of the current state: liked == 1 sends "offline"
                // (unlike), and any other value sends "online" (like).
                String operation = bean.getLiked() == 1 ? "offline" : "online";
                final String commentId = bean.getCommentId();
                CommunityActions.likeOrUnlikeComment(operation, commentId, (success, message) ->
                        onLikeResult(operation, bean, commentId, position, success, message));
                break;
        }
    }

    /**
     * Long press opens the action menu with delete on the user's own comments and report on
     * others'. Reply and copy are always listed.
     */
    private void onItemLongClick(UserCommentBean bean, View view, int position) {
        if (AppConfig.userId.equals(bean.getUserId())) {
            showActionMenu(bean, true, false);
        } else {
            showActionMenu(bean, false, true);
        }
    }


    /**
     * Closes the action menu first, then opens the report dialog as a child fragment, typed
     * "report_comment" with the author and comment ids.
     */
    private void reportComment(UserCommentBean bean, DialogFragment dialog, View view) {
        dialog.dismiss();
        CommentReportDialog.newInstance("report_comment", bean.getUserId(), bean.getCommentId())
                .show(getChildFragmentManager(), "");
    }

    /**
     * Cancel handler for the action menu. It is static because it only closes the menu it is
     * given.
     */
    private static void dismissDialog(DialogFragment dialog, View view) {
        dialog.dismiss();
    }

    private void replyComment(UserCommentBean bean, DialogFragment dialog, View view) {
        dialog.dismiss();
        showReplyInput(bean);
    }

    /**
     * Closes the menu and puts the comment text on the system clipboard as plain text.
     */
    private void copyComment(UserCommentBean bean, DialogFragment dialog, View view) {
        dialog.dismiss();
        ClipboardManager clipHelper = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", bean.getComment());
        clipHelper.setPrimaryClip(clipData);
    }

    /**
     * Posts the refresh event whatever the outcome, so the list reloads after any delete attempt.
     */
    private static void postRefreshEvent(boolean success, String message) {
        EventBus.getDefault().post(new RefreshCommentListEvent());
    }

    private static void deleteComment(UserCommentBean bean) {
        CommunityActions.deleteComment(bean.getCommentId(),
                (success, message) -> postRefreshEvent(success, message));
    }

    /**
     * Closes the action menu and asks for confirmation. The positive button carries the cancel
     * label. Only the negative button, labelled as the delete confirmation, runs deleteComment.
     */
    private void showDeleteConfirm(UserCommentBean bean, DialogFragment dialog, View view) {
        dialog.dismiss();

        new ConfirmDialog2.Builder()
                .setMessage("确认删除这条评论吗？")
                .setPositiveText("取消")
                .setNegativeButton("确认删除", () -> deleteComment(bean))
                .build()
                .show(getChildFragmentManager(), "");
    }

    /**
     * Creates the dialog with its arguments. The two keys must match the ones initView reads back.
     */
    public static DynamicCommentListDialog newInstance(String dynamicId, boolean isPostByMyself) {
        DynamicCommentListDialog dialog = new DynamicCommentListDialog();
        Bundle args = new Bundle();
        args.putString("dynamicId", dynamicId);
        args.putBoolean("isDynamicPostByMyself", isPostByMyself);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Opens an input addressed to the commenter's role name. The send callback receives the input
     * dialog so it can be closed after a successful reply.
     */
    private void showReplyInput(UserCommentBean bean) {
        DynamicCommentInputDialog dialog =
                DynamicCommentInputDialog.newInstanceReplyTo(bean.getRoleName());
        dialog.setOnSendListener((dialog1, text) ->
                replyToComment(bean, dialog1, text));
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * The listener's onError is called for both outcomes. On success it closes the input, shows a
     * toast and posts a refresh event, which leads to reloadAll. On failure it goes to
     * ApiErrorHandler, which requires mActivity to be a BaseActivity because of the cast.
     */
    private void replyToComment(UserCommentBean bean, DialogFragment dialog, String text) {
        CommunityActions.OperationListener listener = new CommunityActions.OperationListener() {
            @Override
            public void onError(boolean isSuccess, int errorCode, String errorMessage) {
                if (isSuccess) {
                    dialog.dismiss();
                    showToast("评论已发布");
                    EventBus.getDefault().post(new RefreshCommentListEvent());
                } else {
                    ApiErrorHandler.handleError((BaseActivity) mActivity, errorCode, errorMessage);
                }
            }
        };
        CommunityActions.replyToComment(dynamicId, bean.getCommentId(), text, listener);
    }


    /**
     * Same flow as replyToComment, but adds a top-level comment to the post instead of a reply.
     */
    private void sendComment(DialogFragment dialog, String text) {
        CommunityActions.OperationListener listener = new CommunityActions.OperationListener() {
            @Override
            public void onError(boolean isSuccess, int errorCode, String errorMessage) {
                if (isSuccess) {
                    dialog.dismiss();
                    showToast("评论已发布");
                    EventBus.getDefault().post(new RefreshCommentListEvent());
                } else {
                    ApiErrorHandler.handleError((BaseActivity) mActivity, errorCode, errorMessage);
                }
            }
        };
        CommunityActions.addComment(dynamicId, text, listener);
    }

    /**
     * Builds the bottom menu in a fixed order: reply, copy, then delete and report as the flags
     * allow, plus a cancel button.
     */
    private void showActionMenu(UserCommentBean bean,
                                boolean canDelete, boolean canReport) {
        BottomListDialog.Builder builder =
                new BottomListDialog.Builder(mActivity);
        builder.addItem("回复", (dialog, view) ->
                        replyComment(bean, dialog, view))
                .addItem("复制", (dialog, view) ->
                        copyComment(bean, dialog, view));
        if (canDelete) {
            builder.addItem("删除", (dialog, view) ->
                    showDeleteConfirm(bean, dialog, view));
        }
        if (canReport) {
            builder.addItem("举报", (dialog, view) ->
                    reportComment(bean, dialog, view));
        }
        builder.setCancelButton("取消", DynamicCommentListDialog::dismissDialog)
                .build()
                .show(getChildFragmentManager(), "BottomActionDialog");
    }

    private void showCommentInput() {
        DynamicCommentInputDialog dialog = DynamicCommentInputDialog.newInstance();
        dialog.setOnSendListener((dialog1, text) -> sendComment(dialog1, text));
        dialog.show(getChildFragmentManager(), "");
    }

    private void loadNextPage() {
        // The page is advanced only when a non-empty next page arrives.
        loadComments(currentPage + 1, false);
    }

    /**
     * Goes back to page 1, scrolls to the top and replaces the list. Pull-to-refresh calls it, and
     * so does reloadAll. It needs rvCommentList to be bound.
     */
    public void refresh() {
        currentPage = 1;
        rvCommentList.scrollToPosition(0);
        loadComments(currentPage, true);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }


    @Override
    protected void initView() {
        // Assumes the arguments set by newInstance are present.
        Bundle fragmentParams = getArguments();
        dynamicId = fragmentParams.getString("dynamicId");
        isPostByMyself = fragmentParams.getBoolean("isDynamicPostByMyself");

        rvCommentList.setLayoutManager(new LinearLayoutManager(getContext()));

        commentAdapter = new CommentAdapter(getChildFragmentManager(), dynamicId);
        commentAdapter.setEditable(isPostByMyself);

        // LRecyclerView is given a wrapper adapter around CommentAdapter rather than
        // CommentAdapter itself.
        wrapperAdapter = new LRecyclerViewAdapter(commentAdapter);
        ((SimpleItemAnimator) rvCommentList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCommentList.setAdapter(wrapperAdapter);

        // Load-more requests currentPage + 1, and pull-to-refresh restarts at page 1.
        rvCommentList.setOnLoadMoreListener(this::loadNextPage);
        rvCommentList.setOnRefreshListener(this::refresh);

        bindListeners();

        // The first data load happens here, once per inflated root view.
        reloadAll();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }


    @OnClick(R.id.img_close)
    public void onClose(View view) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom dialog style; it must be set in onCreate, before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleBottom);
    }

    /**
     * On the first call it inflates the view, binds it and runs initView, initData and initEvent.
     * Later calls reuse the cached view and detach it from its old parent, because a view can have
     * only one parent. Those later calls skip the init steps, so nothing is reloaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getRootViewResId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            setHasOptionsMenu(true);
            initView();
            initData();
            initEvent();
        }
        return mRootView;
    }

    /**
     * Unbinding nulls the bound view fields, which is why the network callbacks check them for
     * null.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread and reloads both the list and the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommentList(RefreshCommentListEvent event) {
        reloadAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is configured in onStart because the dialog and its window exist by then.
        window = getDialog().getWindow();
        setCancelable(true);//使该Dialog可以取消
        getDialog().setCanceledOnTouchOutside(true);//触摸取消Dialog
        window.setGravity(Gravity.BOTTOM);  //info:对齐方式
        // -1 is MATCH_PARENT, giving full width and a fixed height of 538 dp converted to pixels.
        window.setLayout(-1, SizeUtils.dp2px(538));
        window.setWindowAnimations(R.style.DialogSlideAnimation);
        // Keeps the window from resizing or panning when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
