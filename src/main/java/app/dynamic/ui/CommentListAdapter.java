/*
 * Binds the top-level comments of one post as rows, each holding a nested ReplyAdapter that shows
 * the first reply and reveals the rest in batches when the count label is tapped. Taps on a reply
 * open a bottom action sheet or a reply input, and these dialogs lead to CommunityActions calls to
 * like, delete or reply. Likes edit the reply bean in place and rebind that one nested row.
 * Deletes and sent replies post RefreshCommentListEvent on EventBus and leave this adapter's list
 * as it is.
 */
package app.dynamic.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.community.ApiErrorHandler;
import app.community.CommunityActions;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.DynamicUserOperateEvent;
import com.torrono.mobile.health.bean.event.RefreshCommentListEvent;
import com.torrono.mobile.health.bean.response.UserCommentBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.dynamic2.dialog.CommentReportDialog;
import com.torrono.mobile.health.dynamic2.dialog.DynamicCommentInputDialog;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.view.widget.ConfirmDialog2;

import dialog.BottomListDialog;

import image.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommentListAdapter extends BaseQuickAdapter<UserCommentBean, BaseViewHolder> {
    private boolean expanded;

    /**
     * Every dialog this adapter opens is shown on this manager: the action sheet, the delete
     * confirmation, the report dialog and the reply input.
     */
    private final FragmentManager fragmentManager;
    /**
     * Post id sent with each reply from sendComment; no other method reads it.
     */
    private final String dynamicId;
    public CommentListAdapter(FragmentManager manager, String dynamicId) {
        super(R.layout.dynamic2_rv_item_dynamic_comment);
        this.fragmentManager = manager;
        this.dynamicId = dynamicId;
        // Registering these ids makes BaseQuickAdapter deliver taps on them to its item-child
        // click listener and long presses on tv_comment to the long-click listener.
        addChildClickViewIds(R.id.tv_like, R.id.tv_user_name, R.id.iv_user_icon, R.id.tv_comment);
        addChildLongClickViewIds(R.id.tv_comment);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, UserCommentBean item) {
        ImageUtils2.loadCircleImage(getContext(), item.getAvatar(), holder.getView(R.id.iv_user_icon));
        holder.setText(R.id.tv_user_name, item.getRoleName());
        holder.setText(R.id.tv_comment, item.getComment());
        holder.setText(R.id.tv_comment_time, item.getPointTime());
        TextView tv_comment_level = holder.getView(R.id.tv_comment_level);
        // The level label is hidden on every top-level row.
        tv_comment_level.setVisibility(View.GONE);

        TextView tv_like_cnt = holder.getView(R.id.tv_like);
        // A zero count leaves the label blank instead of showing 0.
        if (item.getLikeCount() > 0) {
            tv_like_cnt.setText(ContentUtils.formatCount(item.getLikeCount()));
        } else {
            tv_like_cnt.setText("");
        }
        // Only liked == 1 gives the selected, liked look; any other value shows as not liked.
        tv_like_cnt.setSelected(item.getLiked() == 1);

        // 二级评论
        RecyclerView rvComment = holder.getView(R.id.rv_comment);
        TextView tvReviewNum = holder.getView(R.id.tv_review_num);
        List<UserCommentBean> secondaryComment = item.getSecondaryComment();
        // A null reply list hides both views and returns at once, so none of the nested-list setup
        // below runs for this row.
        if (secondaryComment == null) {
            rvComment.setVisibility(View.GONE);
            tvReviewNum.setVisibility(View.GONE);
            return;
        }
        int replyCount = secondaryComment.size();
        if (replyCount > 0) {
            rvComment.setVisibility(View.VISIBLE);
            // A new LayoutManager and ReplyAdapter are made on every bind, so how far a row was
            // expanded is lost when it is rebound and it starts again at one reply.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
            // With this flag the nested list's children are recycled when the RecyclerView is
            // detached from its window.
            layoutManager.setRecycleChildrenOnDetach(true);
            // The cast on the next line turns off change animations, so notifyItemChanged after a
            // like redraws the reply in place without a crossfade.
            rvComment.setLayoutManager(layoutManager);
            ((SimpleItemAnimator) rvComment.getItemAnimator()).setSupportsChangeAnimations(false);
            ReplyAdapter replyAdapter = new ReplyAdapter();
            rvComment.setAdapter(replyAdapter);
            if (replyCount > 1) {
                tvReviewNum.setVisibility(View.VISIBLE);
                // The label counts the hidden replies: with 4 replies the first is shown and the
                // label offers 3.
                tvReviewNum.setText(String.format("展开%s条回复", ContentUtils.formatCount(replyCount - 1)));
                // The first reply is copied into a new list so that later addData calls in
                // loadMoreReplies add to that copy rather than to a subList view of
                // secondaryComment.
                replyAdapter.setList(new ArrayList<>(secondaryComment.subList(0, 1)));
                // The listener captures this bind's list, adapter, count and label, so each row
                // expands only its own replies.
                tvReviewNum.setOnClickListener(
                        v -> loadMoreReplies(secondaryComment, replyAdapter, replyCount, tvReviewNum, v));
            } else {
                replyAdapter.setList(secondaryComment);
                tvReviewNum.setVisibility(View.GONE);
            }
            // The root comment is passed along so that replies, deletes and reports act under the
            // root's comment id and not only the tapped reply's.
            replyAdapter.setOnItemClickListener((adapter, v, position) -> onReplyItemClick(item, adapter, v, position));
            replyAdapter.setOnItemChildClickListener((adapter, v, position) -> onReplyChildClick(replyAdapter, item, adapter, v, position));
        } else {
            // An empty reply list is treated the same as a null one.
            rvComment.setVisibility(View.GONE);
            tvReviewNum.setVisibility(View.GONE);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    private boolean isSelfComment(UserCommentBean commentBean) {
        // TextUtils.equals counts two nulls as equal, so a null AppConfig.userId matches a comment
        // whose user id is also null.
        return TextUtils.equals(AppConfig.userId, commentBean.getUserId());
    }

    /**
     * Each tap appends the next batch of up to 5 replies after those already shown. With 8
     * replies: 1 shown, a tap adds indices 1 to 5 (6 shown, label offers 2), and the next tap adds
     * 6 and 7. The label hides when getData().size() equals replyCount.
     */
    private static void loadMoreReplies(List<UserCommentBean> secondaryComment, ReplyAdapter replyAdapter,
            int replyCount, TextView tvReviewNum, View v) {
        replyAdapter.addData(new ArrayList<>(secondaryComment.subList(replyAdapter.getItemCount(),
                Math.min(replyAdapter.getItemCount() + 5, replyCount))));
        int remainingCount = replyCount - replyAdapter.getData().size();
        if (remainingCount == 0) {
            tvReviewNum.setVisibility(View.GONE);
        } else {
            tvReviewNum.setVisibility(View.VISIBLE);
            tvReviewNum.setText(String.format("展开%s条回复", ContentUtils.formatCount(remainingCount)));
        }
    }

    private boolean onReplyItemClick(UserCommentBean rootComment, BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // The tapped bean comes from the nested adapter's data, not from the root comment.
        UserCommentBean rootReplyDataX = (UserCommentBean) adapter.getData().get(position);
        // Own replies get Delete but no Report; other users' replies get Report but no Delete.
        if (isSelfComment(rootReplyDataX)) {
            showCommentActions(rootComment.getCommentId(), rootReplyDataX, true, false);
        } else {
            showCommentActions(rootComment.getCommentId(), rootReplyDataX, false, true);
        }
        return true;
    }

    private void onReplyChildClick(ReplyAdapter replyAdapter, UserCommentBean item, BaseQuickAdapter<?, ?> adapter, View v,
            int position) {
        UserCommentBean rootReplyDataX = (UserCommentBean) adapter.getData().get(position);
        switch (v.getId()) {
            case R.id.iv_user_icon:
            case R.id.tv_user_name:
            case R.id.tv_user_level:
                // Tapping your own avatar or name does nothing; other users open their homepage.
                if (isSelfComment(rootReplyDataX)) {
                    return;
                }
                PersonalHomepageActivity.start(getContext(),
                        rootReplyDataX
                        .getUserId());
                break;
            case R.id.tv_comment:
                // Tapping the text of your own reply opens the action sheet; another user's opens
                // the reply input straight away.
                if (isSelfComment(rootReplyDataX)) {
                    showCommentActions(item.getCommentId(), rootReplyDataX, true, false);
                } else {
                    showReplyInput(item.getCommentId(), rootReplyDataX);
                }
                break;
            case R.id.tv_like:
                // liked == 1 sends offline to remove the like; any other value sends online to add
                // one.
                String operate = rootReplyDataX.getLiked() == 1 ? "offline" : "online";
                String content_id = rootReplyDataX.getCommentId();
                // position is captured at tap time and used for the rebind when the result
                // arrives.
                CommunityActions.likeOrUnlikeComment(operate, content_id, (isSuccess, errorMsg) -> {
                    onLikeResult(operate, rootReplyDataX, content_id, replyAdapter, position, isSuccess, errorMsg);
                });
                break;
        }
    }

    private void onLikeResult(String operate, UserCommentBean rootReplyDataX, String content_id, ReplyAdapter replyAdapter,
            int position, boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            // The bean is changed in place, so a reply with 4 likes shows 5 once rebound, and the
            // event carries the comment id with the new state.
            if ("online".equals(operate)) {
                rootReplyDataX.setLiked(1);
                rootReplyDataX.setLikeCount(rootReplyDataX.getLikeCount() + 1);
                EventBus.getDefault().post(DynamicUserOperateEvent.newLikeCommentEvent(content_id, true));
            } else {
                rootReplyDataX.setLiked(0);
                rootReplyDataX.setLikeCount(rootReplyDataX.getLikeCount() - 1);
                EventBus.getDefault()
                        .post(DynamicUserOperateEvent.newLikeCommentEvent(content_id, false));
            }
            // Only the one nested row is rebound, from the updated bean.
            replyAdapter.notifyItemChanged(position);
        } else {
            ToastHelper.getInstance(getContext()).showText(errorMsg);
        }
    }

    private void reportComment(UserCommentBean item, DialogFragment dialog, View v) {
        // Each sheet handler dismisses the sheet before opening anything else.
        dialog.dismiss();
        // The report dialog gets the type string report_comment with the author's user id and the
        // comment id.
        CommentReportDialog reportDialog = CommentReportDialog.newInstance("report_comment", item.getUserId(),
                item.getCommentId());
        reportDialog.show(fragmentManager, "");
    }

    private static void dismissDialog(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    private void replyToComment(String rootCommentId, UserCommentBean item, DialogFragment dialog, View v) {
        dialog.dismiss();
        showReplyInput(rootCommentId, item);
    }

    private void copyComment(UserCommentBean item, DialogFragment dialog, View v) {
        dialog.dismiss();
        //复制粘贴
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The comment text is placed on the clipboard as plain text.
        ClipData clipData = ClipData.newPlainText("Label", item.getComment());
        manager.setPrimaryClip(clipData);
    }

    private static void postRefreshEvent(boolean isSuccess, String errorMsg) {
        // The event is posted without reading isSuccess or errorMsg.
        EventBus.getDefault().post(new RefreshCommentListEvent());
    }

    private static void deleteComment(UserCommentBean item) {
        // The refresh event is posted from the callback, once CommunityActions reports back.
        CommunityActions.deleteComment(item.getCommentId(),
                (isSuccess, errMsg) -> postRefreshEvent(isSuccess, errMsg));
    }

    private void confirmDelete(UserCommentBean item, DialogFragment dialog, View v) {
        dialog.dismiss();
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder();
        // Cancel is the positive text, and deletion runs only from the negative button labelled to
        // confirm the delete.
        builder.setMessage("确认删除这条评论吗？")
                .setPositiveText("取消")
                .setNegativeButton("确认删除", () -> deleteComment(item)).build().show(fragmentManager, "");
    }

    /**
     * The reply is addressed to item's id, user and role name, and is filed under rootCommentId in
     * dynamicId. The input dialog is dismissed only on success and stays open after an error. The
     * error path requires getContext() to be a BaseActivity.
     */
    private void sendComment(String rootCommentId, UserCommentBean item, DialogFragment dialog, String body) {
        CommunityActions.replyToCommentWithUser(dynamicId, rootCommentId,
                item.getCommentId(), item.getUserId(), item.getRoleName(), body,
                new CommunityActions.OperationListener() {
                    @Override
                    public void onError(boolean isSuccess, int errorType, String errorMsg) {
                        // The callback covers both outcomes; isSuccess chooses between dismissing
                        // with a refresh and a toast, and passing the error to ApiErrorHandler.
                        if (isSuccess) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new RefreshCommentListEvent());
                            ToastHelper.getInstance(getContext()).showText("评论已发布");
                        } else {
                            ApiErrorHandler.handleError(
                                    (BaseActivity) getContext(), errorType,
                                    errorMsg);
                        }

                    }
                });
    }

    private void showCommentActions(String rootCommentId, UserCommentBean item, boolean isSelfComment,
            boolean needReport) {
        // Reply and Copy are always added first, in that order.
        BottomListDialog.Builder builder = new BottomListDialog.Builder(getContext());
        builder.addItem("回复", (dialog, v) -> replyToComment(rootCommentId, item, dialog, v))
                .addItem("复制", (dialog, v) -> copyComment(item, dialog, v));

        // Delete and Report are added only when asked; onReplyItemClick always asks for exactly
        // one of them.
        if (isSelfComment) {
            builder.addItem("删除", (dialog, v) -> confirmDelete(item, dialog, v));
        }
        if (needReport) {
            builder.addItem("举报", (dialog, v) -> reportComment(item, dialog, v));
        }
        // Cancel only dismisses the sheet.
        builder.setCancelButton("取消", (dialog, v) -> dismissDialog(dialog, v))
                .build().show(fragmentManager, "CommentActionDialog");
    }

    private void showReplyInput(String rootCommentId, UserCommentBean item) {
        // The input dialog is built with the target's role name.
        DynamicCommentInputDialog replyDialog = DynamicCommentInputDialog.newInstanceReplyTo(item.getRoleName());
        // Text sent from the dialog goes to sendComment with the root id and the target bean
        // captured here.
        replyDialog.setOnSendListener((dialog, body) -> sendComment(rootCommentId, item, dialog, body));
        replyDialog.show(fragmentManager, "dynamicCommentInputDialog");
    }

}
