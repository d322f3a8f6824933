/*
 * Binds SensorScanActivity's scan view: the constructor finds it in source and attaches a
 * debouncing click listener that calls target.scan, and unbind detaches the listener and drops
 * both references.
 */
package com.torrono.mobile.health.module.mine.sensor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class SensorScanActivity_ViewBinding implements Unbinder {
  private SensorScanActivity target;

  private View scanView;

  public SensorScanActivity_ViewBinding(final SensorScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.scan, "method 'scan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    scanView.setOnClickListener(null);
    scanView = null;
  }
}
