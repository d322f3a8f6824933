/*
 * Renders one reply row inside a comment's nested list: avatar, role name, time, like count and
 * the comment text, which names the replied-to user when the bean carries one. Taps are delivered
 * through BaseQuickAdapter listeners, which CommentListAdapter attaches in convert.
 */
package app.dynamic.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.community.ApiErrorHandler;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.UserCommentBean;
import com.torrono.mobile.health.tool.ContentUtils;

import image.ImageUtils2;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ReplyAdapter extends BaseQuickAdapter<UserCommentBean, BaseViewHolder> {

    public ReplyAdapter() {
        super(R.layout.dynamic2_rv_item_comment_reply);
        // Five views are registered for child clicks, one more than the parent row: taps on
        // tv_comment_time also reach the child-click listener.
        addChildClickViewIds(R.id.tv_like, R.id.tv_user_name, R.id.iv_user_icon, R.id.tv_comment, R.id.tv_comment_time);
        addChildLongClickViewIds(R.id.tv_comment);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, UserCommentBean secondReplyDataXX) {
        ImageUtils2.loadCircleImage(getContext(), secondReplyDataXX.getAvatar(), holder.getView(R.id.iv_user_icon));
        holder.setText(R.id.tv_user_name, secondReplyDataXX.getRoleName());
        holder.setText(R.id.tv_comment_time, secondReplyDataXX.getPointTime());

        CharSequence replyContent;
        // A non-empty reply_nickname in extra selects formatReplyComment, given the text, that
        // nickname and 16dp in pixels; a null extra or an empty nickname uses formatComment on the
        // plain text.
        if (secondReplyDataXX.getExtra() != null
                && !TextUtils.isEmpty(secondReplyDataXX.getExtra().getReply_nickname())) {
            replyContent = ApiErrorHandler.formatReplyComment(getContext(), SizeUtils.dp2px(16.0F),
                    secondReplyDataXX.getComment(), secondReplyDataXX.getExtra().getReply_nickname());
        } else {
            replyContent = ApiErrorHandler.formatComment(secondReplyDataXX.getComment());
        }
        holder.setText(R.id.tv_comment, replyContent);

        TextView tv_comment_level = holder.getView(R.id.tv_comment_level);
        // The level label is hidden on every reply.
        tv_comment_level.setVisibility(View.GONE);

        TextView tv_like_cnt = holder.getView(R.id.tv_like);
        // The same rules as the parent row apply: blank at zero, and selected only when liked ==
        // 1.
        if (secondReplyDataXX.getLikeCount() > 0) {
            tv_like_cnt.setText(ContentUtils.formatCount(secondReplyDataXX.getLikeCount()));
        } else {
            tv_like_cnt.setText("");
        }
        tv_like_cnt.setSelected(secondReplyDataXX.getLiked() == 1);

    }
}
