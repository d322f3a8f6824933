/*
 * Connects DialCustomizedFragment's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view by id and stores it in the fragment, and it attaches
 * debouncing click listeners that call selectBg and toCustomizedList. unbind reverses this by
 * clearing the fields and removing the listeners, and it may be called only once per binding.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DialCustomizedFragment_ViewBinding implements Unbinder {
    private DialCustomizedFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners.
     */
    private View viewSelectBg;

    private View viewMyCustomized;

    public DialCustomizedFragment_ViewBinding(final DialCustomizedFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", RoundedImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_select_bg, "field 'btnSelectBg' and method 'selectBg'");
        target.btnSelectBg = Utils.castView(view, R.id.btn_select_bg, "field 'btnSelectBg'", TextView.class);
        viewSelectBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBg();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_customized, "field 'btnMyCustomized' and method 'toCustomizedList'");
        target.btnMyCustomized = Utils.castView(view, R.id.btn_my_customized, "field 'btnMyCustomized'", TextView.class);
        viewMyCustomized = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCustomizedList();
            }
        });
    }

    @Override
    public void unbind() {
        DialCustomizedFragment target = this.target;
        // A second call fails here, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.imgPreview = null;
        target.btnSelectBg = null;
        target.btnMyCustomized = null;

        // Removing the listeners stops the views from calling into a fragment whose bindings are
        // gone.
        viewSelectBg.setOnClickListener(null);
        viewSelectBg = null;
        viewMyCustomized.setOnClickListener(null);
        viewMyCustomized = null;
    }
}
