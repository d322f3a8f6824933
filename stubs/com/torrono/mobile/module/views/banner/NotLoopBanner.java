// Stand-in for the views module's NotLoopBanner: a Banner whose auto play stops at the last page.
package com.torrono.mobile.module.views.banner;

import android.content.Context;
import android.util.AttributeSet;

public class NotLoopBanner extends Banner {

    public NotLoopBanner(Context context) {
        this(context, null);
    }

    public NotLoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        loop = false;
    }
}
