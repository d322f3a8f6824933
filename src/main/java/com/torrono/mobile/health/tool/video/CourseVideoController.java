package com.torrono.mobile.health.tool.video;

import android.content.Context;

/**
 * Video controls of the course video page: the standard cover, start, back and share controls.
 */
public class CourseVideoController extends StandardVideoController {

    public CourseVideoController(Context context) {
        super(context);
    }
}
