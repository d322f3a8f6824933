/*
 * Binds MyQrCodeActivity's three views from a root view by id; unbind clears them and throws
 * IllegalStateException if it is called a second time.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
    private MyQrCodeActivity target;

    public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target, View root) {
        this.target = target;
        target.ivCode = Utils.findRequiredViewAsType(root, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(root, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.txtTips = Utils.findRequiredViewAsType(root, R.id.txt_tips, "field 'txtTips'", TextView.class);
    }

    @Override
    public void unbind() {
        MyQrCodeActivity target = this.target;
        // target is set to null on the first unbind, so a repeated call reaches this check and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivCode = null;
        target.ivAvatar = null;
        target.txtTips = null;
    }
}
