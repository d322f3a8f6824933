/*
 * Binds ScanWatchActivity's view fields for ButterKnife. The constructor looks up each required
 * view in source, casts it to the field's type, and wires the re-search text view to
 * target.reSearch through a debouncing click listener. unbind reverses this by nulling the fields
 * and removing the listener, and it may be called only once.
 */
package com.torrono.mobile.health.module.mine.device.watch;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.module.mine.view.WaveView;
import com.torrono.tv.lib.utils.R;

public class ScanWatchActivity_ViewBinding implements Unbinder {
    private ScanWatchActivity target;
    private View reSearchView;

    public ScanWatchActivity_ViewBinding(final ScanWatchActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
        target.mGroupLoading = Utils.findRequiredViewAsType(source, R.id.group_loading, "field 'mGroupLoading'", Group.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        // The re-search view is looked up once and serves both the field and the click listener.
        // It is kept in reSearchView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.txt_re_search, "field 'mBtnReSearch' and method 'reSearch'");
        target.mBtnReSearch = Utils.castView(view, R.id.txt_re_search, "field 'mBtnReSearch'", TextView.class);
        reSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.reSearch();
            }
        });
    }

    @Override
    public void unbind() {
        ScanWatchActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mList = null;
        target.mGroupLoading = null;
        target.mWaveView = null;
        target.mBtnReSearch = null;

        reSearchView.setOnClickListener(null);
        reSearchView = null;
    }
}
