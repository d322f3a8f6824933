/*
 * Connects the four view fields of FriendListAdapter.ViewHolder to the views with ids cl_parent,
 * iv_avatar, tv_nickname and btn_watch_data inside one item view, and nulls them all on unbind.
 */
package com.torrono.mobile.health.data.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class FriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.ViewHolder target;

  public FriendListAdapter$ViewHolder_ViewBinding(FriendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here rather than at
    // first use in the adapter.
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.btnWatchData = Utils.findRequiredViewAsType(source, R.id.btn_watch_data, "field 'btnWatchData'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clParent = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.btnWatchData = null;
  }
}
