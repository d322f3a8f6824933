/*
 * Binds the views of a CourseDetailActivityNew from a source view into the activity's fields and
 * forwards clicks on the back, share and add-training views to the activity's onClick. The
 * constructor must run first: it looks up each id and fails if a required view is absent or has
 * the wrong type. unbind then clears every field and listener the constructor set, and it can run
 * only once.
 */
package com.torrono.mobile.health.training.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.torrono.tv.lib.utils.R;

public class CourseDetailActivityNew_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private CourseDetailActivityNew target;

    /**
     * The three clickable views are kept only so that unbind can remove their listeners.
     */
    private View backButton;
    private View shareButton;
    private View addTrainingButton;

    public CourseDetailActivityNew_ViewBinding(final CourseDetailActivityNew target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing from source, and the quoted description
        // names the field in that error.
        target.mIjkPlayer = Utils.findRequiredViewAsType(source, R.id.mIjkPlayer, "field 'mIjkPlayer'", IjkVideoView.class);
        target.mLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.mLayoutPlayer, "field 'mLayoutPlayer'", FrameLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mViewBarBg = Utils.findRequiredView(source, R.id.mViewBarBg, "field 'mViewBarBg'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backButton = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession before
        // passing one on to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", Toolbar.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.mTvCount, "field 'mTvCount'", TextView.class);
        target.mTvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.mTvTotalCalorie, "field 'mTvTotalCalorie'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mTvCourseDifficulty = Utils.findRequiredViewAsType(source, R.id.mTvCourseDifficulty, "field 'mTvCourseDifficulty'", TextView.class);
        target.mRvTrainingList = Utils.findRequiredViewAsType(source, R.id.mRvTrainingList, "field 'mRvTrainingList'", RecyclerView.class);
        target.mTvCourseIntroduceDetail = Utils.findRequiredViewAsType(source, R.id.mTvCourseIntroduceDetail, "field 'mTvCourseIntroduceDetail'", TextView.class);
        target.mTvCrowdDetail = Utils.findRequiredViewAsType(source, R.id.mTvCrowdDetail, "field 'mTvCrowdDetail'", TextView.class);
        target.mTvTargetDetail = Utils.findRequiredViewAsType(source, R.id.mTvTargetDetail, "field 'mTvTargetDetail'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mFrAddTraining = Utils.findRequiredViewAsType(source, R.id.mFrAddTraining, "field 'mFrAddTraining'", FrameLayout.class);
        // This view is bound only for its click listener; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tv_add_training, "method 'onClick'");
        addTrainingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CourseDetailActivityNew target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before resetting the fields makes any later unbind throw instead of
        // repeating the work.
        this.target = null;

        target.mIjkPlayer = null;
        target.mLayoutPlayer = null;
        target.mAppBarLayout = null;
        target.mViewBarBg = null;
        target.mIvBack = null;
        target.mIvShare = null;
        target.mTvTitle = null;
        target.mToolbarTitle = null;
        target.mTvName = null;
        target.mTvCount = null;
        target.mTvTotalCalorie = null;
        target.mTvTotalTime = null;
        target.mTvCourseDifficulty = null;
        target.mRvTrainingList = null;
        target.mTvCourseIntroduceDetail = null;
        target.mTvCrowdDetail = null;
        target.mTvTargetDetail = null;
        target.mRvList = null;
        target.mFrAddTraining = null;

        // The listeners are detached so these views no longer hold references back to the activity
        // through the captured target.
        backButton.setOnClickListener(null);
        backButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        addTrainingButton.setOnClickListener(null);
        addTrainingButton = null;
    }
}
