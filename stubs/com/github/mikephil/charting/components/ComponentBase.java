// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting): what every chart
// part shares: shown or not, text colour and size, and offsets.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float xOffset = 5f;
    protected float yOffset = 5f;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float offset) {
        xOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * Unlike MPAndroidChart's ComponentBase, this stub has no setYOffset, so the y offset always
     * stays at its default of 5.
     */
    public float getYOffset() {
        return yOffset;
    }
}
