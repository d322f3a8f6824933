package com.torrono.mobile.health.component.recyclerview.decoration;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line between the rows of a vertical list.
 */
public class SeparatorItemDecoration extends LinearDividerItemDecoration {

    public SeparatorItemDecoration(Context context) {
        super(RecyclerView.VERTICAL, Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f)),
                Color.parseColor("#eeeeee"));
    }
}
