/*
 * A watcher reformats the text on every edit. It strips non-digits, caps the result at 11 digits
 * and inserts spaces before the 4th and 8th digits. It then writes the result back and puts the
 * cursor after the same count of digits as before.
 */
package com.torrono.mobile.health.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mobile number input shown in groups of 3-4-4 ("138 1234 5678"); getPhoneText gives the digits
 * without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {
    private static final int MAX_DIGITS = 11;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // The cap is 11 digits plus the 2 spaces format inserts, so a fully formatted number, 13
        // characters, fits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below calls afterTextChanged again; the flag makes that nested call
                // return at once.
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Nothing to do when the text is already in formatted form, e.g. while the first
                // three digits are typed.
                if (formatted.equals(s.toString())) {
                    return;
                }
                // Keep the cursor after the same number of digits as before.
                int cursor = getSelectionEnd();
                // Counts the digits left of the cursor. The cursor is clamped to [0, length]
                // because getSelectionEnd can be -1. Example: "1381" with the cursor at the end
                // has 4 digits before it.
                int digitsBefore = digits(s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))).toString()).length();
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                int pos = 0;
                // Walks past digitsBefore digits in the formatted text, skipping spaces. For 4
                // digits in "138 1", pos ends at 5, just after the last "1".
                for (int seen = 0; pos < formatted.length() && seen < digitsBefore; pos++) {
                    if (formatted.charAt(pos) != ' ') {
                        seen++;
                    }
                }
                // Clamped in case the text ended shorter than pos.
                setSelection(Math.min(pos, getText().length()));
            }
        });
    }

    private static String digits(String text) {
        // \D matches any non-digit, so spaces, dashes and letters are all removed.
        return text.replaceAll("\\D", "");
    }

    private static String format(String text) {
        String d = digits(text);
        // Pasting 13 digits with no spaces passes the 13-character filter; only the first 11 are
        // kept here.
        if (d.length() > MAX_DIGITS) {
            d = d.substring(0, MAX_DIGITS);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.length(); i++) {
            // A space goes before indexes 3 and 7, so 11 digits become groups of 3, 4 and 4.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(d.charAt(i));
        }
        return sb.toString();
    }

    public String getPhoneText() {
        // Returns "" when there is no text.
        return getText() == null ? "" : digits(getText().toString());
    }
}
