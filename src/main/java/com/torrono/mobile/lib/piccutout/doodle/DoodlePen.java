package com.torrono.mobile.lib.piccutout.doodle;

/**
 * BRUSH adds to the painted area, ERASER takes away from it.
 */
public enum DoodlePen {
    BRUSH,
    ERASER
}
