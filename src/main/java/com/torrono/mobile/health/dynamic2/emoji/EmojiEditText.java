/*
 * Provides an edit text that removes a bracketed emoji tag as one unit on backspace and passes
 * every text it sets through ApiErrorHandler.parseEmoji. A TextWatcher marks, before each change,
 * whether the deleted character was a closing "]". After the change it either cuts back to the
 * matching "[" or re-sets the whole text. An internal flag stops its own setText calls from
 * re-entering the watcher. Selection changes are forwarded to an optional listener.
 */
package com.torrono.mobile.health.dynamic2.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.community.ApiErrorHandler;

/**
 * 表情输入框
 */

public class EmojiEditText extends AppCompatEditText {

    private SelectionChangeListener editTextSelectChange;

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {

            // change blocks re-entry while the watcher's own setText runs; isEmotionLab records
            // that the character just deleted was "]". afterTextChanged clears both.
            boolean change = false;
            boolean isEmotionLab = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (getSelectionStart() > 0) {
                    // Matches only a single-character backspace right before the cursor: one char
                    // removed, none added.
                    if (s.length() > 0 && start == getSelectionStart() - 1 && count == 1 && after == 0) {
                        //删除的是结束符号时，准备截取字符
                        isEmotionLab = "]".equals(s.subSequence(getSelectionStart() - 1, getSelectionStart()).toString());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (change) return;
                // Example: "ab[smile]" with the cursor at 9, backspace. The "]" at 8 is gone and
                // the cursor is 8. The last "[" before it is at 2, and "[smile" holds no "]", so
                // 2..8 is deleted, leaving "ab" with the cursor at 2.
                if (isEmotionLab && getSelectionStart() > 0) {
                    String textBeforeCursor = getText().subSequence(0, getSelectionStart()).toString();
                    StringBuilder builder = new StringBuilder(getText().toString());
                    if (isEmotionLab) {//此处isEmotionLab为true时才匹配emoji
                        int index = textBeforeCursor.lastIndexOf("[");
                        if (index >= 0) {//对不带emoji格式的标点过滤
                            // A "]" between the "[" and the cursor means that "[" belongs to an
                            // earlier tag, so nothing extra is removed.
                            if (!textBeforeCursor.substring(index, getSelectionStart()).contains("]")) {
                                change = true;
                                builder.delete(index, getSelectionStart());
                                setText(builder);
                                setSelection(index);
                            }
                        }
                    }
                } else {//正常输入
                    // Set before setText so the nested onTextChanged returns at once instead of
                    // looping.
                    change = true;
                    int cursor = getSelectionStart();//这里为正常输入，要记录好之前setText之前的光标位置
                    // Re-sets the text so the parseEmoji conversion in setText also covers typed
                    // input; the cursor is captured first because setText moves it.
                    setText(s);
                    setSelection(cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                change = false;
                isEmotionLab = false;
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (editTextSelectChange != null) {
            editTextSelectChange.onSelectionChange(selStart, selEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the text can scroll, the parent is told not to intercept, so drags scroll the
        // field; the hold is released on ACTION_UP.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setEditTextSelectChange(SelectionChangeListener listener) {
        editTextSelectChange = listener;
    }

    /**
     * 光标选中变化
     */
    public interface SelectionChangeListener {

        void onSelectionChange(int selStart, int selEnd);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null becomes "", so parseEmoji always receives a string.
        text = text == null ? "" : text;
        super.setText(ApiErrorHandler.parseEmoji(text.toString()), type);
    }
}
