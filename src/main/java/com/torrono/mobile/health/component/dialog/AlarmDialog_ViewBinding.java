/*
 * Connects AlarmDialog's annotated fields and handlers to the views inside the dialog window. The
 * constructor finds each required view by id, assigns it to the target's field, and installs
 * listeners that forward to onRbCheckedChanged, onCancel and onConfirm. It keeps its own
 * references to those views so unbind can detach the listeners after the target's fields are
 * cleared. unbind can run only once.
 */
package com.torrono.mobile.health.component.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private AlarmDialog target;

  /**
   * Kept separately from target.mRbMon because unbind nulls the target field before removing the
   * listener from this view.
   */
  private View viewRbMon;

  private View viewRbTue;

  private View viewRbWen;

  private View viewRbThu;

  private View viewRbFri;

  private View viewRbSat;

  private View viewRbSun;

  /**
   * The buttons have no target fields, so these references exist only to detach their click
   * listeners.
   */
  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public AlarmDialog_ViewBinding(AlarmDialog target) {
    // Searches the window's decor view, so it must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmDialog_ViewBinding(final AlarmDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type. The quoted text names the
    // field in the error message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mPickerHour = Utils.findRequiredViewAsType(source, R.id.hour_picker, "field 'mPickerHour'", NumberPickerView.class);
    target.mPickerMinute = Utils.findRequiredViewAsType(source, R.id.minute_picker, "field 'mPickerMinute'", NumberPickerView.class);
    target.mWeeksWrapper = Utils.findRequiredViewAsType(source, R.id.ll_weeks_wrapper, "field 'mWeeksWrapper'", LinearLayout.class);
    // Looked up once as a plain View, so the same object is both cast into the field and stored
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rb_mon, "field 'mRbMon' and method 'onRbCheckedChanged'");
    target.mRbMon = Utils.castView(view, R.id.rb_mon, "field 'mRbMon'", CheckBox.class);
    viewRbMon = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The pressed button itself is passed on, because the handler reads its tag to find the
        // weekday index.
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tue, "field 'mRbTue' and method 'onRbCheckedChanged'");
    target.mRbTue = Utils.castView(view, R.id.rb_tue, "field 'mRbTue'", CheckBox.class);
    viewRbTue = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wen, "field 'mRbWen' and method 'onRbCheckedChanged'");
    target.mRbWen = Utils.castView(view, R.id.rb_wen, "field 'mRbWen'", CheckBox.class);
    viewRbWen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_thu, "field 'mRbThu' and method 'onRbCheckedChanged'");
    target.mRbThu = Utils.castView(view, R.id.rb_thu, "field 'mRbThu'", CheckBox.class);
    viewRbThu = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fri, "field 'mRbFri' and method 'onRbCheckedChanged'");
    target.mRbFri = Utils.castView(view, R.id.rb_fri, "field 'mRbFri'", CheckBox.class);
    viewRbFri = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sat, "field 'mRbSat' and method 'onRbCheckedChanged'");
    target.mRbSat = Utils.castView(view, R.id.rb_sat, "field 'mRbSat'", CheckBox.class);
    viewRbSat = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sun, "field 'mRbSun' and method 'onRbCheckedChanged'");
    target.mRbSun = Utils.castView(view, R.id.rb_sun, "field 'mRbSun'", CheckBox.class);
    viewRbSun = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onRbCheckedChanged(button, isChecked);
      }
    });
    // The "method" label ties any lookup failure to the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    viewBtnCancel = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession, so a double tap cannot
    // call onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  /**
   * Clears the target's view fields and all installed listeners, so neither the views nor the
   * target are reached through this binding afterward.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlarmDialog target = this.target;
    // A second call throws rather than touching the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure later in this method still leaves the binding marked as cleared.
    this.target = null;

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

    ((CompoundButton) viewRbMon).setOnCheckedChangeListener(null);
    viewRbMon = null;
    ((CompoundButton) viewRbTue).setOnCheckedChangeListener(null);
    viewRbTue = null;
    ((CompoundButton) viewRbWen).setOnCheckedChangeListener(null);
    viewRbWen = null;
    ((CompoundButton) viewRbThu).setOnCheckedChangeListener(null);
    viewRbThu = null;
    ((CompoundButton) viewRbFri).setOnCheckedChangeListener(null);
    viewRbFri = null;
    ((CompoundButton) viewRbSat).setOnCheckedChangeListener(null);
    viewRbSat = null;
    ((CompoundButton) viewRbSun).setOnCheckedChangeListener(null);
    viewRbSun = null;
    // Removing the click listeners drops the anonymous classes that hold the target.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
