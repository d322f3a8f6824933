/*
 * Binds the nine views of VideoVipActivity by id into its public fields and clears them again on
 * unbind. Each lookup is required and checked for type, so a missing or mismatched view fails at
 * bind time with the field name in the message. unbind may run only once: the target is cleared
 * first, and a second call throws IllegalStateException.
 */
package com.torrono.mobile.health.module.mine.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torrono.mobile.health.R;

public class VideoVipActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VideoVipActivity target;

  public VideoVipActivity_ViewBinding(VideoVipActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LRecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.llOrderLicence = Utils.findRequiredViewAsType(source, R.id.ll_order_licence, "field 'llOrderLicence'", LinearLayout.class);
    target.cbLicence = Utils.findRequiredViewAsType(source, R.id.cb_licence, "field 'cbLicence'", CheckBox.class);
    target.tvLicenceVip = Utils.findRequiredViewAsType(source, R.id.tv_licence_vip, "field 'tvLicenceVip'", TextView.class);
    target.llLicenceContinue = Utils.findRequiredViewAsType(source, R.id.ll_licence_continue, "field 'llLicenceContinue'", LinearLayout.class);
    target.llLicenceNotice = Utils.findRequiredViewAsType(source, R.id.ll_licence_notice, "field 'llLicenceNotice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.rvList = null;
    target.tvTotalPrice = null;
    target.tvDiscountPrice = null;
    target.tvOrder = null;
    target.llOrderLicence = null;
    target.cbLicence = null;
    target.tvLicenceVip = null;
    target.llLicenceContinue = null;
    target.llLicenceNotice = null;
  }
}
