/*
 * Connects TopicDescriptionDialog to its layout. The constructor looks up the description text
 * view and puts debounced click listeners on the close and root views, both of which call
 * onViewClicked. unbind undoes this: it keeps the views it wired so it can clear their listeners,
 * and it nulls target so that a second unbind throws IllegalStateException.
 */
package com.torrono.mobile.health.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.mobile.health.R;

public class TopicDescriptionDialog_ViewBinding implements Unbinder {
    private TopicDescriptionDialog target;

    private View viewCloseDesc;
    private View viewRootView;

    public TopicDescriptionDialog_ViewBinding(final TopicDescriptionDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the id is missing from source, with a message naming
        // the field or method being bound.
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_desc, "method 'onViewClicked'");
        viewCloseDesc = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap delivers one
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        viewRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TopicDescriptionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail right away.
        this.target = null;

        target.mTvDesc = null;

        viewCloseDesc.setOnClickListener(null);
        viewCloseDesc = null;
        viewRootView.setOnClickListener(null);
        viewRootView = null;
    }
}
