package com.torrono.mobile.health.dynamic;

/**
 * Decides what MySpannableTextView answers for a touch once the text view has handled it.
 */
public interface LinkTouchHandler {

    boolean handleTouch();
}
