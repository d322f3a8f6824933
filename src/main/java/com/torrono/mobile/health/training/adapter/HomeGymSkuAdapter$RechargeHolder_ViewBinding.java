/*
 * Binds the five view fields of a HomeGymSkuAdapter.RechargeHolder to views found by id in a
 * wallet recharge row, and clears them on unbind. Utils.findRequiredViewAsType throws if an id is
 * missing or belongs to a view of another type.
 */
package com.torrono.mobile.health.training.adapter;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeGymSkuAdapter$RechargeHolder_ViewBinding implements Unbinder {
  private HomeGymSkuAdapter.RechargeHolder target;

  public HomeGymSkuAdapter$RechargeHolder_ViewBinding(HomeGymSkuAdapter.RechargeHolder target,
      View source) {
    this.target = target;

    // tvExtraMoney carries the gift amount text, which the adapter colors and hides when there is
    // no gift.
    target.tvExtraMoney = Utils.findRequiredViewAsType(source, R.id.tv_extra_money, "field 'tvExtraMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRechargeOffer = Utils.findRequiredViewAsType(source, R.id.tv_recharge_offer, "field 'tvRechargeOffer'", TextView.class);
    target.consLayout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'consLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeGymSkuAdapter.RechargeHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExtraMoney = null;
    target.tvMoney = null;
    target.tvAmount = null;
    target.tvRechargeOffer = null;
    target.consLayout = null;
  }
}
