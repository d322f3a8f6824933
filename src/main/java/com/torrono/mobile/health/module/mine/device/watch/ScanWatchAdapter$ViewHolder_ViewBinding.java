/*
 * Connects a ScanWatchAdapter row holder to its views. The constructor looks up the name, MAC and
 * bind views in the row layout and stores them in the holder, and unbind releases them again.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class ScanWatchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ScanWatchAdapter.ViewHolder target;

    public ScanWatchAdapter$ViewHolder_ViewBinding(ScanWatchAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or if the view found is
        // not a TextView.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtMac = Utils.findRequiredViewAsType(source, R.id.txt_mac, "field 'txtMac'", TextView.class);
        target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanWatchAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call fail with the exception
        // above.
        this.target = null;

        target.txtName = null;
        target.txtMac = null;
        target.btnBind = null;
    }
}
