/*
 * Connects the message-setting layout to MessageSettingActivity's fields: four switch item views,
 * the settings text view and the master switch. Each is found by id, cast to its type and
 * assigned. unbind clears the same six fields and throws on a second call.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
        this.target = target;
        // The four items must be WatchSettingSwitchItemView instances in the layout, otherwise
        // findRequiredViewAsType throws.
        target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", WatchSettingSwitchItemView.class);
        target.mItemSms = Utils.findRequiredViewAsType(source, R.id.item_sms, "field 'mItemSms'", WatchSettingSwitchItemView.class);
        target.mItemWx = Utils.findRequiredViewAsType(source, R.id.item_wx, "field 'mItemWx'", WatchSettingSwitchItemView.class);
        target.mItemQq = Utils.findRequiredViewAsType(source, R.id.item_qq, "field 'mItemQq'", WatchSettingSwitchItemView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
        target.mNoticeSwitcher = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mNoticeSwitcher'", Switch.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MessageSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so that a repeated unbind throws instead of running twice.
        this.target = null;
        target.mItemPhone = null;
        target.mItemSms = null;
        target.mItemWx = null;
        target.mItemQq = null;
        target.mTvSetting = null;
        target.mNoticeSwitcher = null;
    }
}
