/*
 * Connects CustomTopUpActivity's annotated fields and click handler to the views of its layout,
 * and undoes this again. The constructor finds each view by id, stores it in the activity's field,
 * and routes clicks from ten views through debounced listeners to the activity's onClick. The
 * clickable views are also kept here so that unbind can detach their listeners and clear every
 * reference. Construction must come before unbind, and unbind can run only once.
 */
package com.torrono.mobile.health.module.mine.wallet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.CustomEditText;
import com.torrono.mobile.health.keyboard.NumberKeyBoardView;

/**
 * @Description 自定义充值业务
 */
public class CustomTopUpActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private CustomTopUpActivity target;

    /**
     * These ten views are kept only so that unbind can remove their click listeners; eight of them
     * have no matching field on the activity.
     */
    private View viewDeleteMoney;

    private View viewTopUpRules;

    private View viewTopUp1;

    private View viewTopUp2;

    private View viewTopUp3;

    private View viewTopUp4;

    private View viewTopUp5;

    private View viewTopUp6;

    private View viewTopUp7;

    private View viewTopUp8;

    /**
     * Each lookup throws if its id is missing from source, and the description string names the
     * field or method in that error.
     */
    @UiThread
    public CustomTopUpActivity_ViewBinding(CustomTopUpActivity target, View source) {
        this.target = target;

        View view;
        target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.cus_edt_money, "field 'mEdtMoney'", CustomEditText.class);
        // This view is both a field and a click target, so it is fetched once, cast to ImageView
        // for the field, and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_delete_money, "field 'mIvDeleteMoney' and method 'onClick'");
        target.mIvDeleteMoney = Utils.castView(view, R.id.iv_delete_money, "field 'mIvDeleteMoney'", ImageView.class);
        viewDeleteMoney = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, and doClick passes
        // the clicked view on so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.cus_keyboard, "field 'mKeyboard'", NumberKeyBoardView.class);
        view = Utils.findRequiredView(source, R.id.cus_top_up_rules, "field 'mTopUpRules' and method 'onClick'");
        target.mTopUpRules = Utils.castView(view, R.id.cus_top_up_rules, "field 'mTopUpRules'", TextView.class);
        viewTopUpRules = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mConsMoneyLayout = Utils.findRequiredViewAsType(source, R.id.cons_money_layout, "field 'mConsMoneyLayout'", ConstraintLayout.class);
        target.mFrKeyboard = Utils.findRequiredViewAsType(source, R.id.fr_keyboard, "field 'mFrKeyboard'", FrameLayout.class);
        // The preset amount buttons are click targets only, so they are found without a cast and
        // are not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_top_up_1, "method 'onClick'");
        viewTopUp1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_2, "method 'onClick'");
        viewTopUp2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_3, "method 'onClick'");
        viewTopUp3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_4, "method 'onClick'");
        viewTopUp4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_5, "method 'onClick'");
        viewTopUp5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_6, "method 'onClick'");
        viewTopUp6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_7, "method 'onClick'");
        viewTopUp7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_up_8, "method 'onClick'");
        viewTopUp8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor by clearing the activity's fields, then detaching and dropping each
     * stored click view.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomTopUpActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the target is already marked unbound from this
        // point on.
        this.target = null;

        // After this the activity's view fields are null, which is why the activity checks
        // mKeyboard for null before using it.
        target.mEdtMoney = null;
        target.mIvDeleteMoney = null;
        target.mTvTips = null;
        target.mKeyboard = null;
        target.mTopUpRules = null;
        target.mConsMoneyLayout = null;
        target.mFrKeyboard = null;

        // Removing the listeners drops their reference back to the activity, so the views no
        // longer route clicks to it.
        viewDeleteMoney.setOnClickListener(null);
        viewDeleteMoney = null;
        viewTopUpRules.setOnClickListener(null);
        viewTopUpRules = null;
        viewTopUp1.setOnClickListener(null);
        viewTopUp1 = null;
        viewTopUp2.setOnClickListener(null);
        viewTopUp2 = null;
        viewTopUp3.setOnClickListener(null);
        viewTopUp3 = null;
        viewTopUp4.setOnClickListener(null);
        viewTopUp4 = null;
        viewTopUp5.setOnClickListener(null);
        viewTopUp5 = null;
        viewTopUp6.setOnClickListener(null);
        viewTopUp6 = null;
        viewTopUp7.setOnClickListener(null);
        viewTopUp7 = null;
        viewTopUp8.setOnClickListener(null);
        viewTopUp8 = null;
    }
}
