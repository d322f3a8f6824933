/*
 * Frame layout that paints beneath its children a red strip and a white rectangle, both starting
 * at mStart. setRedRingAngle maps 0–360 degrees onto 0 to the view width in pixels. The white
 * rectangle runs from mStart to the right edge, so a larger angle uncovers more of the left side.
 */
package com.torrono.mobile.health.module.mine.projection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProjectingTextWrapper extends FrameLayout {
    private final Context mContext;
    private final Paint mPaint;
    private final Paint mAlphaPaint;
    private int mStart;

    public ProjectingTextWrapper(Context context) {
        this(context, null);
    }

    public ProjectingTextWrapper(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ProjectingTextWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#ffffff"));
        mAlphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAlphaPaint.setColor(Color.parseColor("#ff0000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The strip's left edge moves with mStart, while its right edge stays at 5 dp.
        RectF rectF = new RectF(mStart,0,dp2px(5),getHeight());
        canvas.drawRect(rectF,mAlphaPaint);
        RectF rectF1 = new RectF(mStart,0,getWidth(),getHeight());
        canvas.drawRect(rectF1,mPaint);
    }

    // dp转px方法
    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    public void setRedRingAngle(int angle) {
        // Example: width 200 px and angle 180 give 180*200/360 = 100, so the white cover starts
        // halfway across.
        mStart = (angle *getWidth())/360;
        invalidate();
    }
}
