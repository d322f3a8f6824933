/*
 * Binds a WatchSettingActivity to its layout. The constructor assigns six views found by id to the
 * activity's fields, and Utils fails on a missing id or wrong type. It also attaches a debounced
 * click listener to the bind button that calls bindOrUnbindWatch. The bind button is looked up
 * once and serves both as the mBtnBind field, after castView checks it is a TextView, and as the
 * click source. unbind clears the fields, detaches the listener, and throws IllegalStateException
 * if called again.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class WatchSettingActivity_ViewBinding implements Unbinder {
  private WatchSettingActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's mBtnBind field has been
   * nulled.
   */
  private View btnBindView;

  @UiThread
  public WatchSettingActivity_ViewBinding(final WatchSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mPbBattery = Utils.findRequiredViewAsType(source, R.id.pb_battery, "field 'mPbBattery'", ProgressBar.class);
    target.mTxtMac = Utils.findRequiredViewAsType(source, R.id.txt_mac, "field 'mTxtMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'bindOrUnbindWatch'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", TextView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindOrUnbindWatch();
      }
    });
    target.mTxtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'mTxtState'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mPbBattery = null;
    target.mTxtMac = null;
    target.mBtnBind = null;
    target.mTxtState = null;
    target.mList = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
