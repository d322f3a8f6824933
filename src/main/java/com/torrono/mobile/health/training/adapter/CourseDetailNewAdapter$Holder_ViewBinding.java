/*
 * Binds the six view fields of a CourseDetailNewAdapter.Holder to the views with matching ids in a
 * row, and clears them on unbind. Utils.findRequiredViewAsType throws when an id is missing from
 * the row or belongs to a view of a different type, so the row layout must contain every id used
 * here.
 */
package com.torrono.mobile.health.training.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CourseDetailNewAdapter$Holder_ViewBinding implements Unbinder {
  private CourseDetailNewAdapter.Holder target;

  public CourseDetailNewAdapter$Holder_ViewBinding(CourseDetailNewAdapter.Holder target,
      View source) {
    this.target = target;

    target.mIvCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'mIvCourse'", ImageView.class);
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    target.mLayoutLast = Utils.findRequiredViewAsType(source, R.id.layout_last, "field 'mLayoutLast'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvTimeAndCal = Utils.findRequiredViewAsType(source, R.id.tv_time_and_cal, "field 'mTvTimeAndCal'", TextView.class);
    target.mIvPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'mIvPlaying'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseDetailNewAdapter.Holder target = this.target;
    // Clearing target first means a second unbind call throws here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mIvCourse = null;
    target.mIvTag = null;
    target.mLayoutLast = null;
    target.mTvName = null;
    target.mTvTimeAndCal = null;
    target.mIvPlaying = null;
  }
}
