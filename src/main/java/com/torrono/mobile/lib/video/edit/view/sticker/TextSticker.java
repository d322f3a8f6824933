/*
 * Renders a single line of styled text as a sticker whose size follows the text. setTextData only
 * stores new text or colors. refresh pushes them into the paints and remeasures width and height.
 * drawContent then paints the background, outline and fill using those stored sizes.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * 文字贴纸：单行文字，可带描边、阴影和背景色；setTextData 后调用 refresh 重新计算大小
 */
public class TextSticker extends Sticker {
    private static final int PADDING_DP = 8;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Inner margin in pixels (8 dp), also used as the corner radius of the background.
     */
    private final float padding;
    private String text = "";
    private int textColor = Color.WHITE;
    private int strokeColor = Color.TRANSPARENT;
    private int shadowColor = Color.TRANSPARENT;
    private int bgColor = Color.TRANSPARENT;
    private int width;
    private int height;

    public TextSticker(Context context) {
        // Both text paints share the 24 sp size so the outline and fill glyphs line up.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is an eighth of the text size: 24 sp at 3x density is 72 px, giving a 9 px
        // stroke.
        strokePaint.setStrokeWidth(textSize / 8);
        // Measured once here so the sticker has a size before any data arrives.
        refresh();
    }

    /**
     * type 为 0 时换文字，否则换样式
     */
    public void setTextData(TextStickerData data) {
        if (data.getType() == 0) {
            text = data.getText() == null ? "" : data.getText();
        } else {
            textColor = data.getTextColor();
            strokeColor = data.getStrokeColor();
            shadowColor = data.getShadowColor();
            bgColor = data.getBgColor();
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * 按当前文字和样式重新计算大小
     */
    public void refresh() {
        textPaint.setColor(textColor);
        strokePaint.setColor(strokeColor);
        bgPaint.setColor(bgColor);
        if (shadowColor != Color.TRANSPARENT) {
            // The shadow blur radius is textSize / 8, offset 2 px right and 2 px down.
            textPaint.setShadowLayer(textPaint.getTextSize() / 8, 2, 2, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        // Empty text is measured as a space so the sticker keeps some width; height depends only
        // on the font. Example: 100 px of text with 24 px padding gives a width of 148.
        String shown = TextUtils.isEmpty(text) ? " " : text;
        width = (int) Math.ceil(textPaint.measureText(shown) + padding * 2);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        height = (int) Math.ceil(metrics.descent - metrics.ascent + padding * 2);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (bgColor != Color.TRANSPARENT) {
            canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, bgPaint);
        }
        // ascent is negative, so this puts the top of the tallest glyph padding pixels below the
        // top edge.
        float baseline = padding - textPaint.getFontMetrics().ascent;
        if (strokeColor != Color.TRANSPARENT) {
            // The outline is drawn first and the fill over it, so the fill covers the inner half
            // of the stroke.
            canvas.drawText(text, padding, baseline, strokePaint);
        }
        canvas.drawText(text, padding, baseline, textPaint);
    }
}
