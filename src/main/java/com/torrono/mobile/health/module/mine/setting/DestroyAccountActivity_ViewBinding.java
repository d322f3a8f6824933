/*
 * Binds DestroyAccountActivity's five text views by id, routes clicks on btn_next to onNextEvent,
 * and releases all of them again on unbind.
 */
package com.torrono.mobile.health.module.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class DestroyAccountActivity_ViewBinding implements Unbinder {

    private DestroyAccountActivity target;


    /**
     * Kept so that unbind can remove the click listener from the same view after the target's
     * field has been cleared.
     */
    private View btnNextView;

    public DestroyAccountActivity_ViewBinding(final DestroyAccountActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
        target.txtAccountInfo = Utils.findRequiredViewAsType(source, R.id.txt_account_info, "field 'txtAccountInfo'", TextView.class);
        // The view is looked up once and used both for the btnNext field and for the click
        // listener. A missing id makes the lookup throw with the quoted description.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextEvent'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = view;
        // DebouncingOnClickListener drops a click that lands right after a previous one, so a
        // quick double tap cannot move from the confirmation step straight into the request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextEvent(v);
            }
        });

        target.txtConfirmTips = Utils.findRequiredViewAsType(source, R.id.txt_confirm_tips, "field 'txtConfirmTips'", TextView.class);
    }


    @Override
    public void unbind() {
        DestroyAccountActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtDetail = null;
        target.txtAccountInfo = null;
        target.btnNext = null;
        target.txtConfirmTips = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;

    }

}
