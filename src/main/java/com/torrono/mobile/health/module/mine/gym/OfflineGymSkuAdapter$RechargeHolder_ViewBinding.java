/*
 * Connects an OfflineGymSkuAdapter.RechargeHolder to the views of its item layout. The constructor
 * assigns five fields by id, and unbind clears them again. ButterKnife.bind, called in the
 * holder's constructor, relies on this class.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class OfflineGymSkuAdapter$RechargeHolder_ViewBinding implements Unbinder {
    private OfflineGymSkuAdapter.RechargeHolder target;

    public OfflineGymSkuAdapter$RechargeHolder_ViewBinding(OfflineGymSkuAdapter.RechargeHolder target,
            View source) {
        this.target = target;
        // Each lookup throws if the id is absent from the inflated layout or the view has another
        // type, so the recharge layout must contain all five ids.
        target.tvExtraMoney = Utils.findRequiredViewAsType(source, R.id.tv_extra_money, "field 'tvExtraMoney'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.consLayout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'consLayout'", ConstraintLayout.class);
        target.tvRechargeOffer = Utils.findRequiredViewAsType(source, R.id.tv_recharge_offer, "field 'tvRechargeOffer'", TextView.class);
    }

    @Override
    public void unbind() {
        OfflineGymSkuAdapter.RechargeHolder target = this.target;
        // Unbinding twice throws, because the target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvExtraMoney = null;
        target.tvMoney = null;
        target.tvAmount = null;
        target.consLayout = null;
        target.tvRechargeOffer = null;
    }
}
