/*
 * Connects PushSettingActivity to its layout by looking up the five switches and the notification
 * row by id and storing them in the activity's fields; unbind clears those fields again. No
 * listeners are attached here, because the activity registers its own in initView. The
 * notification row is the view with id spi_item_location.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.SettingItemView;
import com.torrono.mobile.health.view.SwitchItemView;

public class PushSettingActivity_ViewBinding implements Unbinder {
  private PushSettingActivity target;

  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is absent or the view has a
    // different type.
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.spi_item_collect, "field 'mCollect'", SwitchItemView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.spi_item_comment, "field 'mComment'", SwitchItemView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.spi_item_fans, "field 'mFans'", SwitchItemView.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.spi_item_notes, "field 'mNotes'", SwitchItemView.class);
    target.mChat = Utils.findRequiredViewAsType(source, R.id.spi_item_chat, "field 'mChat'", SwitchItemView.class);
    target.mSettingItem = Utils.findRequiredViewAsType(source, R.id.spi_item_location, "field 'mSettingItem'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    PushSettingActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollect = null;
    target.mComment = null;
    target.mFans = null;
    target.mNotes = null;
    target.mChat = null;
    target.mSettingItem = null;
  }
}
