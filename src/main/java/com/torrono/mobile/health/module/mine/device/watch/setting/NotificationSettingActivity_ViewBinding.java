/*
 * Finds the RecyclerView with id rv_list in the source view and stores it in the activity's mList
 * field. unbind clears the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target,
      View source) {
    this.target = target;

    // This throws if the layout has no rv_list view, or if that view is not a RecyclerView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
