// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh): a spinner
// in the scheme colour, shown while the layout refreshes.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import refresh.RefreshHeaderView;

public class MaterialHeader extends FrameLayout implements RefreshHeaderView {

    private final ProgressBar progressBar;

    public MaterialHeader(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL));
    }

    /** The first colour resource tints the spinner. */
    public MaterialHeader setColorSchemeResources(int... colorIds) {
        // Only the first colour is used here. The library's material spinner cycles through all
        // the given colours.
        if (colorIds.length > 0) {
            progressBar.setIndeterminateTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorIds[0])));
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
