/*
 * Binds ReportUserDialog's views. Only tvBlacklist becomes a field, while the blacklist row,
 * report, cancel and chat views each get a debounced click listener that forwards to
 * onViewClicked. unbind clears the field and the four listeners, and throws if called a second
 * time.
 */
package com.torrono.mobile.health.dynamic.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class ReportUserDialog_ViewBinding implements Unbinder {
  private ReportUserDialog target;

  private View viewBlacklist;

  private View viewReport;

  /**
   * Holds the btn_cancel view.
   */
  private View viewClose;

  private View viewChat;

  public ReportUserDialog_ViewBinding(final ReportUserDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with a message naming the field or method.
    view = Utils.findRequiredView(source, R.id.tvBlacklist, "field 'tvBlacklist' and method 'onViewClicked'");
    target.tvBlacklist = Utils.castView(view, R.id.tvBlacklist, "field 'tvBlacklist'", TextView.class);
    viewBlacklist = view;
    // Debounced clicks pass the view through, so onViewClicked tells the four actions apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onViewClicked'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChat, "method 'onViewClicked'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second call throw instead of
    // touching cleared views.
    ReportUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlacklist = null;

    viewBlacklist.setOnClickListener(null);
    viewBlacklist = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
  }
}
