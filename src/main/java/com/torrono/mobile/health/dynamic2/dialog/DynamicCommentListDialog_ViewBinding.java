/*
 * Binds DynamicCommentListDialog's views for ButterKnife. The constructor finds the count label,
 * the list and the comment field by id, stores them in the dialog's fields, and sends img_close
 * clicks to onClose. unbind clears those fields and the click listener so the dialog no longer
 * holds them.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import com.torrono.mobile.health.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class DynamicCommentListDialog_ViewBinding implements Unbinder {
    private DynamicCommentListDialog target;

    /**
     * Holds the close-button view itself so unbind can remove its listener.
     */
    private View closeClickListener;

    public DynamicCommentListDialog_ViewBinding(DynamicCommentListDialog target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has another type. The quoted string
        // names the field in that error.
        target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.txt_comment_count, "field 'txtCommentCount'", TextView.class);
        target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", LRecyclerView.class);
        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
        closeClickListener = Utils.findRequiredView(source, R.id.img_close, "method 'onClose'");
        // The debouncing listener ignores rapid repeated taps, so onClose runs once per burst.
        closeClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicCommentListDialog target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCommentCount = null;
        target.rvCommentList = null;
        target.edtComment = null;

        closeClickListener.setOnClickListener(null);
        closeClickListener = null;
    }
}
