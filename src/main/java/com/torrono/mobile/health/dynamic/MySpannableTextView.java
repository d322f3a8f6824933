/*
 * A text view whose touch result can be taken over by an attached link handler. Standard
 * processing always runs first. Once a handler is set, its handleTouch value is returned in place
 * of the superclass result.
 */
package com.torrono.mobile.health.dynamic;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySpannableTextView extends AppCompatTextView {

    /**
     * Null until setLinkTouchMovementMethod is called; while null, onTouchEvent returns the
     * superclass result unchanged.
     */
    private LinkTouchHandler mLinkTouchMovementMethod;

    public MySpannableTextView(Context context) {
        super(context);
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    //重写onTouchEvent，设置了链接触摸处理时以其结果为准
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Run unconditionally so normal text view handling still happens even when its return
        // value is discarded below.
        boolean result = super.onTouchEvent(event);

        return mLinkTouchMovementMethod != null ? mLinkTouchMovementMethod.handleTouch() : result;
    }

    //设置链接触摸处理
    public void setLinkTouchMovementMethod(LinkTouchHandler touchMovementMethod) {
        mLinkTouchMovementMethod = touchMovementMethod;
    }

}
