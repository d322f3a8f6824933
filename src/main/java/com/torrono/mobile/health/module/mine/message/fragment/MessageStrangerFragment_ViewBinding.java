/*
 * Connects MessageStrangerFragment's three annotated view fields to views found by id under the
 * given root, and sets them back to null on unbind. Utils.findRequiredViewAsType throws when an id
 * is missing or has the wrong type, naming the field in its message. unbind may run only once.
 */
package com.torrono.mobile.health.module.mine.message.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torrono.mobile.health.R;

public class MessageStrangerFragment_ViewBinding implements Unbinder {
  private MessageStrangerFragment target;

  public MessageStrangerFragment_ViewBinding(MessageStrangerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_message_list, "field 'mRecyclerView'", LRecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.ll_layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageStrangerFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvNoData = null;
    target.mLayoutNoData = null;
  }
}
