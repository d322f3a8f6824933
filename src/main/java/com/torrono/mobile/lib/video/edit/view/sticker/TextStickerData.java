/*
 * Immutable message for TextSticker.setTextData. Type 0 carries only the text and any other type
 * only the four colors; the fields of the other kind are ignored.
 */
package com.torrono.mobile.lib.video.edit.view.sticker;

import android.graphics.Color;

/**
 * 文字贴纸的内容与样式；text 为 null 时只换样式、保留原文字
 */
public class TextStickerData {
    /**
     * 0：文字内容；其它：样式
     */
    private final int type;
    private final String text;
    private final int textColor;
    private final int strokeColor;
    private final int shadowColor;
    private final int bgColor;

    /**
     * The colors set here are not read, since setTextData takes only the text for type 0.
     */
    public TextStickerData(String text) {
        this(0, text, Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
    }

    public TextStickerData(int textColor, int strokeColor, int shadowColor, int bgColor) {
        // Style message of type 1 with no text, so setTextData keeps the sticker's current text.
        this(1, null, textColor, strokeColor, shadowColor, bgColor);
    }

    public TextStickerData(int type, String text, int textColor, int strokeColor, int shadowColor, int bgColor) {
        this.type = type;
        this.text = text;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
        this.bgColor = bgColor;
    }

    public int getType() {
        return type;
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
}
