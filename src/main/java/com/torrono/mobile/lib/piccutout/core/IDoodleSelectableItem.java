package com.torrono.mobile.lib.piccutout.core;

/**
 * An item on the doodle that can be selected, moved and scaled on its own.
 */
public interface IDoodleSelectableItem {
}
