/*
 * Fills the list, empty-text and empty-layout fields of MessageCommentFragment from its root view
 * by id. The lookup throws if any view is missing or has the wrong type. unbind nulls the three
 * fields and throws if it is called a second time.
 */
package com.torrono.mobile.health.module.mine.message.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torrono.mobile.health.R;

public class MessageCommentFragment_ViewBinding implements Unbinder {
  private MessageCommentFragment target;

  public MessageCommentFragment_ViewBinding(MessageCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.mTvNoData, "field 'mTvNoData'", TextView.class);
    // The layout id differs from the field name, so the binding goes by the id and not by the
    // name.
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageCommentFragment target = this.target;
    // A repeated unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvNoData = null;
    target.mLayoutNoData = null;
  }
}
