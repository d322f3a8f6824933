/*
 * Binds a list of comments, each with a nested list of replies, into rows of the dynamic comment
 * layout, and handles the actions on them. Taps and long presses on a top-level row's like, name,
 * avatar and content views go straight to caller-set listeners. Taps on replies are handled here:
 * opening a profile, toggling a like, replying, or showing an action sheet. That sheet leads to
 * copy, delete, report or a reply input dialog, and a delete or a sent reply ends by posting a
 * RefreshCommentListEvent on EventBus. The context captured in onCreateViewHolder is used by every
 * later step.
 */
package app.dynamic.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.community.ApiErrorHandler;
import app.community.CommunityActions;
import dialog.BottomListDialog;
import callback.ItemCallback;
import listener.ItemLongClickListener;
import image.ImageUtils2;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 动态评论列表适配器
 *
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Receives taps on the top-level row views listed in clickViewIds; replies do not use it.
     */
    private ItemCallback<UserCommentBean> itemClickListener;

    private ItemLongClickListener<UserCommentBean> itemLongClickListener;
    /**
     * Resource ids of the row views that get a click listener in onBindViewHolder; filled once in
     * the constructor.
     */
    private final List<Integer> clickViewIds;

    /**
     * Same for long presses; only the content view is registered.
     */
    private final List<Integer> longClickViewIds;

    /**
     * Held by reference from setComments; it is null until then, which getItemCount reports as
     * zero rows.
     */
    private List<UserCommentBean> comments;
    /**
     * Taken from the parent in onCreateViewHolder and used for binding, dialogs, toasts and the
     * clipboard, so each of those needs a holder to have been created first.
     */
    private Context context;
    private boolean editable;

    /**
     * Hosts every dialog this adapter shows.
     */
    private final FragmentManager fragmentManager;
    /**
     * Passed unchanged to CommunityActions.replyToCommentWithUser with each reply.
     */
    private final String source;

    public CommentAdapter(FragmentManager fragmentManager,
            String source) {
        clickViewIds = new ArrayList<>();
        longClickViewIds = new ArrayList<>();
        this.fragmentManager = fragmentManager;
        this.source = source;

        // Top-level rows report taps on these four views to itemClickListener; the row's other
        // views get no listener from here.
        addClickIds(
                R.id.tv_like,
                R.id.tv_name,
                R.id.iv_avatar,
                R.id.tv_content
        );
        addLongClickIds(R.id.tv_content);
    }

    /**
     * Asks the server to delete by comment id; the callback posts a refresh event whatever the
     * outcome, because postRefreshEvent ignores its arguments.
     */
    private static void deleteComment(UserCommentBean comment) {
        CommunityActions.deleteComment(comment.getCommentId(), (success, msg) -> postRefreshEvent(
                success, msg));
    }

    /**
     * Closes the action sheet first, then asks for confirmation; only the confirm-delete button
     * runs deleteComment, and the positive button is labelled as cancel.
     */
    private void showDeleteDialog(UserCommentBean comment, DialogFragment dialog, View v) {
        dialog.dismiss();
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder()
                .setMessage("确认删除这条评论吗？")
                .setPositiveText("取消")
                .setNegativeButton("确认删除", () -> deleteComment(comment));
        builder.build().show(fragmentManager, "");
    }

    /**
     * Closes the action sheet and opens the report dialog with the comment author's user id and
     * the comment id.
     */
    private void showReportDialog(UserCommentBean comment, DialogFragment dialog, View v) {
        dialog.dismiss();
        CommentReportDialog.newInstance("report_comment", comment.getUserId(),
                comment.getCommentId()).show(fragmentManager, "");
    }

    private static void dismissDialog(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the action sheet, then opens the reply input for the same comment under postId.
     */
    private void replyComment(String postId, UserCommentBean comment, DialogFragment dialog,
            View v) {
        dialog.dismiss();
        showReplyInput(postId, comment);
    }

    /**
     * Copies the comment's text to the system clipboard as plain text.
     */
    private void copyComment(UserCommentBean comment, DialogFragment dialog, View v) {
        dialog.dismiss();
        ClipboardManager clip = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("Label", comment.getComment()));
    }

    private static void postRefreshEvent(boolean success, String msg) {
        EventBus.getDefault().post(new RefreshCommentListEvent());
    }

    /**
     * Sends content as a reply to replyTo, addressed by its comment id, author id and role name,
     * under postId; the input dialog is only closed on success, so it stays open after a failure.
     */
    private void submitComment(String postId, UserCommentBean replyTo,
            DialogFragment dialog, String content) {
        CommunityActions.replyToCommentWithUser(source, postId, replyTo.getCommentId(),
                replyTo.getUserId(), replyTo.getRoleName(), content,
                new CommunityActions.OperationListener() {
                    @Override
                    public void onError(boolean success, int errCode, String errMsg) {
                        // On success the input closes, a refresh event is posted and a
                        // comment-published toast is shown.
                        if (success) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new RefreshCommentListEvent());
                            ToastHelper.getInstance(context).showText("评论已发布");
                        } else {
                            // Failures go to ApiErrorHandler with the context cast to
                            // BaseActivity, so the adapter must be used inside one.
                            ApiErrorHandler.handleError((BaseActivity) context, errCode,
                                    errMsg);
                        }
                    }
                });
    }

    /**
     * Builds a bottom sheet listing reply and copy, then delete when isSelf, then report when
     * showReport, plus a cancel button; each item receives the sheet itself so it can dismiss it.
     */
    private void showCommentActions(String postId, UserCommentBean comment,
            boolean isSelf, boolean showReport) {
        BottomListDialog.Builder builder = new BottomListDialog.Builder(context)
                .addItem("回复", (dialog, v) -> {
                    replyComment(postId, comment, dialog, v);
                })
                .addItem("复制", (dialog, v) -> {
                    copyComment(comment, dialog, v);
                });
        if (isSelf) {
            builder.addItem("删除", (dialog, v) -> {
                showDeleteDialog(comment, dialog, v);
            });
        }
        if (showReport) {
            builder.addItem("举报", (dialog, v) -> {
                showReportDialog(comment, dialog, v);
            });
        }
        builder.setCancelButton("取消", (dialog, v) -> {
            dismissDialog(dialog, v);
        }).build().show(fragmentManager, "CommentActionDialog");
    }

    /**
     * Opens the comment input with the target's role name as the reply target; pressing send goes
     * to submitComment with the same postId and comment.
     */
    private void showReplyInput(String postId, UserCommentBean comment) {
        DynamicCommentInputDialog inputDialog = DynamicCommentInputDialog.newInstanceReplyTo(comment.getRoleName());
        inputDialog.setOnSendListener((dialog, content) -> submitComment(postId, comment, dialog, content));
        inputDialog.show(fragmentManager, "dynamicCommentInputDialog");
    }

    private void addClickIds(int... ids) {
        for (int id : ids) {
            clickViewIds.add(id);
        }
    }

    private void addLongClickIds(int... ids) {
        for (int id : ids) {
            longClickViewIds.add(id);
        }
    }

    /**
     * Compares the logged-in user id from AppConfig with the author id; TextUtils.equals treats
     * two nulls as equal.
     */
    private boolean isSelf(UserCommentBean comment) {
        return TextUtils.equals(AppConfig.userId, comment.getUserId());
    }

    /**
     * Passes the row's comment, the tapped view and the position captured at bind time to the
     * caller's listener.
     */
    private void onItemClick(UserCommentBean comment, View v, int position,
            View view) {
        itemClickListener.onItemClick(comment, v, position);
    }

    /**
     * Forwards to the caller's listener and always returns true, so the long press is consumed.
     */
    private boolean onItemLongClick(UserCommentBean comment, View v,
            int position, View view) {
        itemLongClickListener.call(comment, v, position);
        return true;
    }

    /**
     * Appends the next batch of up to five replies after those already shown, then updates the
     * expand label. Example with 8 replies and 1 shown: the first tap adds the replies at indices
     * 1 to 5, leaving 6 shown and a label for 2; the second tap adds the last 2 and hides the
     * label.
     */
    private static void expandReplies(List replies,
            ReplyAdapter adapter, int maxSize,
            TextView tvDrop, View v) {
        //展开回复，每次加载5条
        List list = new ArrayList<>(replies.subList(adapter.getItemCount(), Math.min(adapter.getItemCount() + 5, maxSize)));
        adapter.addData(list);
        // The hidden count comes from the reply adapter's data size, not from the item count used
        // for the sublist.
        int dropSize = maxSize - adapter.getData().size();
        if (dropSize == 0) {
            tvDrop.setVisibility(View.GONE);
        } else {
            tvDrop.setVisibility(View.VISIBLE);
            tvDrop.setText(String.format("展开%s条回复", ContentUtils.formatCount(
                    dropSize)));
        }
    }

    /**
     * A long press on a reply opens the action sheet: your own replies get delete and no report,
     * and others get report and no delete. The parent comment's id is passed as postId, so replies
     * sent from there go under the top-level comment.
     */
    private boolean onReplyLongClick(UserCommentBean comment,
            BaseQuickAdapter adapter, View view,
            int position) {
        UserCommentBean replyComment = (UserCommentBean) adapter.getData().get(
                position);
        if (isSelf(replyComment)) {
            showCommentActions(comment.getCommentId(), replyComment, true, false);
        } else {
            showCommentActions(comment.getCommentId(), replyComment, false, true);
        }
        return true;
    }

    /**
     * Changes the reply only after the server reports success. online sets liked to 1 and adds one
     * to the count; anything else sets 0 and subtracts one. An event with the reply's id and new
     * state is posted, and only that reply row is redrawn. On failure the message is shown as a
     * toast.
     */
    private void handleLike(String operation, UserCommentBean reply,
            String commentId,
            ReplyAdapter adapter, int position, boolean success, String msg) {
        if (success) {
            if ("online".equals(operation)) {
                reply.setLiked(1);
                reply.setLikeCount(reply.getLikeCount() + 1);
                EventBus.getDefault().post(
                        DynamicUserOperateEvent.newLikeCommentEvent(
                                commentId, true));

            } else {
                reply.setLiked(0);
                reply.setLikeCount(reply.getLikeCount() - 1);
                EventBus.getDefault().post(
                        DynamicUserOperateEvent.newLikeCommentEvent(
                                commentId, false));
            }
            adapter.notifyItemChanged(position);
        } else {
            ToastHelper.getInstance(context).showText(msg);
        }
    }

    /**
     * Handles taps on child views inside a reply row; the reply is read from the reply adapter's
     * data at the tapped position.
     */
    private void onReplyClick(ReplyAdapter replyAdapter,
            UserCommentBean comment, BaseQuickAdapter adapter, View v,
            int position) {
        UserCommentBean replyComment = (UserCommentBean) adapter.getData().get(
                position);
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
            // Profile taps on your own reply do nothing; on others they open that user's homepage.
            case R.id.txt_nickname: {
                if (isSelf(replyComment)) {
                    return;
                }
                PersonalHomepageActivity.start(context, replyComment.getUserId());
                break;
            }
            // Tapping reply text opens the action sheet for your own reply and goes straight to a
            // reply input for anyone else's.
            case R.id.tv_content: {
                if (isSelf(replyComment)) {
                    showCommentActions(comment.getCommentId(), replyComment, true, false);
                } else {
                    showReplyInput(comment.getCommentId(), replyComment);
                }
                break;
            }
            // The call is chosen from the current state: a liked reply (liked == 1) sends offline
            // to unlike, and anything else sends online to like.
            case R.id.tv_like: {
                String operation =
                        replyComment.getLiked() == 1 ? "offline" : "online";
                String commentId = replyComment.getCommentId();
                CommunityActions.likeOrUnlikeComment(operation, commentId,
                        (success, msg) -> handleLike(operation, replyComment, commentId, replyAdapter, position, success, msg));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull CommentViewHolder holder, int position) {
        // Listeners are set again on every bind, replacing those left by the comment this holder
        // showed before.
        UserCommentBean comment = comments.get(position);
        for (Integer id : clickViewIds) {
            View view = holder.itemView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> onItemClick(comment, view, position, v));
            }
        }
        for (Integer id : longClickViewIds) {
            View view = holder.itemView.findViewById(id);
            if (view != null) {
                view.setOnLongClickListener(v -> onItemLongClick(comment, view,
                        position, v));
            }
        }
        // The avatar is loaded as a circle; the badge view is always hidden here.
        ImageUtils2.loadCircleImage(this.context, comment.getAvatar(), holder.avatarView);
        holder.nameView.setText(comment.getRoleName());
        holder.contentView.setText(comment.getComment());
        holder.timeView.setText(comment.getPointTime());
        holder.badgeView.setVisibility(View.GONE);

        TextView tvLike = holder.likeView;
        // A like count of zero or less shows an empty label; the selected state marks a comment
        // the user has liked.
        if (comment.getLikeCount() > 0) {
            tvLike.setText(ContentUtils.formatCount(comment.getLikeCount()));
        } else {
            tvLike.setText("");
        }
        tvLike.setSelected(comment.getLiked() == 1);
        RecyclerView rvRplies = holder.repliesView;
        TextView tvExpandReplies = holder.expandView;

        // Null and empty reply lists both hide the reply list and the expand label.
        List replies = comment.getSecondaryComment();
        if (replies == null) {
            rvRplies.setVisibility(View.GONE);
            tvExpandReplies.setVisibility(View.GONE);
        } else {
            int maxSize = replies.size();
            if (maxSize > 0) {
                rvRplies.setVisibility(View.VISIBLE);
                // A new layout manager and reply adapter are made on each bind, so a rebound row
                // starts collapsed again. Change animations are turned off so that
                // notifyItemChanged after a like redraws the row without a cross-fade; the cast
                // expects a SimpleItemAnimator such as the default one.
                rvRplies.setLayoutManager(new LinearLayoutManager(context));
                ((SimpleItemAnimator) rvRplies.getItemAnimator()).setSupportsChangeAnimations(
                        false);
                ReplyAdapter repliesAdapter = new ReplyAdapter();
                rvRplies.setAdapter(repliesAdapter);
                // With more than one reply only the first is shown and the label offers the rest,
                // e.g. 8 replies show 1 and offer 7; the first is copied into a new list so the
                // reply adapter adds to its own list.
                if (maxSize > 1) {
                    repliesAdapter.setList(
                            new ArrayList<>(replies.subList(0, 1)));
                    //有追评
                    tvExpandReplies.setVisibility(View.VISIBLE);
                    tvExpandReplies.setText(String.format("展开%s条回复",
                            ContentUtils.formatCount(maxSize - 1)));

                    tvExpandReplies.setOnClickListener(
                            (e) -> expandReplies(replies, repliesAdapter, maxSize, tvExpandReplies, e));
                } else {
                    // A single reply is handed over as the comment's own list.
                    repliesAdapter.setList(replies);
                    //没有追评
                    tvExpandReplies.setVisibility(View.GONE);
                }
                // Both reply listeners close over this row's comment, so reply actions know the
                // parent comment id.
                repliesAdapter.setOnItemLongClickListener(
                        (adapter, view, pos) -> onReplyLongClick(comment, adapter, view, pos));
                repliesAdapter.setOnItemChildClickListener(
                        (adapter, view, pos) -> onReplyClick(repliesAdapter, comment, adapter, view, pos));
            } else {
                rvRplies.setVisibility(View.GONE);
                tvExpandReplies.setVisibility(View.GONE);
            }
        }
    }

    @NotNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Overwritten on each holder creation and read by every later method.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dynamic_user_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setComments(List<UserCommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemCallback<UserCommentBean> clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener<UserCommentBean> longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Looks up each row's views once when the holder is created, for use in binding.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView badgeView;
        TextView likeView;
        TextView contentView;
        TextView timeView;
        RecyclerView repliesView;
        TextView expandView;
        View moreView;

        public CommentViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_avatar);
            nameView = v.findViewById(R.id.tv_name);
            badgeView = v.findViewById(R.id.tv_tag);
            likeView = v.findViewById(R.id.tv_like);
            contentView = v.findViewById(R.id.tv_content);
            timeView = v.findViewById(R.id.tv_time);
            repliesView = v.findViewById(R.id.rv_replies);
            expandView = v.findViewById(R.id.tv_expand);
            moreView = v.findViewById(R.id.iv_more);
        }
    }
}
