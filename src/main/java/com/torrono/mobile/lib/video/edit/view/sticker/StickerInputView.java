/*
 * Text entry panel for a text sticker. It has an EditText, two horizontal lists for text colour
 * and effect presets, and two tabs that each show one list and hide the other. Each text change
 * sends a TextStickerData holding only the text. Each colour or effect tap sends one holding the
 * current colour plus the chosen effect's stroke, shadow and background colours. Colour and effect
 * are kept in separate fields, so a tap in either list resends both. The keyboard helpers act on
 * the EditText through the input method service.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.R;

import app.editor.adapter.TextColorAdapter;
import app.editor.adapter.TextStrokeAdapter;
import config.ColorPalette;

/**
 * 文字贴纸的输入框：输入的文字（最多 20 字）随时交给 OnTextAddedListener；“颜色”一栏选文字颜色，
 * “效果”一栏选描边、阴影和背景，选中后把整套样式交给同一个监听
 */
public class StickerInputView extends FrameLayout {

    /**
     * Receives every update; text-only and style-only updates arrive as separate TextStickerData
     * objects.
     */
    public interface OnTextAddedListener {
        void onTextAdded(TextStickerData data);
    }

    /**
     * 效果图标的顺序：描边色、阴影色、背景色；第 0 个为无效果
     */
    private static final int[][] EFFECTS = {
            {Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT},
            {Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT},
            {Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT},
            {Color.TRANSPARENT, Color.BLACK, Color.TRANSPARENT},
            {Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT},
            {Color.BLACK, Color.BLACK, Color.TRANSPARENT},
            {Color.WHITE, Color.BLACK, Color.TRANSPARENT},
            {Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK},
            {Color.TRANSPARENT, Color.TRANSPARENT, Color.WHITE}
    };

    private final EditText editText;
    private final RecyclerView colorList;
    private final RecyclerView effectList;
    private OnTextAddedListener listener;
    /**
     * Starts as white, so an effect picked before any colour is sent with white text.
     */
    private int textColor = Color.WHITE;
    /**
     * Row of EFFECTS taken from the tapped effect position; 0 is the row with all three colours
     * transparent.
     */
    private int effect;

    public StickerInputView(Context context) {
        this(context, null);
    }

    public StickerInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_sticker_input, this, true);
        editText = findViewById(R.id.edt_text);
        colorList = findViewById(R.id.rv_color_list);
        effectList = findViewById(R.id.rv_stoke_list);
        // Fires once per edit, including the edit made by setText.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Sent even for empty text, e.g. after setText(null).
                    listener.onTextAdded(new TextStickerData(s.toString()));
                }
            }
        });

        TextColorAdapter colorAdapter = new TextColorAdapter();
        colorAdapter.setOnColorClickListener(position -> {
            // The tapped position indexes ColorPalette.COLORS, whose entries are colour resource
            // ids resolved to colour ints here.
            textColor = ContextCompat.getColor(context, ColorPalette.COLORS[position]);
            sendStyle();
        });
        colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);

        TextStrokeAdapter effectAdapter = new TextStrokeAdapter();
        effectAdapter.setOnStrokeClickListener(position -> {
            effect = position;
            sendStyle();
        });
        effectList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(effectAdapter);

        findViewById(R.id.txt_color).setOnClickListener(v -> showList(colorList, effectList));
        findViewById(R.id.txt_stroke).setOnClickListener(v -> showList(effectList, colorList));
    }

    private void showList(View shown, View hidden) {
        shown.setVisibility(VISIBLE);
        hidden.setVisibility(GONE);
    }

    private void sendStyle() {
        if (listener != null) {
            // The adapter position is used directly as the row, so the effect list's items must
            // follow the order of EFFECTS; e.g. position 6 sends a white stroke with a black
            // shadow and no background.
            int[] colors = EFFECTS[effect];
            listener.onTextAdded(new TextStickerData(textColor, colors[0], colors[1], colors[2]));
        }
    }

    public void setOnTextAddedListener(OnTextAddedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // null becomes an empty string, and the watcher then passes the new text to the listener.
        editText.setText(text == null ? "" : text);
        // Puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    public void requestEditTextFocus() {
        editText.requestFocus();
    }

    public void showKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts on a focused view, so requestEditTextFocus belongs before this call.
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, which exists only while the view is attached to a
        // window.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
