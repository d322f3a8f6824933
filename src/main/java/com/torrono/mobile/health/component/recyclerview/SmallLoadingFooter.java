package com.torrono.mobile.health.component.recyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Load-more footer for the app's lists: the list's loading row in a lower, smaller form.
 */
public class SmallLoadingFooter extends LoadingFooter {

    public SmallLoadingFooter(Context context) {
        super(context);
        int height = (int) (36 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
}
