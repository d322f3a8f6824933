/*
 * Looks up every view that MessageCommentAdapter.CommentHolder needs inside an inflated row and
 * writes each one into the holder's matching field. unbind later sets those same fields back to
 * null. The constructor must have run before unbind; a second unbind call fails, because the
 * holder reference is cleared on the first one. Each required lookup fails if its id is missing or
 * the view has the wrong type, and the quoted field name is used to identify the culprit.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.EmojiTextView;

/**
 * Binds the views of {@link MessageCommentAdapter.CommentHolder} and clears them on unbind.
 */
public class MessageCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, which then marks the binding as already
     * cleared.
     */
    private MessageCommentAdapter.CommentHolder holder;

    @UiThread
    public MessageCommentAdapter$CommentHolder_ViewBinding(MessageCommentAdapter.CommentHolder holder, View hierarchy) {
        this.holder = holder;
        holder.mIvHeader = Utils.findRequiredViewAsType(hierarchy, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        holder.mIvCover = Utils.findRequiredViewAsType(hierarchy, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        holder.mTvNickName = Utils.findRequiredViewAsType(hierarchy, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        holder.mTvLabel = Utils.findRequiredViewAsType(hierarchy, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        holder.mTvComment = Utils.findRequiredViewAsType(hierarchy, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        holder.mTvCommentTime = Utils.findRequiredViewAsType(hierarchy, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
        holder.mTvCommentDetail = Utils.findRequiredViewAsType(hierarchy, R.id.tv_comment_detail, "field 'mTvCommentDetail'", EmojiTextView.class);
        // mViewLine is declared as a plain View, so the untyped lookup is used and no cast is
        // needed.
        holder.mViewLine = Utils.findRequiredView(hierarchy, R.id.view_line, "field 'mViewLine'");
        holder.mTvMainComment = Utils.findRequiredViewAsType(hierarchy, R.id.tv_main_comment, "field 'mTvMainComment'", EmojiTextView.class);
        holder.mTvReplyComment = Utils.findRequiredViewAsType(hierarchy, R.id.tv_reply_comment, "field 'mTvReplyComment'", TextView.class);
        holder.mIvLike = Utils.findRequiredViewAsType(hierarchy, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        holder.mFlLike = Utils.findRequiredViewAsType(hierarchy, R.id.fl_like, "field 'mFlLike'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MessageCommentAdapter.CommentHolder holder = this.holder;
        // Guards against double unbind; the holder reference is the only state that tells the two
        // calls apart.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the check above trips on any later call even if
        // nulling a field were to fail.
        this.holder = null;

        holder.mIvHeader = null;
        holder.mIvCover = null;
        holder.mTvNickName = null;
        holder.mTvLabel = null;
        holder.mTvComment = null;
        holder.mTvCommentTime = null;
        holder.mTvCommentDetail = null;
        holder.mViewLine = null;
        holder.mTvMainComment = null;
        holder.mTvReplyComment = null;
        holder.mIvLike = null;
        holder.mFlLike = null;
    }
}
