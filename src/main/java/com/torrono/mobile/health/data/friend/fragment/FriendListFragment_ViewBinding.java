/*
 * Connects FriendListFragment's annotated fields and click methods to the views in its inflated
 * layout using ButterKnife helpers. The constructor looks up each required view by id, stores it
 * in the fragment, and routes clicks on the add button and the tips text to addFriend and
 * videoTips; unbind reverses all of this, once.
 */
package com.torrono.mobile.health.data.friend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torrono.mobile.health.R;

public class FriendListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private FriendListFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's fields are nulled.
     */
    private View btnAddView;
    private View tipsView;

    public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method in that error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'addFriend'");
        target.mBtnAdd = butterknife.internal.Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", TextView.class);
        btnAddView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap does not post the event twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.addFriend();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_video_tips, "field 'mTxtVideoTips' and method 'videoTips'");
        target.mTxtVideoTips = butterknife.internal.Utils.castView(view, R.id.txt_video_tips, "field 'mTxtVideoTips'", TextView.class);
        tipsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.videoTips();
            }
        });
        target.mGroupEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", Group.class);
        target.mRvList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendListFragment target = this.target;
        // A second unbind call fails here instead of dereferencing views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAdd = null;
        target.mTxtVideoTips = null;
        target.mGroupEmpty = null;
        target.mRvList = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // call into it.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        tipsView.setOnClickListener(null);
        tipsView = null;
    }
}
