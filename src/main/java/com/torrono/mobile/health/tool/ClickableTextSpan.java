/*
 * A span that colors its text without underline or shadow and, when tapped, passes its stored link
 * value to a listener. A missing link value reaches the listener as an empty string, so listeners
 * get a non-null argument.
 */
package com.torrono.mobile.health.tool;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击文字
 */
public class ClickableTextSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onSpanClick(String linkValue);
    }

    private String linkValue;
    private final int textColor;

    private OnSpanClickListener listener;

    public ClickableTextSpan(int textColor, OnSpanClickListener listener) {
        this.textColor = textColor;
        this.listener = listener;
    }

    public ClickableTextSpan(int textColor, String linkValue, OnSpanClickListener listener) {
        this.textColor = textColor;
        this.linkValue = linkValue;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // The first constructor leaves linkValue null, so spans built with it always report ""
            // here.
            listener.onSpanClick(linkValue == null ? "" : linkValue);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // Underline and shadow are removed so the span looks like plain colored text rather than a
        // default link.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
