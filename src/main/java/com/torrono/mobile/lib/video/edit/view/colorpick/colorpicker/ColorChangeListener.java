package com.torrono.mobile.lib.video.edit.view.colorpick.colorpicker;

/**
 * Told of each colour the picker takes: fromUser when a touch chose it, noChange when it equals
 * the colour before.
 */
public interface ColorChangeListener {
    void onColorChanged(int color, boolean fromUser, boolean noChange);
}
