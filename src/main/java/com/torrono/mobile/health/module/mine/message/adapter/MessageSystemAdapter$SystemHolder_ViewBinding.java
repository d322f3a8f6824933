/*
 * Fills the three text fields of MessageSystemAdapter.SystemHolder from a row view by id, and
 * throws if any of them is missing or not a TextView. unbind nulls the fields and may be called
 * only once.
 */
package com.torrono.mobile.health.module.mine.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class MessageSystemAdapter$SystemHolder_ViewBinding implements Unbinder {
  private MessageSystemAdapter.SystemHolder target;

  public MessageSystemAdapter$SystemHolder_ViewBinding(MessageSystemAdapter.SystemHolder target,
      View source) {
    this.target = target;

    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
    target.mTvMsgDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail, "field 'mTvMsgDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSystemAdapter.SystemHolder target = this.target;
    // Calling unbind a second time throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgTime = null;
    target.mTvMsgTitle = null;
    target.mTvMsgDetail = null;
  }
}
