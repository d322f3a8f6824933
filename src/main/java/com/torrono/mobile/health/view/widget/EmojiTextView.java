/*
 * Each text set through setText(CharSequence, BufferType) is handed as a String to
 * ApiErrorHandler.parseEmoji and the result is shown; a null text is sent as an empty string
 * instead.
 */
package com.torrono.mobile.health.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.community.ApiErrorHandler;

/**
 * Text view that shows emoji names such as "[smile]" as their images.
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(ApiErrorHandler.parseEmoji(text == null ? "" : text.toString()), type);
    }
}
