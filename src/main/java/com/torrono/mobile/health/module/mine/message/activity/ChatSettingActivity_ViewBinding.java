/*
 * Binds the views of ChatSettingActivity to its fields and wires click handling under the
 * ButterKnife Unbinder contract. The constructor looks up each view by id in the source view and
 * casts the ones that have activity fields. It gives the five clickable views a
 * DebouncingOnClickListener that forwards to target.onClick, while the three switch views are
 * bound without listeners. unbind reverses this by clearing the fields and detaching the
 * listeners, and it can succeed only once per instance.
 */
package com.torrono.mobile.health.module.mine.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.SwitchItemView;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the binding as cleared.
   */
  private ChatSettingActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewImgHeader;

  private View viewTxtNickName;

  private View viewBtnFollow;

  /**
   * btnReport and btnClearRecord have no field in the activity, so they are kept only here, for
   * their listeners.
   */
  private View viewReport;

  private View viewClearRecord;

  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, and castView throws if the
    // view is not the expected type. The description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.imgHeader, "field 'imgHeader' and method 'onClick'");
    target.imgHeader = Utils.castView(view, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
    this.viewImgHeader = view;
    // DebouncingOnClickListener drops a click that follows another too closely, on top of the
    // activity's own isClickAllowed check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtNickName, "field 'txtNickName' and method 'onClick'");
    target.txtNickName = Utils.castView(view, R.id.txtNickName, "field 'txtNickName'", TextView.class);
    this.viewTxtNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", TextView.class);
    this.viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switches only need their fields here, because the activity attaches their listeners
    // itself in initEvent.
    target.switchMessageDisturb = Utils.findRequiredViewAsType(source, R.id.switchMessageDisturb, "field 'switchMessageDisturb'", SwitchItemView.class);
    target.switchMessageTop = Utils.findRequiredViewAsType(source, R.id.switchMessageTop, "field 'switchMessageTop'", SwitchItemView.class);
    target.switchMessageBlock = Utils.findRequiredViewAsType(source, R.id.switchMessageBlock, "field 'switchMessageBlock'", SwitchItemView.class);
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClick'");
    this.viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClearRecord, "method 'onClick'");
    this.viewClearRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    if (target == null) {
      // A second unbind call fails here instead of running on bindings that are already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgHeader = null;
    target.txtNickName = null;
    target.btnFollow = null;
    target.switchMessageDisturb = null;
    target.switchMessageTop = null;
    target.switchMessageBlock = null;

    // Removing the listeners lets the views drop their reference to the activity through the
    // anonymous listeners.
    this.viewImgHeader.setOnClickListener(null);
    this.viewImgHeader = null;
    this.viewTxtNickName.setOnClickListener(null);
    this.viewTxtNickName = null;
    this.viewBtnFollow.setOnClickListener(null);
    this.viewBtnFollow = null;
    this.viewReport.setOnClickListener(null);
    this.viewReport = null;
    this.viewClearRecord.setOnClickListener(null);
    this.viewClearRecord = null;
  }
}
