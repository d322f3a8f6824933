/*
 * Looks up the eight views that MessageLikeAdapter.Holder needs inside an inflated row and writes
 * them into its fields. unbind nulls the same fields. Any missing id or wrong type makes the
 * lookup fail, and a second unbind throws because the holder reference is cleared on the first
 * one.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.widget.EmojiTextView;

/**
 * Binds the views of {@link MessageLikeAdapter.Holder} and clears them on unbind.
 */
public class MessageLikeAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, marking the binding as cleared.
     */
    private MessageLikeAdapter.Holder holder;

    @UiThread
    public MessageLikeAdapter$Holder_ViewBinding(MessageLikeAdapter.Holder holder, View hierarchy) {
        this.holder = holder;
        holder.mIvHeader = Utils.findRequiredViewAsType(hierarchy, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        holder.mIvCover = Utils.findRequiredViewAsType(hierarchy, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        holder.mTvNickName = Utils.findRequiredViewAsType(hierarchy, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        holder.mTvLabel = Utils.findRequiredViewAsType(hierarchy, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        holder.mTvLike = Utils.findRequiredViewAsType(hierarchy, R.id.tv_like, "field 'mTvLike'", TextView.class);
        holder.mTvLikeTime = Utils.findRequiredViewAsType(hierarchy, R.id.tv_like_time, "field 'mTvLikeTime'", TextView.class);
        // Declared as a plain View, so the untyped lookup is used.
        holder.mViewLine = Utils.findRequiredView(hierarchy, R.id.view_line, "field 'mViewLine'");
        holder.mTvMainComment = Utils.findRequiredViewAsType(hierarchy, R.id.tv_main_comment, "field 'mTvMainComment'", EmojiTextView.class);
    }

    @Override
    public void unbind() {
        MessageLikeAdapter.Holder holder = this.holder;
        // A null holder means unbind already ran.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.mIvHeader = null;
        holder.mIvCover = null;
        holder.mTvNickName = null;
        holder.mTvLabel = null;
        holder.mTvLike = null;
        holder.mTvLikeTime = null;
        holder.mViewLine = null;
        holder.mTvMainComment = null;
    }
}
