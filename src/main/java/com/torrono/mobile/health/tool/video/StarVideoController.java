package com.torrono.mobile.health.tool.video;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Plain layer over the coach video; the screen handles taps on it.
 */
public class StarVideoController extends BaseVideoController {

    public StarVideoController(Context context) {
        super(context);
    }
}
