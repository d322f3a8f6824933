/*
 * Binds MessageLikeFragment's three view fields to views found by id in source;
 * findRequiredViewAsType fails if a view is missing or has another type. unbind sets those fields
 * to null and drops the target, and a second call to unbind throws IllegalStateException.
 */
package com.torrono.mobile.health.module.mine.message.fragment;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MessageLikeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards.
   */
  private MessageLikeFragment mTarget;

  public MessageLikeFragment_ViewBinding(MessageLikeFragment target, View source) {
    mTarget = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.mTvNoData, "field 'mTvNoData'", TextView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageLikeFragment target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRecyclerView = null;
    target.mTvNoData = null;
    target.mLayoutNoData = null;
  }
}
