/*
 * Binds MainActivity's bottom navigation bar. The constructor looks up the highlight image, five
 * tab labels and two badge images in the inflated view and writes them into the activity's fields.
 * It also gives each of the five tabs a click listener that forwards to the single onViewClicked
 * method. The tab views are kept in this object's own fields so unbind can detach those listeners
 * later, and unbind may be called only once.
 */
package com.torrono.mobile.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    private MainActivity target;

    /**
     * These private references are needed because unbind nulls the activity's fields first and
     * must still reach the views to remove their listeners.
     */
    private View viewNavigationHome;

    private View viewNavigationData;

    private View viewNavigationDiscover;

    private View viewNavigationDynamic;

    private View viewNavigationMine;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source, and the quoted description
        // names the field in that error message.
        target.mNavigationHomeHighlight = Utils.findRequiredViewAsType(source, R.id.nav_home_highlight, "field 'mNavigationHomeHighlight'", ImageView.class);
        View view;
        // The view is fetched as a plain View first so the same object can be cast into the field,
        // stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.nav_home, "field 'mNavigationHome' and method 'onViewClicked'");
        target.mNavigationHome = Utils.castView(view, R.id.nav_home, "field 'mNavigationHome'", TextView.class);
        viewNavigationHome = view;
        // The debouncing listener suppresses clicks arriving in quick succession, so rapid taps do
        // not reach onViewClicked twice. All five tabs share that handler, which has to tell them
        // apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_data, "field 'mNavigationData' and method 'onViewClicked'");
        target.mNavigationData = Utils.castView(view, R.id.nav_data, "field 'mNavigationData'", TextView.class);
        viewNavigationData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNavigationDataBadge = Utils.findRequiredViewAsType(source, R.id.nav_data_badge, "field 'mNavigationDataBadge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.nav_discover, "field 'mNavigationDiscover' and method 'onViewClicked'");
        target.mNavigationDiscover = Utils.castView(view, R.id.nav_discover, "field 'mNavigationDiscover'", TextView.class);
        viewNavigationDiscover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_dynamic, "field 'mNavigationDynamic' and method 'onViewClicked'");
        target.mNavigationDynamic = Utils.castView(view, R.id.nav_dynamic, "field 'mNavigationDynamic'", TextView.class);
        viewNavigationDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_mine, "field 'mNavigationMine' and method 'onViewClicked'");
        target.mNavigationMine = Utils.castView(view, R.id.nav_mine, "field 'mNavigationMine'", TextView.class);
        viewNavigationMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNavigationMineBadge = Utils.findRequiredViewAsType(source, R.id.nav_mine_badge, "field 'mNavigationMineBadge'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind hits the exception above instead of
        // touching views that are already nulled.
        this.target = null;

        target.mNavigationHomeHighlight = null;
        target.mNavigationHome = null;
        target.mNavigationData = null;
        target.mNavigationDataBadge = null;
        target.mNavigationDiscover = null;
        target.mNavigationDynamic = null;
        target.mNavigationMine = null;
        target.mNavigationMineBadge = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so these
        // views no longer keep it reachable.
        viewNavigationHome.setOnClickListener(null);
        viewNavigationHome = null;
        viewNavigationData.setOnClickListener(null);
        viewNavigationData = null;
        viewNavigationDiscover.setOnClickListener(null);
        viewNavigationDiscover = null;
        viewNavigationDynamic.setOnClickListener(null);
        viewNavigationDynamic = null;
        viewNavigationMine.setOnClickListener(null);
        viewNavigationMine = null;
    }
}
