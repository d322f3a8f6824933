/*
 * Binds the views of OfflineGymDetailActivity's layout to that activity's fields and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each id under
 * source and writes the view straight into a field of target, so those fields must be accessible
 * from this package. unbind resets every field it set, plus its own reference to target, to null;
 * a second call throws. The constructor needs the layout already inflated under source, because
 * every lookup is required and none is optional.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.module.views.banner.Banner;

/**
 * One instance serves one target; after unbind the object cannot be reused, because its target
 * reference has been cleared.
 */
public class OfflineGymDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also acts as the marker that detects a repeated
   * unbind.
   */
  private OfflineGymDetailActivity target;

  /**
   * source is the root that the ids are searched under; lookups run in field order, and the first
   * failing one stops the rest, leaving later fields unset.
   */
  public OfflineGymDetailActivity_ViewBinding(OfflineGymDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, with this description in
    // its message, when the id is absent or the view is not of the given class, so every id here
    // must exist in the inflated layout with a matching type.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // Banner is a custom view class; the lookup only checks that the found view is an instance of
    // it.
    target.banner =  Utils.findRequiredViewAsType(source, R.id.banner,"field 'banner'", Banner.class);
    target.rlOtherWrapper = Utils.findRequiredViewAsType(source, R.id.rl_other_wrapper, "field 'rlOtherWrapper'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name,  "field 'txtName'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score,"field 'tvScore'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAddress =  Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance,"field 'tvDistance'", TextView.class);
    target.tvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'tvLocate'", TextView.class);
    target.tvGymNotice = Utils.findRequiredViewAsType(source, R.id.tv_gym_notice, "field 'tvGymNotice'", TextView.class);
    // rvList is typed as LRecyclerView, so the layout must declare that class or a subclass for
    // the type check to pass.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", LRecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price,"field 'tvTotalPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price,"field 'tvDiscountPrice'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.llOrderLicence = Utils.findRequiredViewAsType(source, R.id.ll_order_licence,"field 'llOrderLicence'", LinearLayout.class);
    target.cbLicence = Utils.findRequiredViewAsType(source, R.id.cb_licence,"field 'cbLicence'", CheckBox.class);
    target.tvLicenceVip = Utils.findRequiredViewAsType(source, R.id.tv_licence_vip,"field 'tvLicenceVip'", TextView.class);
    target.llLicenceContinue =  Utils.findRequiredViewAsType(source, R.id.ll_licence_continue,"field 'llLicenceContinue'", LinearLayout.class);
    target.llLicenceRecharge = Utils.findRequiredViewAsType(source, R.id.ll_licence_recharge, "field 'llLicenceRecharge'", LinearLayout.class);
    target.llLicenceNotice = Utils.findRequiredViewAsType(source, R.id.ll_licence_notice,"field 'llLicenceNotice'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'mTvTitle'", TextView.class);
    target.mAppBarLayout =  Utils.findRequiredViewAsType(source, R.id.appbar,"field 'mAppBarLayout'", AppBarLayout.class);
    // findRequiredView skips the type check and returns a plain View, so any view class carrying
    // this id is accepted.
    target.viewBarBg =  Utils.findRequiredView(source, R.id.view_bar_bg, "field 'viewBarBg'");
    target.llGymOrderBottom = Utils.findRequiredViewAsType(source, R.id.ll_gym_order_bottom, "field 'llGymOrderBottom'", LinearLayout.class);
    // This id comes from the com.torrono.tv.lib.utils module's R class, not the app's own R.
    target.currentToolbar =  Utils.findRequiredViewAsType(source, com.torrono.tv.lib.utils.R.id.toolbar_title,"field 'currentToolbar'", Toolbar.class);
    target.ivGymGuide = Utils.findRequiredViewAsType(source, R.id.iv_gym_guide, "field 'ivGymGuide'", ImageView.class);
    target.ivGymConnection =  Utils.findRequiredViewAsType(source, R.id.iv_gym_connection,"field 'ivGymConnection'", ImageView.class);
    target.ivGymVr = Utils.findRequiredViewAsType(source, R.id.iv_gym_vr,"field 'ivGymVr'", ImageView.class);
    target.ivGymDevice =  Utils.findRequiredViewAsType(source, R.id.iv_gym_device,"field 'ivGymDevice'", ImageView.class);
    // ivBackOffline and ivBack are separate ids, and both are required in the same layout.
    target.ivBackOffline = Utils.findRequiredViewAsType(source, R.id.ivBackOffline,"field 'ivBackOffline'", ImageView.class);
    target.tvTittleOffline =  Utils.findRequiredViewAsType(source, R.id.tvTittleOffline,"field 'tvTittleOffline'", TextView.class);
  }

  /**
   * Valid once per binding; the guard below rejects any later call.
   */
  @Override
  public void unbind() {
    OfflineGymDetailActivity target = this.target;
    // A second unbind ends up here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets; this reference is exactly what the check above tests.
    this.target = null;

    // Each of the 37 fields set in the constructor is reset here in the same order, so a field
    // added to one list needs adding to the other.
    target.noDataView = null;
    target.scrollView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivCollect = null;
    target.banner = null;
    target.rlOtherWrapper = null;
    target.txtName = null;
    target.tvPeopleNum = null;
    target.rbScore = null;
    target.tvScore = null;
    target.tvStatus = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvLocate = null;
    target.tvGymNotice = null;
    target.rvList = null;
    target.tvTotalPrice = null;
    target.tvDiscountPrice = null;
    target.tvOrder = null;
    target.llOrderLicence = null;
    target.cbLicence = null;
    target.tvLicenceVip = null;
    target.llLicenceContinue = null;
    target.llLicenceRecharge = null;
    target.llLicenceNotice = null;
    target.mTvTitle = null;
    target.mAppBarLayout = null;
    target.viewBarBg = null;
    target.llGymOrderBottom = null;
    // The toolbar bound through the library module's id is reset the same way as the rest.
    target.currentToolbar = null;
    target.ivGymGuide = null;
    target.ivGymConnection = null;
    target.ivGymVr = null;
    target.ivGymDevice = null;
    target.ivBackOffline = null;
    target.tvTittleOffline = null;
  }
}
