/*
 * Binds the five view fields of a RelatedCourseAdapter.Holder to views found by id in a related
 * course row, and clears them again on unbind. Utils.findRequiredViewAsType throws when an id is
 * missing or belongs to a view of a different type.
 */
package com.torrono.mobile.health.training.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RelatedCourseAdapter$Holder_ViewBinding implements Unbinder {
  private RelatedCourseAdapter.Holder target;

  public RelatedCourseAdapter$Holder_ViewBinding(RelatedCourseAdapter.Holder target, View source) {
    this.target = target;

    target.mIvCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'mIvCourse'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.mTvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedCourseAdapter.Holder target = this.target;
    // Bindings can be cleared once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the holder holds no row views.
    target.mIvCourse = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvDifficulty = null;
    target.mTvCount = null;
  }
}
