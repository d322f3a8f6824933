/*
 * ButterKnife binder for the comment report dialog. It assigns the list and title views to the
 * dialog's fields and wires the back icon to onViewClicked through a debouncing listener; unbind()
 * undoes both. The back icon is kept in a field so that its listener can be removed later.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class CommentReportDialog_ViewBinding implements Unbinder {
  private CommentReportDialog target;

  private View view;

  public CommentReportDialog_ViewBinding(final CommentReportDialog target, View source) {
    this.target = target;

    View view;
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    // If this view is missing, binding throws, and the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentList = null;
    target.tvTitle = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
