/*
 * Draws a round button made of a filled rounded square in the centre, a faint full circle and a
 * bright arc whose sweep follows mRedRingAngle, with a caption uncovered from the left.
 * ObjectAnimator calls setRedRingAngle with values from 0 to 360; it stores the angle, derives
 * mStart and redraws. reverse switches the arc between drawing the swept part and drawing the
 * remaining part.
 */
package com.torrono.mobile.health.module.mine.projection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.mobile.health.R;

public class ProjectingButtonView extends View {
    private final Context mContext;
    private final Paint mPaint;
    private final Paint mCoverPaint;

    /**
     * When true, the arc covers the part of the circle not yet swept instead of the swept part.
     */
    private boolean mDrawGreyRing;
    private int mRedRingAngle;
    /**
     * Pixel position where the black cover over the caption begins; it grows in proportion to the
     * angle.
     */
    private int mStart;

    public ProjectingButtonView(Context context) {
        this(context, null);
    }

    public ProjectingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the display on while this view is visible in a window.
        setKeepScreenOn(true);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoverPaint.setColor(Color.parseColor("#000000"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mContext.getResources().getColor(R.color.high_white));

        mPaint.setStyle(Paint.Style.FILL);
        // All geometry comes from the width alone, so the button is drawn as a square and center
        // serves as both x and y.
        int center = getWidth() / 2;
        RectF rectF = new RectF(center - dp2px(12), center - dp2px(12),
                center + dp2px(12), center + dp2px(12));//矩形
        canvas.drawRoundRect(rectF, dp2px(2), dp2px(2), mPaint);

        mPaint.setColor(mContext.getResources().getColor(R.color.white66));
        mPaint.setStrokeWidth(dp2px(1.5f));
        mPaint.setStyle(Paint.Style.STROKE);
        // The radius is inset by the 1.5 dp stroke width so the ring is not clipped at the view
        // edge.
        canvas.drawCircle(center, center, (center - dp2px(1.5f)), mPaint);

        mPaint.setColor(mContext.getResources().getColor(R.color.high_white));

        if (mDrawGreyRing) {
            RectF oval = new RectF(dp2px(1.5f), dp2px(1.5f),
                    getWidth() - dp2px(1.5f), getWidth() - dp2px(1.5f));
            // Example: at angle 90 this starts at 0 degrees (3 o'clock) and sweeps 270, leaving
            // the first quarter clockwise from 12 o'clock empty; the else branch draws exactly
            // that quarter.
            canvas.drawArc(oval, mRedRingAngle - 90, 360 - mRedRingAngle, false, mPaint);
        } else {
            RectF oval = new RectF(dp2px(1.5f), dp2px(1.5f),
                    getWidth() - dp2px(1.5f), getWidth() - dp2px(1.5f));
            canvas.drawArc(oval, -90, mRedRingAngle, false, mPaint);
        }

        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(dp2px(14));
        mTextPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawText("投屏中...", dp2px(6), getHeight() - dp2px(3), mTextPaint);
        // Black box from 6 dp plus mStart to the right edge, between y equal to the width and the
        // bottom, so a larger angle reveals more of the caption from the left.
        RectF rectF1 = new RectF(dp2px(6) + mStart, getWidth(), getWidth(), getHeight());
        canvas.drawRect(rectF1, mCoverPaint);
    }

    public void reverse() {
        mDrawGreyRing = !mDrawGreyRing;
    }

    // dp转px方法
    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setRedRingAngle(int angle) {
        mRedRingAngle = angle;
        // Example: width 300 px and angle 120 give 120*300/360 = 100. Multiplying first keeps the
        // integer result exact; before layout the width is 0, so mStart is 0.
        mStart = (mRedRingAngle *getWidth())/360;
        invalidate();
    }
}
