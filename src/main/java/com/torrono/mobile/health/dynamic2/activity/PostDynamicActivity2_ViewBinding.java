/*
 * Binds the post-editing screen's layout into PostDynamicActivity2's fields and routes its
 * clickable views to the activity's onViewClicked handler. The constructor finds each view by id,
 * casting it to the field's declared type, and throws if a view is missing or has an incompatible
 * class. Six views get a debouncing click listener, and those views are stored in this object so
 * unbind() can detach the listeners. One of them, clickTarget, is bound only for its click and has
 * no activity field. unbind() nulls the activity's fields and listeners, and it may run only once.
 */
package com.torrono.mobile.health.dynamic2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.dynamic2.emoji.EmojiEditText;
import com.torrono.mobile.health.dynamic2.emoji.EmojiKeyboardView;

public class PostDynamicActivity2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value marks the binding as already
     * cleared.
     */
    private PostDynamicActivity2 target;
    private View viewIvExit;
    private View viewIvTips;
    private View viewLlLocation;
    private View viewIvDeleteLocation;
    private View viewTvPost;
    /**
     * Holds the click-only view, which is reachable for unbind() only through this field because
     * the activity has no field for it.
     */
    private View viewClickTarget;

    /**
     * Must be given the inflated root that contains every id used below; any absent id stops
     * binding with an exception.
     */
    public PostDynamicActivity2_ViewBinding(final PostDynamicActivity2 postDynamicActivity2, View view) {
        this.target = postDynamicActivity2;
        // Clickable views are found uncast first because the plain View is needed both for the
        // listener and to store for unbind().
        View ivExitView = Utils.findRequiredView(view, R.id.mIvExit, "field 'mIvExit' and method 'onViewClicked'");
        postDynamicActivity2.mIvExit = Utils.castView(ivExitView, R.id.mIvExit, "field 'mIvExit'", ImageView.class);
        this.viewIvExit = ivExitView;
        // The debouncing listener ignores rapid repeat taps, so onViewClicked is not invoked twice
        // for one double tap.
        ivExitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // All six clickable views share this handler, which has to distinguish them by the
                // view passed in.
                postDynamicActivity2.onViewClicked(v);
            }
        });
        View ivTipsView = Utils.findRequiredView(view, R.id.mIvTips, "field 'mIvTips' and method 'onViewClicked'");
        postDynamicActivity2.mIvTips = Utils.castView(ivTipsView, R.id.mIvTips, "field 'mIvTips'", ImageView.class);
        this.viewIvTips = ivTipsView;
        ivTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                postDynamicActivity2.onViewClicked(v);
            }
        });
        postDynamicActivity2.mScrollView = Utils.findRequiredViewAsType(view, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
        postDynamicActivity2.mClParent = Utils.findRequiredViewAsType(view, R.id.mClParent, "field 'mClParent'", ConstraintLayout.class);
        postDynamicActivity2.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        postDynamicActivity2.mEtTitle = Utils.findRequiredViewAsType(view, R.id.mEtTitle, "field 'mEtTitle'", EmojiEditText.class);
        postDynamicActivity2.mTvLocation = Utils.findRequiredViewAsType(view, R.id.mTvLocation, "field 'mTvLocation'", TextView.class);
        View llLocationView = Utils.findRequiredView(view, R.id.mLlLocation, "field 'mLlLocation' and method 'onViewClicked'");
        // The cast is to ConstraintLayout, so the layout must declare this id with that class or a
        // subclass.
        postDynamicActivity2.mLlLocation = Utils.castView(llLocationView, R.id.mLlLocation, "field 'mLlLocation'", ConstraintLayout.class);
        this.viewLlLocation = llLocationView;
        llLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                postDynamicActivity2.onViewClicked(v);
            }
        });
        View ivDeleteLocationView = Utils.findRequiredView(view, R.id.mIvDeleteLocation, "field 'mIvDeleteLocation' and method 'onViewClicked'");
        postDynamicActivity2.mIvDeleteLocation = Utils.castView(ivDeleteLocationView, R.id.mIvDeleteLocation, "field 'mIvDeleteLocation'", ImageView.class);
        this.viewIvDeleteLocation = ivDeleteLocationView;
        ivDeleteLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                postDynamicActivity2.onViewClicked(v);
            }
        });
        // Plain fields without listeners use the combined find-and-cast helper and are not stored
        // here.
        postDynamicActivity2.mEtContent = Utils.findRequiredViewAsType(view, R.id.mEtContent, "field 'mEtContent'", EmojiEditText.class);
        View tvPostView = Utils.findRequiredView(view, R.id.mTvPost, "field 'mTvPost' and method 'onViewClicked'");
        postDynamicActivity2.mTvPost = Utils.castView(tvPostView, R.id.mTvPost, "field 'mTvPost'", TextView.class);
        this.viewTvPost = tvPostView;
        tvPostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                postDynamicActivity2.onViewClicked(v);
            }
        });
        postDynamicActivity2.mTvDeleteHint = Utils.findRequiredViewAsType(view, R.id.mTvDeleteHint, "field 'mTvDeleteHint'", TextView.class);
        postDynamicActivity2.mIvDeleteIcon = Utils.findRequiredViewAsType(view, R.id.mIvDeleteIcon, "field 'mIvDeleteIcon'", ImageView.class);
        postDynamicActivity2.mDelArea = Utils.findRequiredViewAsType(view, R.id.mDelArea, "field 'mDelArea'", LinearLayout.class);
        postDynamicActivity2.mRvTopic = Utils.findRequiredViewAsType(view, R.id.mRvTopic, "field 'mRvTopic'", RecyclerView.class);
        // Custom emoji widgets are type-checked like any other view, so the layout must use these
        // exact classes for their ids.
        postDynamicActivity2.mEmojiKeyboardView = Utils.findRequiredViewAsType(view, R.id.mEmojiKeyboardView, "field 'mEmojiKeyboardView'", EmojiKeyboardView.class);
        // Only a method is bound for this id, so no cast is done and the activity gets no field
        // for it.
        View clickTargetView = Utils.findRequiredView(view, R.id.clickTarget, "method 'onViewClicked'");
        this.viewClickTarget = clickTargetView;
        clickTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                postDynamicActivity2.onViewClicked(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PostDynamicActivity2 postDynamicActivity2 = this.target;
        if (postDynamicActivity2 != null) {
            // Nulling target first makes any repeat call fall through to the exception below.
            this.target = null;
            postDynamicActivity2.mIvExit = null;
            postDynamicActivity2.mIvTips = null;
            postDynamicActivity2.mScrollView = null;
            postDynamicActivity2.mClParent = null;
            postDynamicActivity2.mRecyclerView = null;
            postDynamicActivity2.mEtTitle = null;
            postDynamicActivity2.mTvLocation = null;
            postDynamicActivity2.mLlLocation = null;
            postDynamicActivity2.mIvDeleteLocation = null;
            postDynamicActivity2.mEtContent = null;
            postDynamicActivity2.mTvPost = null;
            postDynamicActivity2.mTvDeleteHint = null;
            postDynamicActivity2.mIvDeleteIcon = null;
            postDynamicActivity2.mDelArea = null;
            postDynamicActivity2.mRvTopic = null;
            postDynamicActivity2.mEmojiKeyboardView = null;
            // Listeners are removed through the stored views because the activity fields were
            // already cleared above.
            this.viewIvExit.setOnClickListener(null);
            this.viewIvExit = null;
            this.viewIvTips.setOnClickListener(null);
            this.viewIvTips = null;
            this.viewLlLocation.setOnClickListener(null);
            this.viewLlLocation = null;
            this.viewIvDeleteLocation.setOnClickListener(null);
            this.viewIvDeleteLocation = null;
            this.viewTvPost.setOnClickListener(null);
            this.viewTvPost = null;
            this.viewClickTarget.setOnClickListener(null);
            this.viewClickTarget = null;
            return;
        }
        // Reached only when unbind() is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
