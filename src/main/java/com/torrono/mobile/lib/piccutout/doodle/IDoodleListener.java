package com.torrono.mobile.lib.piccutout.doodle;

import android.graphics.Bitmap;

import com.torrono.mobile.lib.piccutout.core.IDoodle;

/**
 * Told when the doodle is laid out and ready, and when save() has made the result bitmap; the
 * callback is run once the result has been handled.
 */
public interface IDoodleListener {
    void onReady(IDoodle doodle);

    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);
}
