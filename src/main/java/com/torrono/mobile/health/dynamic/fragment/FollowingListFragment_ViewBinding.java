/*
 * Assigns the fragment's four bound view fields by looking up their ids in the given root view,
 * and sets them back to null in unbind. Once unbind has run the fields are null, which is why the
 * fragment's callbacks check mRecyclerView before using the views.
 */
package com.torrono.mobile.health.dynamic.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torrono.mobile.health.R;

public class FollowingListFragment_ViewBinding implements Unbinder {
  private FollowingListFragment target;

  public FollowingListFragment_ViewBinding(FollowingListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.mTvNoData, "field 'mTvNoData'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mSmallLikeAnimation = Utils.findRequiredViewAsType(source, R.id.mSmallLikeAnimation, "field 'mSmallLikeAnimation'", LottieAnimationView.class);
    target.mBigLikeAnimation = Utils.findRequiredViewAsType(source, R.id.mBigLikeAnimation, "field 'mBigLikeAnimation'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    FollowingListFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoData = null;
    target.mRecyclerView = null;
    target.mSmallLikeAnimation = null;
    target.mBigLikeAnimation = null;
  }
}
