package com.torrono.mobile.lib.piccutout.doodle;

/**
 * HAND_WRITE: the stroke follows the finger.
 */
public enum DoodleShape {
    HAND_WRITE
}
