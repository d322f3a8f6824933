/*
 * Builds a keypad of TextViews in code: three rows of four evenly split keys, then a full-width
 * confirm key. A key tap goes to onKey, which changes the attached field's text only through
 * setContent. The field's TextWatcher then reports the new text to the listener. Taps do nothing
 * until setAttachToEditText supplies a field, and only one field is attached at a time.
 */
package com.torrono.mobile.health.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On-screen keypad for amounts: digits, a point, delete and confirm. It types into the attached
 * field, reports every change of the field's text with the number of points in it, and hands the
 * text over on confirm.
 */
public class NumberKeyBoardView extends LinearLayout {
    private static final String DELETE = "⌫";
    private static final String POINT = ".";
    /**
     * Digits allowed after the point. A third is refused.
     */
    private static final int MAX_DECIMALS = 2;
    private EditText editText;
    private View keyboardFrame;
    private OnKeyListener onKeyListener;
    /**
     * Sits on one field at a time and fires for every change of that field's text, whether it
     * comes from these keys or from anything else.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (onKeyListener != null) {
                String content = s.toString();
                // Counts points as the length lost when they are all removed. For "12.5", that is
                // 4 minus 3, so prominences is 1.
                onKeyListener.onInputChanged(content, content.length() - content.replace(POINT, "").length());
            }
        }
    };

    public interface OnKeyListener {
        void onConfirm(String content);

        void onInputChanged(String content, int prominences);
    }

    public NumberKeyBoardView(Context context) {
        this(context, null);
    }

    public NumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Key labels double as the commands that onKey compares against, so renaming a label here
        // must be matched there.
        String[][] rows = {{"1", "2", "3", DELETE}, {"4", "5", "6", POINT}, {"7", "8", "9", "0"}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                line.addView(key(context, key, Color.WHITE, Color.parseColor("#333333")),
                        new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(key(context, "确定", Color.parseColor("#FF7A2E"), Color.WHITE),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView key(Context context, String label, int background, int textColor) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        key.setTextColor(textColor);
        key.setBackgroundColor(background);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        key.setPadding(0, padding, 0, padding);
        key.setOnClickListener(v -> onKey(label));
        return key;
    }

    private void onKey(String label) {
        // Before a field is attached, every key is ignored, confirm included.
        if (editText == null) {
            return;
        }
        String content = editText.getText().toString();
        // Hands over the text as it stands, so it may be empty or end in a point, as in "5.".
        if ("确定".equals(label)) {
            if (onKeyListener != null) {
                onKeyListener.onConfirm(content);
            }
            return;
        }
        if (DELETE.equals(label)) {
            if (!content.isEmpty()) {
                setContent(content.substring(0, content.length() - 1));
            }
            return;
        }
        // This is -1 while the text has no point.
        int point = content.indexOf(POINT);
        if (POINT.equals(label)) {
            if (point < 0) {
                // A point on empty text gives "0." rather than a bare point, and a second point is
                // ignored.
                setContent(content.isEmpty() ? "0." : content + POINT);
            }
        } else if (point < 0 || content.length() - point - 1 < MAX_DECIMALS) {
            // With "3.1" the point is at 1 and one decimal follows (3 - 1 - 1), so a digit gives
            // "3.14". After that, 4 - 1 - 1 is 2 and further digits are refused. A lone "0" is
            // replaced rather than extended, so 5 gives "5", not "05".
            setContent("0".equals(content) ? label : content + label);
        }
    }

    private void setContent(String content) {
        editText.setText(content);
        // setText has already run the watcher; moving the cursor to the end makes the next key
        // appear after the last digit.
        editText.setSelection(content.length());
    }

    /** Types into editText from now on; keyboardFrame is the container shown and hidden with the keys. */
    public void setAttachToEditText(EditText editText, ViewGroup contentLayout, View keyboardFrame) {
        // Detaches the watcher from the previous field so that field stops reporting to the
        // listener.
        if (this.editText != null) {
            this.editText.removeTextChangedListener(watcher);
        }
        this.editText = editText;
        this.keyboardFrame = keyboardFrame;
        // Keeps the system keyboard from opening when the field takes focus, so only this keypad
        // types into it.
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
        editText.addTextChangedListener(watcher);
        // Attaching also shows the keypad and its frame.
        showKeyBoard();
    }

    public void setOnKeyListener(OnKeyListener listener) {
        onKeyListener = listener;
    }

    public void showKeyBoard() {
        setVisibility(VISIBLE);
        if (keyboardFrame != null) {
            keyboardFrame.setVisibility(VISIBLE);
        }
    }

    public void hideKeyBoard() {
        // GONE rather than INVISIBLE, so the keypad and its frame give up their space in the
        // layout.
        setVisibility(GONE);
        if (keyboardFrame != null) {
            keyboardFrame.setVisibility(GONE);
        }
    }
}
