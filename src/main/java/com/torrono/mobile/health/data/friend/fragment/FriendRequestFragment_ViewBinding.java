/*
 * Binds FriendRequestFragment's empty tip, add button and list views from its layout by id, and
 * forwards add-button clicks to addFriend. Only the add button gets a listener, so besides
 * clearing the fragment's fields it is the only view unbind has to detach.
 */
package com.torrono.mobile.health.data.friend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torrono.mobile.health.R;

public class FriendRequestFragment_ViewBinding implements Unbinder {
    private FriendRequestFragment target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View addButtonView;

    public FriendRequestFragment_ViewBinding(FriendRequestFragment target, View source) {
        this.target = target;

        View view;
        target.mTxtEmptyTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_empty_tips, "field 'mTxtEmptyTips'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'addFriend'");
        target.mBtnAdd = butterknife.internal.Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", TextView.class);
        addButtonView = view;
        // The debounced listener ignores a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.addFriend();
            }
        });
        target.mRvList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendRequestFragment target = this.target;
        // Guards against unbinding twice; target is nulled right after, so a repeat call ends
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmptyTips = null;
        target.mBtnAdd = null;
        target.mRvList = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
