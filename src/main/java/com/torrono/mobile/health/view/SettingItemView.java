/*
 * Builds a horizontal row in code, where the title takes all spare width and pushes the tip and
 * arrow to the right edge. The title comes from android:text in the layout; the tip text and its
 * colour are set later through setTips.
 */
package com.torrono.mobile.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: a title (android:text), a tip on the right and an arrow. A highlighted tip marks
 * something the user should still act on.
 */
public class SettingItemView extends LinearLayout {
    private static final int TIP_COLOR = Color.parseColor("#999999");
    private static final int TIP_HIGHLIGHT_COLOR = Color.parseColor("#FF5A5A");
    private final TextView titleText;
    private final TextView tipsText;
    private final TextView arrowText;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels and used on all four sides; half of it separates the arrow
        // from the tip.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setTextColor(Color.parseColor("#333333"));
        // Reads android:text from the layout attributes; without it, getText returns null and the
        // title stays empty. The TypedArray is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the title fill whatever the tip and arrow leave, so a long
        // title gives up room before they do.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tipsText = new TextView(context);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipsText.setTextColor(TIP_COLOR);
        addView(tipsText);
        arrowText = new TextView(context);
        arrowText.setText("›");
        arrowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrowText.setTextColor(TIP_COLOR);
        arrowText.setPadding(padding / 2, 0, 0, 0);
        addView(arrowText);
    }

    public void setTips(String tips) {
        // The one-argument form always resets the tip to grey, which undoes an earlier highlight.
        setTips(tips, false);
    }

    public void setTips(String tips, boolean highlight) {
        tipsText.setText(tips);
        tipsText.setTextColor(highlight ? TIP_HIGHLIGHT_COLOR : TIP_COLOR);
    }

    public void hideArrow() {
        arrowText.setVisibility(View.GONE);
    }
}
