/*
 * Caps a text field's total length at maxLength, using the same keep calculation and
 * surrogate-pair guard as MaxLengthFilter. The message is shown through the shared ToastHelper
 * only when no room is left at all; an insertion that partly fits is trimmed without a toast.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度限制弹窗
 */
public class ToastLengthFilter implements InputFilter {

    private final int maxLength;
    private final String message;
    private final Context context;

    public ToastLengthFilter(Context context, int maxLength, String message) {
        this.maxLength = maxLength;
        this.message = message;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // For example, with maxLength 5 and the field holding "abcd", pasting "xyz" at the end
        // gives keep = 1, so only "x" is inserted and no toast appears.
        int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            ToastHelper.getInstance(context).showText(message);
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            int lastCharEndIndex = start + keep;
            // If the cut would split a surrogate pair, one fewer char is kept, and nothing is
            // inserted if that leaves zero chars.
            if (Character.isHighSurrogate(source.charAt(lastCharEndIndex - 1))) {
                lastCharEndIndex--;
                if (lastCharEndIndex == start) {
                    return "";
                }
            }
            return source.subSequence(start, lastCharEndIndex);
        }
    }
}
