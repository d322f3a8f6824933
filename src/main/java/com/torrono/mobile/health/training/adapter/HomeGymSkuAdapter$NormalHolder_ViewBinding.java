/*
 * Binds the eight view fields of a HomeGymSkuAdapter.NormalHolder to views found by id in a normal
 * product row, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws when the id is absent or the view is of another type, so the row layout must hold
 * all eight ids.
 */
package com.torrono.mobile.health.training.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeGymSkuAdapter$NormalHolder_ViewBinding implements Unbinder {
  private HomeGymSkuAdapter.NormalHolder target;

  public HomeGymSkuAdapter$NormalHolder_ViewBinding(HomeGymSkuAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'tvName'", TextView.class);
    target.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tv_line_price, "field 'tvLinePrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDiscountTip = Utils.findRequiredViewAsType(source, R.id.tv_discount_tip, "field 'tvDiscountTip'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.relMoney = Utils.findRequiredViewAsType(source, R.id.rel_money, "field 'relMoney'", FrameLayout.class);
    target.tvRechargeOffer = Utils.findRequiredViewAsType(source, R.id.tv_recharge_offer, "field 'tvRechargeOffer'", TextView.class);
    // consLayout is the view HomeGymSkuAdapter attaches the row click to, and the view it passes
    // to OnSkuClickListener.
    target.consLayout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'consLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeGymSkuAdapter.NormalHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no references to the row's views.
    target.tvName = null;
    target.tvLinePrice = null;
    target.tvMoney = null;
    target.tvDiscountTip = null;
    target.tvAmount = null;
    target.relMoney = null;
    target.tvRechargeOffer = null;
    target.consLayout = null;
  }
}
