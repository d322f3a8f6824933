/*
 * Binds IDCardInfoActivity's three rows by id as SettingItemView and clears them on unbind.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.view.SettingItemView;

public class IDCardInfoActivity_ViewBinding implements Unbinder {

    private IDCardInfoActivity target;


    public IDCardInfoActivity_ViewBinding(final IDCardInfoActivity target, View source) {
        this.target = target;

        // A missing id, or a view that is not a SettingItemView, makes the lookup throw at bind
        // time.
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", SettingItemView.class);
        target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", SettingItemView.class);
        target.itemId = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'itemId'", SettingItemView.class);
    }


    @Override
    public void unbind() {
        IDCardInfoActivity target = this.target;
        // unbind may run only once: a second call finds target null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemType = null;
        target.itemId = null;

    }

}
