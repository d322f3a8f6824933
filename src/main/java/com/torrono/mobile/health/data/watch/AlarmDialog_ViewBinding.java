/*
 * Wires an AlarmDialog to its layout under ButterKnife's Unbinder contract. The constructor finds
 * each required view in source, casts it into the dialog's fields and attaches listeners that
 * forward to the dialog's handlers. The seven checkboxes go to onRbCheckedChanged, and the cancel
 * and confirm views go to onCancel and onConfirm. Every view with a listener is also kept in a
 * private field so unbind can detach it. unbind clears the target's fields and listeners and
 * refuses a second call.
 */
package com.torrono.mobile.health.data.watch;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.picker.NumberPickerView;

public class AlarmDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private AlarmDialog target;

  /**
   * These view fields are kept only so unbind can remove their listeners.
   */
  private View monView;
  private View tueView;
  private View wedView;
  private View thuView;
  private View friView;
  private View satView;
  private View sunView;
  private View cancelView;
  private View confirmView;

  public AlarmDialog_ViewBinding(final AlarmDialog target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type, and
    // uses the quoted text in its message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTxtTitle'", TextView.class);
    target.mPickerHour = Utils.findRequiredViewAsType(source, R.id.picker_hour, "field 'mPickerHour'", NumberPickerView.class);
    target.mPickerMinute = Utils.findRequiredViewAsType(source, R.id.picker_minute, "field 'mPickerMinute'", NumberPickerView.class);
    target.mWeeksWrapper = Utils.findRequiredViewAsType(source, R.id.weeks_wrapper, "field 'mWeeksWrapper'", LinearLayout.class);
    View view;
    // Lookup and cast are split here because the same view gets both a field and a listener; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rb_mon, "field 'mRbMon' and method 'onRbCheckedChanged'");
    target.mRbMon = Utils.castView(view, R.id.rb_mon, "field 'mRbMon'", CheckBox.class);
    // A plain change listener fires on every change, including setChecked calls made by the dialog
    // itself, so programmatic checks also reach onRbCheckedChanged.
    monView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tue, "field 'mRbTue' and method 'onRbCheckedChanged'");
    target.mRbTue = Utils.castView(view, R.id.rb_tue, "field 'mRbTue'", CheckBox.class);
    tueView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wen, "field 'mRbWen' and method 'onRbCheckedChanged'");
    // The rb_wen box is stored in wedView; the names differ but refer to the same view.
    target.mRbWen = Utils.castView(view, R.id.rb_wen, "field 'mRbWen'", CheckBox.class);
    wedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_thu, "field 'mRbThu' and method 'onRbCheckedChanged'");
    target.mRbThu = Utils.castView(view, R.id.rb_thu, "field 'mRbThu'", CheckBox.class);
    thuView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fri, "field 'mRbFri' and method 'onRbCheckedChanged'");
    target.mRbFri = Utils.castView(view, R.id.rb_fri, "field 'mRbFri'", CheckBox.class);
    friView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sat, "field 'mRbSat' and method 'onRbCheckedChanged'");
    target.mRbSat = Utils.castView(view, R.id.rb_sat, "field 'mRbSat'", CheckBox.class);
    satView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sun, "field 'mRbSun' and method 'onRbCheckedChanged'");
    target.mRbSun = Utils.castView(view, R.id.rb_sun, "field 'mRbSun'", CheckBox.class);
    sunView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onRbCheckedChanged(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before its reset runs after the
    // previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    confirmView = view;
    // Confirm uses the same debouncing, so a rapid double tap yields one onConfirm call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmDialog target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // From here the dialog's view fields become null, and each listener is removed before its
    // stored view reference is dropped.
    target.mTxtTitle = null;
    target.mPickerHour = null;
    target.mPickerMinute = null;
    target.mWeeksWrapper = null;
    target.mRbMon = null;
    target.mRbTue = null;
    target.mRbWen = null;
    target.mRbThu = null;
    target.mRbFri = null;
    target.mRbSat = null;
    target.mRbSun = null;

    ((CompoundButton) monView).setOnCheckedChangeListener(null);
    monView = null;
    ((CompoundButton) tueView).setOnCheckedChangeListener(null);
    tueView = null;
    ((CompoundButton) wedView).setOnCheckedChangeListener(null);
    wedView = null;
    ((CompoundButton) thuView).setOnCheckedChangeListener(null);
    thuView = null;
    ((CompoundButton) friView).setOnCheckedChangeListener(null);
    friView = null;
    ((CompoundButton) satView).setOnCheckedChangeListener(null);
    satView = null;
    ((CompoundButton) sunView).setOnCheckedChangeListener(null);
    sunView = null;
    // The button listeners are detached the same way as the checkbox ones.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
