/*
 * Binds FriendHomeActivity's annotated views from a root view and connects three click handlers.
 * The constructor finds each required view by id, casts it to the field's type and stores it on
 * the activity. It also attaches debouncing listeners that call avatarPreview, setRemark and
 * doActionByType. unbind reverses all of this and can run only once.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class FriendHomeActivity_ViewBinding implements Unbinder {
    private FriendHomeActivity target;
    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View avatarView;
    private View remarkView;
    private View actionView;

    public FriendHomeActivity_ViewBinding(FriendHomeActivity target, View root) {
        this.target = target;
        target.clInfo = Utils.findRequiredViewAsType(root, R.id.cl_info, "field 'clInfo'", ConstraintLayout.class);
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        View avatar = Utils.findRequiredView(root, R.id.iv_avatar, "field 'ivAvatar' and method 'avatarPreview'");
        target.ivAvatar = Utils.castView(avatar, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        avatarView = avatar;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // sends only one call to the activity.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avatarPreview();
            }
        });
        target.ivGender = Utils.findRequiredViewAsType(root, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(root, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(root, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        View remark = Utils.findRequiredView(root, R.id.btn_remark, "field 'btnRemark' and method 'setRemark'");
        target.btnRemark = Utils.castView(remark, R.id.btn_remark, "field 'btnRemark'", TextView.class);
        remarkView = remark;
        remark.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRemark();
            }
        });
        View action = Utils.findRequiredView(root, R.id.btn_add, "field 'btnAdd' and method 'doActionByType'");
        target.btnAdd = Utils.castView(action, R.id.btn_add, "field 'btnAdd'", TextView.class);
        actionView = action;
        action.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doActionByType();
            }
        });
    }

    @Override
    public void unbind() {
        FriendHomeActivity target = this.target;
        // target is set to null on the first unbind, so a second call reaches this check and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.clInfo = null;
        target.ivAvatar = null;
        target.ivGender = null;
        target.tvNickname = null;
        target.tvUserId = null;
        target.btnRemark = null;
        target.btnAdd = null;
        // Detaching the listeners removes their references to the activity, because each anonymous
        // listener captures target.
        avatarView.setOnClickListener(null);
        avatarView = null;
        remarkView.setOnClickListener(null);
        remarkView = null;
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
