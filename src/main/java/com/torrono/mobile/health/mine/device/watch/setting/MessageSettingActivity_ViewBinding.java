/*
 * Connects the six @BindView fields of MessageSettingActivity to views found in a given root view,
 * and clears them again on unbind. The constructor fails through findRequiredViewAsType if any id
 * is missing or has the wrong type. unbind may run only once and throws IllegalStateException on a
 * second call.
 */
package com.torrono.mobile.health.mine.device.watch.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", WatchSettingSwitchItemView.class);
    target.mItemSms = Utils.findRequiredViewAsType(source, R.id.item_sms, "field 'mItemSms'", WatchSettingSwitchItemView.class);
    target.mItemWx = Utils.findRequiredViewAsType(source, R.id.item_wx, "field 'mItemWx'", WatchSettingSwitchItemView.class);
    target.mItemQq = Utils.findRequiredViewAsType(source, R.id.item_qq, "field 'mItemQq'", WatchSettingSwitchItemView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mNoticeSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mNoticeSwitcher'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind hits the check above.
    this.target = null;

    target.mItemPhone = null;
    target.mItemSms = null;
    target.mItemWx = null;
    target.mItemQq = null;
    target.mTvSetting = null;
    target.mNoticeSwitcher = null;
  }
}
