/*
 * Fills the view fields of a MessageStrangerAdapter.Holder from one row view and clears them
 * again. The constructor looks up every field at once by its id inside source, and each lookup
 * throws if the id is missing or the view has the wrong type. unbind can run only once, because it
 * drops the target reference before nulling the fields.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class MessageStrangerAdapter$Holder_ViewBinding implements Unbinder {
  private MessageStrangerAdapter.Holder target;

  public MessageStrangerAdapter$Holder_ViewBinding(MessageStrangerAdapter.Holder target,
      View source) {
    this.target = target;

    // Each string names the field in the exception raised when its view is missing, so a layout
    // without that id fails here and not later with a null field.
    target.mIvFriendMsg = Utils.findRequiredViewAsType(source, R.id.iv_friend_msg, "field 'mIvFriendMsg'", ImageView.class);
    target.mTvFriendMsgTips = Utils.findRequiredViewAsType(source, R.id.tv_friend_msg_tips, "field 'mTvFriendMsgTips'", TextView.class);
    // The red dot is bound as a plain View with no type check, since no View subclass is required
    // of it.
    target.mViewRedDot = Utils.findRequiredView(source, R.id.view_red_dot, "field 'mViewRedDot'");
    target.mTvFriendMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_friend_msg_title, "field 'mTvFriendMsgTitle'", TextView.class);
    target.mTvFriendMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_friend_msg_content, "field 'mTvFriendMsgContent'", TextView.class);
    target.mTvFriendMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_friend_msg_time, "field 'mTvFriendMsgTime'", TextView.class);
    target.mClMsg = Utils.findRequiredViewAsType(source, R.id.cl_msg, "field 'mClMsg'", ConstraintLayout.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageStrangerAdapter.Holder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer keeps the holder reachable after
    // unbind.
    this.target = null;

    target.mIvFriendMsg = null;
    target.mTvFriendMsgTips = null;
    target.mViewRedDot = null;
    target.mTvFriendMsgTitle = null;
    target.mTvFriendMsgContent = null;
    target.mTvFriendMsgTime = null;
    target.mClMsg = null;
    target.mTvTop = null;
    target.mTvDelete = null;
  }
}
