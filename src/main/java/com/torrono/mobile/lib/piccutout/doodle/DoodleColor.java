package com.torrono.mobile.lib.piccutout.doodle;

/**
 * The colour a doodle pen paints with.
 */
public class DoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
