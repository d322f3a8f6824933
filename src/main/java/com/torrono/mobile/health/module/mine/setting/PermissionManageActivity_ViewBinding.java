/*
 * Connects PermissionManageActivity to its inflated layout. The constructor looks up the three
 * rows by id, stores them in the activity's fields and attaches click listeners that forward to
 * the activity's onClick. unbind reverses all of this. The views are also kept here so their
 * listeners can be removed later. A binding can be unbound only once; a second unbind throws.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.SettingItemView;

public class PermissionManageActivity_ViewBinding implements Unbinder {
  private PermissionManageActivity target;

  private View viewItemLocation;

  private View viewItemCamera;

  private View viewItemStorage;

  public PermissionManageActivity_ViewBinding(final PermissionManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from the layout. castView fails the same way if the view is not a SettingItemView.
    view = Utils.findRequiredView(source, R.id.spi_item_location, "field 'mItemLocation' and method 'onClick'");
    target.mItemLocation = Utils.castView(view, R.id.spi_item_location, "field 'mItemLocation'", SettingItemView.class);
    viewItemLocation = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spi_item_camera, "field 'mItemCamera' and method 'onClick'");
    target.mItemCamera = Utils.castView(view, R.id.spi_item_camera, "field 'mItemCamera'", SettingItemView.class);
    viewItemCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spi_item_storage, "field 'mItemStorage' and method 'onClick'");
    target.mItemStorage = Utils.castView(view, R.id.spi_item_storage, "field 'mItemStorage'", SettingItemView.class);
    viewItemStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionManageActivity target = this.target;
    // Clearing target first means a repeat call hits this check and throws instead of touching
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLocation = null;
    target.mItemCamera = null;
    target.mItemStorage = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from holding
    // on to it after unbind.
    viewItemLocation.setOnClickListener(null);
    viewItemLocation = null;
    viewItemCamera.setOnClickListener(null);
    viewItemCamera = null;
    viewItemStorage.setOnClickListener(null);
    viewItemStorage = null;
  }
}
