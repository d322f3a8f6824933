package com.torrono.mobile.health.tool.video;

import android.content.Context;

/**
 * Video controls of the product video in the mall: the standard cover, start, back and share controls.
 */
public class GoodsStandardVideoController extends StandardVideoController {

    public GoodsStandardVideoController(Context context) {
        super(context);
    }
}
