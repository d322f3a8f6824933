/*
 * Binds AccountAppealActivity's views from the inflated layout and wires its submit button.
 * ButterKnife.bind in the activity creates this class. Its constructor looks up each required view
 * by id, casts it to the field's type and stores it in the activity's fields. The submit button
 * also gets a debouncing click listener that calls onViewClicked. unbind reverses this and may be
 * called only once.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class AccountAppealActivity_ViewBinding implements Unbinder {
    private AccountAppealActivity target;
    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View viewBtnSubmit;

    public AccountAppealActivity_ViewBinding(AccountAppealActivity target, View source) {
        this.target = target;
        target.mIvAvatar = Utils.findRequiredViewAsType(source,R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source,R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source,R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mCbReason_1 = Utils.findRequiredViewAsType(source,R.id.cb_reason_1, "field 'mCbReason_1'", CheckBox.class);
        target.mCbReason_2 = Utils.findRequiredViewAsType(source,R.id.cb_reason_2, "field 'mCbReason_2'", CheckBox.class);
        target.mCbReason_3 = Utils.findRequiredViewAsType(source,R.id.cb_reason_3, "field 'mCbReason_3'", CheckBox.class);
        target.mCbReason_4 = Utils.findRequiredViewAsType(source,R.id.cb_reason_4, "field 'mCbReason_4'", CheckBox.class);
        target.mCbReason_5 = Utils.findRequiredViewAsType(source,R.id.cb_reason_5, "field 'mCbReason_5'", CheckBox.class);
        target.mEtReason = Utils.findRequiredViewAsType(source,R.id.et_reason, "field 'mEtReason'", EditText.class);
        target.mTvReasonCount = Utils.findRequiredViewAsType(source,R.id.tv_reason_count, "field 'mTvReasonCount'", TextView.class);
        target.mRvPic = Utils.findRequiredViewAsType(source,R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
        // The submit view is fetched once and then used both for the field and for the click
        // listener, so the description names both uses.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        this.viewBtnSubmit = view;
        // DebouncingOnClickListener drops taps that come too soon after a handled tap, so fast
        // double taps do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountAppealActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvAvatar = null;
            target.mTvNickName = null;
            target.mTvState = null;
            target.mCbReason_1 = null;
            target.mCbReason_2 = null;
            target.mCbReason_3 = null;
            target.mCbReason_4 = null;
            target.mCbReason_5 = null;
            target.mEtReason = null;
            target.mTvReasonCount = null;
            target.mRvPic = null;
            target.mBtnSubmit = null;
            // Detaching the listener stops a late tap from calling onViewClicked on an activity
            // whose fields are already null.
            this.viewBtnSubmit.setOnClickListener(null);
            this.viewBtnSubmit = null;
        }
    }
}
