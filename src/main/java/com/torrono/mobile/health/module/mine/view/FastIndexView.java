/*
 * A vertical column of index entries drawn in equal-height cells, one cell per entry.
 * addLetterData fills the list and triggers a new measure and draw; onTouchEvent maps the finger's
 * y to a cell and calls the listener only when that cell differs from the last one reported.
 * touched holds the last reported cell and is reset when the finger lifts, so touching the same
 * entry again reports it again.
 */
package com.torrono.mobile.health.module.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The index down the side of a list: its entries one under another; touching or sliding over one
 * reports it to the listener, once each time the finger reaches another entry.
 */
public class FastIndexView extends View {
    public interface OnLetterListener {
        void onLetter(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterListener listener;
    /**
     * -1 means no finger is down, so the first touch always reports its entry.
     */
    private int touched = -1;

    public FastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 in scaled pixels, so it follows the system font size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(OnLetterListener listener) {
        this.listener = listener;
    }

    /** Adds the entries, after those shown before unless clear is set. */
    public void addLetterData(List<String> data, boolean clear) {
        if (clear) {
            letters.clear();
        }
        letters.addAll(data);
        // Height depends on the entry count, so a new measure is needed and not just a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float line = paint.getFontSpacing();
        // Wants two line heights of width and one line height per entry, within what the parent
        // allows.
        setMeasuredDimension(resolveSize((int) (line * 2), widthMeasureSpec),
                resolveSize((int) (line * letters.size()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Cells split the actual height, which may differ from the wanted height.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // ascent is negative, so this centres the text in its cell: cell 40, ascent -11,
            // descent 3 gives a baseline (40 + 11 - 3) / 2 = 24 into the cell.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + (cell - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no entries the touch is not consumed and passes on.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // y scaled to a cell and clamped: height 260 with 26 entries puts y 105 in cell 10, and a
        // finger dragged below the view stays on cell 25.
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() * letters.size() / getHeight())));
        if (index != touched && listener != null) {
            listener.onLetter(letters.get(index));
        }
        touched = index;
        return true;
    }
}
