/*
 * Connects MoreActionDialog to its inflated views. The constructor looks up each required id under
 * source and stores six of them in the dialog's TextView fields. It routes clicks from all seven,
 * close included, to onViewClicked. It also keeps its own reference to each clickable view, so
 * unbind can detach the listeners and clear the dialog's fields once the view is destroyed.
 */
package com.torrono.mobile.health.dynamic.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class MoreActionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which makes a second unbind throw.
   */
  private MoreActionDialog target;

  private View viewWxFriend;

  private View viewWxTimeline;

  private View viewOpenInBrowser;

  private View viewCopyUrl;

  private View viewReport;

  private View viewDelete;

  private View viewClose;

  /**
   * findRequiredView throws when an id is missing under source, naming the field and method in its
   * message, so a layout without any of these ids fails at bind time.
   */
  public MoreActionDialog_ViewBinding(final MoreActionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnWxFriend, "field 'btnWxFriend' and method 'onViewClicked'");
    target.btnWxFriend = Utils.castView(view, R.id.btnWxFriend, "field 'btnWxFriend'", TextView.class);
    viewWxFriend = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click still
    // waits for its re-enable, which is posted to the view. It then forwards the view to
    // onViewClicked, whose switch on the id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWxTimeline, "field 'btnWxTimeline' and method 'onViewClicked'");
    target.btnWxTimeline = Utils.castView(view, R.id.btnWxTimeline, "field 'btnWxTimeline'", TextView.class);
    viewWxTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpenInBrowser, "field 'btnOpenInBrowser' and method 'onViewClicked'");
    target.btnOpenInBrowser = Utils.castView(view, R.id.btnOpenInBrowser, "field 'btnOpenInBrowser'", TextView.class);
    viewOpenInBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCopyUrl, "field 'btnCopyUrl' and method 'onViewClicked'");
    target.btnCopyUrl = Utils.castView(view, R.id.btnCopyUrl, "field 'btnCopyUrl'", TextView.class);
    viewCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReport, "field 'btnReport' and method 'onViewClicked'");
    target.btnReport = Utils.castView(view, R.id.btnReport, "field 'btnReport'", TextView.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // close gets no field and no castView, only the click listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActionDialog target = this.target;
    // Copying target to a local and clearing the field first makes a repeated unbind fail fast
    // instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWxFriend = null;
    target.btnWxTimeline = null;
    target.btnOpenInBrowser = null;
    target.btnCopyUrl = null;
    target.btnReport = null;
    target.btnDelete = null;

    // Removing the listeners means the views no longer reach the dialog through the anonymous
    // listener classes.
    viewWxFriend.setOnClickListener(null);
    viewWxFriend = null;
    viewWxTimeline.setOnClickListener(null);
    viewWxTimeline = null;
    viewOpenInBrowser.setOnClickListener(null);
    viewOpenInBrowser = null;
    viewCopyUrl.setOnClickListener(null);
    viewCopyUrl = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
