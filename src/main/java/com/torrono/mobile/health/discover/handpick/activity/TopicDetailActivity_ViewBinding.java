/*
 * Binds TopicDetailActivity's annotated fields to views inside a source view and wires the post
 * button to the activity's onClick. The constructor looks up each view by id and assigns it to the
 * matching target field. It keeps the post button so that unbind can detach its listener. unbind
 * clears the fields and references and may run only once.
 */
package com.torrono.mobile.health.discover.handpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.tablayout.SlidingTabLayout;
import com.torrono.mobile.health.view.ExpandableTextView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  private View postView;

  /**
   * Each lookup requires the view to exist with the given type; the quoted field text names the
   * field in the error raised otherwise.
   */
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_topic_detail, "field 'mImage'", ImageView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mTvJoinAmount = Utils.findRequiredViewAsType(source, R.id.tv_join_amount, "field 'mTvJoinAmount'", TextView.class);
    target.mTvViewAmount = Utils.findRequiredViewAsType(source, R.id.tv_view_amount, "field 'mTvViewAmount'", TextView.class);
    target.mClHost = Utils.findRequiredViewAsType(source, R.id.cl_host, "field 'mClHost'", ConstraintLayout.class);
    target.mTvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'mTvHost'", TextView.class);
    target.mTvOfficial = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'mTvOfficial'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", ExpandableTextView.class);
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mTvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'mTvToolbar'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The post button is bound only to a method, not to a field, so it is kept in postView instead
    // of on the target.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onClick'");
    postView = view;
    // Clicks pass through a debouncing listener before reaching target.onClick, which also applies
    // its own debounce check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mImage = null;
    target.mTvTopic = null;
    target.mTvJoinAmount = null;
    target.mTvViewAmount = null;
    target.mClHost = null;
    target.mTvHost = null;
    target.mTvOfficial = null;
    target.tvDescription = null;
    target.maskView = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mTvToolbar = null;
    target.mViewPager = null;

    // Removing the listener drops its reference to target, and nulling postView releases the
    // button.
    postView.setOnClickListener(null);
    postView = null;
  }
}
