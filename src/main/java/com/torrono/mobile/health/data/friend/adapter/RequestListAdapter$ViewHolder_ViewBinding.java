/*
 * Connects the five view fields of RequestListAdapter.ViewHolder, including the status text and
 * the tips dot, to their views by id inside one item view, and nulls them all on unbind.
 */
package com.torrono.mobile.health.data.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class RequestListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RequestListAdapter.ViewHolder target;

  public RequestListAdapter$ViewHolder_ViewBinding(RequestListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The dot is looked up as a plain View with no type check, unlike the other fields, which must
    // match their declared types.
    target.viewTipsDot = Utils.findRequiredView(source, R.id.view_tips_dot, "field 'viewTipsDot'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestListAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clParent = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.viewTipsDot = null;
    target.tvStatus = null;
  }
}
