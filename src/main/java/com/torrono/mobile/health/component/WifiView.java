/*
 * Draws three concentric open arcs shaped like a wifi signal and animates them by lighting the
 * arcs one at a time. A Handler on the main looper reposts a Runnable every 300 ms. Each run moves
 * mIndex through 0..3 and invalidates the view, and onDraw paints each arc in the progress colour
 * once mIndex reaches that arc's rank, or grey otherwise. start() schedules the first tick and
 * stop() clears mRunning so the chain stops reposting; nothing animates until start() is called.
 */
package com.torrono.mobile.health.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.mobile.health.R;

public class WifiView extends View {

    private Paint mPaint;

    private final int mStrokeWidth = 6;

    private boolean mRunning = true;

    private final int mDelay = 300;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cycles 0,1,2,3,0 and so on; a value n lights the n innermost arcs, so 0 shows all three
     * grey.
     */
    private int mIndex = 0;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing mRunning ends the loop because the runnable is not posted again. A post
            // already queued still runs once.
            if (mRunning) {
                mIndex++;
                if (mIndex > 3) {
                    mIndex = 0;
                }
                postInvalidate();
                mHandler.postDelayed(this, mDelay);
            }
        }
    };

    public WifiView(Context context) {
        super(context);
        init();
    }

    public WifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WifiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.progress_color_1));
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        // Only the width is read, so every square is sized and placed from it and the arcs assume
        // a square view; for example, width 200 gives innerSize 60 and inset 70, so the inner
        // square spans 70..130.
        int innerSize = (int) (width * 0.3);
        int middleSize = (int) (width * 0.6);

        // 圆弧的外接矩形
        RectF oval1 = null;
        RectF oval2 = null;
        int inset = (width - innerSize) / 2;
        oval1 = new RectF(inset, inset, inset + innerSize, inset + innerSize);

        if (mIndex >= 1) {
            mPaint.setColor(getResources().getColor(R.color.progress_color_1));
        } else {
            mPaint.setColor(Color.parseColor("#C1C1C1"));
        }
        // Angles start at 3 o'clock and grow clockwise, so starting at -35 and sweeping -110
        // covers -35 to -145 degrees: the upper part of the circle, centred on 12 o'clock. Passing
        // false for useCenter draws an open arc rather than a wedge.
        canvas.drawArc(oval1, -35, -110, false, mPaint);

        inset = (width - middleSize) / 2;
        oval1 = new RectF(inset, inset, inset + middleSize, inset + middleSize);
        if (mIndex >= 2) {
            mPaint.setColor(getResources().getColor(R.color.progress_color_1));
        } else {
            mPaint.setColor(Color.parseColor("#C1C1C1"));
        }
        canvas.drawArc(oval1, -35, -110, false, mPaint);

        // The outer square is inset by the stroke width because the stroke straddles the path;
        // without the inset, half of the 6 px stroke would fall outside the view and be clipped.
        oval2 = new RectF(mStrokeWidth, mStrokeWidth, width - mStrokeWidth, width - mStrokeWidth);
        if (mIndex >= 3) {
            mPaint.setColor(getResources().getColor(R.color.progress_color_1));
        } else {
            mPaint.setColor(Color.parseColor("#C1C1C1"));
        }
        canvas.drawArc(oval2, -35, -110, false, mPaint);
    }

    /**
     * Only the first tick is scheduled here; each tick then reposts itself every 300 ms while
     * mRunning stays true.
     */
    public void start() {
        mRunning = true;
        mHandler.postDelayed(mRunnable, mDelay);
    }

    /**
     * mIndex is left as it is, so the view keeps showing the frame it reached; calling start()
     * again while a chain is still pending queues a second chain, and both advance mIndex.
     */
    public void stop() {
        mRunning = false;
    }
}
