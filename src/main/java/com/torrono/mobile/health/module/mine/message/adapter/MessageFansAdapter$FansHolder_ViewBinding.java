/*
 * Looks up the five views that MessageFansAdapter.FansHolder needs inside an inflated row and
 * writes them into its fields. unbind nulls the same fields. Each lookup fails on a missing id or
 * wrong type, and a second unbind throws because the holder reference is cleared on the first one.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

/**
 * Binds the views of {@link MessageFansAdapter.FansHolder} and clears them on unbind.
 */
public class MessageFansAdapter$FansHolder_ViewBinding implements Unbinder {
    /**
     * Filled by the constructor and set to null by unbind, which marks the binding as cleared.
     */
    private MessageFansAdapter.FansHolder holder;

    @UiThread
    public MessageFansAdapter$FansHolder_ViewBinding(MessageFansAdapter.FansHolder holder, View hierarchy) {
        this.holder = holder;
        holder.mIvHeader = Utils.findRequiredViewAsType(hierarchy, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        holder.mTvNickName = Utils.findRequiredViewAsType(hierarchy, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        holder.mTvFollow = Utils.findRequiredViewAsType(hierarchy, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        holder.mTvFollowTime = Utils.findRequiredViewAsType(hierarchy, R.id.tv_follow_time, "field 'mTvFollowTime'", TextView.class);
        holder.mBtnChangeFollowStatus = Utils.findRequiredViewAsType(hierarchy, R.id.btn_change_follow_status, "field 'mBtnChangeFollowStatus'", Button.class);
    }

    @Override
    public void unbind() {
        MessageFansAdapter.FansHolder holder = this.holder;
        // The null holder is the only sign that unbind already ran.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.mIvHeader = null;
        holder.mTvNickName = null;
        holder.mTvFollow = null;
        holder.mTvFollowTime = null;
        holder.mBtnChangeFollowStatus = null;
    }
}
