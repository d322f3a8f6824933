/*
 * Sets a font loaded from the app assets on every instance. The typeface is created on first use
 * from the application context and kept in a static field shared by all instances.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view set in the app's DIN Condensed Bold figures font.
 */
public class DinFontTextView extends AppCompatTextView {
    private static Typeface dinTypeface;

    public DinFontTextView(Context context) {
        this(context, null);
    }

    public DinFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Later instances reuse the cached typeface instead of reading the asset again.
        if (dinTypeface == null) {
            dinTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
        }
        setTypeface(dinTypeface);
    }
}
