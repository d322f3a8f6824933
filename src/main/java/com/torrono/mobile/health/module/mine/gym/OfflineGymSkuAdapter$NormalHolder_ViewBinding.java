/*
 * Connects an OfflineGymSkuAdapter.NormalHolder to the views of its item layout. The constructor
 * looks up each view by id in the source view and stores it in the holder's matching field, and
 * unbind clears those fields again. ButterKnife.bind, called in the holder's constructor, uses
 * this class for that holder.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class OfflineGymSkuAdapter$NormalHolder_ViewBinding implements Unbinder {
    private OfflineGymSkuAdapter.NormalHolder target;

    public OfflineGymSkuAdapter$NormalHolder_ViewBinding(OfflineGymSkuAdapter.NormalHolder target,
            View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has another type, and the quoted
        // field name only appears in that error message. The name field is filled from the
        // tv_student_name id.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvName'", TextView.class);
        target.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tv_line_price, "field 'tvLinePrice'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvDiscountTip = Utils.findRequiredViewAsType(source, R.id.tv_discount_tip, "field 'tvDiscountTip'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.consLayout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'consLayout'", ConstraintLayout.class);
        target.tvRechargeOffer = Utils.findRequiredViewAsType(source, R.id.tv_recharge_offer, "field 'tvRechargeOffer'", TextView.class);
    }

    @Override
    public void unbind() {
        OfflineGymSkuAdapter.NormalHolder target = this.target;
        // A second unbind throws, because the first one dropped the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvName = null;
        target.tvLinePrice = null;
        target.tvMoney = null;
        target.tvDiscountTip = null;
        target.tvAmount = null;
        target.consLayout = null;
        target.tvRechargeOffer = null;
    }
}
