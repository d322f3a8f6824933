/*
 * Draws a ripple of expanding, fading circles around the view's center. start() runs a
 * self-reposting Runnable that adds a circle every mSpeed ms while mIsRunning is true. onDraw
 * works out each circle's radius and alpha from its age relative to mDuration, drops circles older
 * than mDuration, and schedules another redraw in 10 ms while any circles remain. stop() only
 * halts creation, so existing circles finish fading, while stopImmediately() clears them at once.
 * The maximum radius comes from the view size unless setMaxRadius was called.
 */
package com.torrono.mobile.health.module.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
    private static final long DEFAULT_DURATION = 2000;
    private static final int DEFAULT_SPEED = 500;
    private static final float DEFAULT_MAX_RADIUS_RATE = 0.85f;

    private long mDuration = DEFAULT_DURATION;
    private int mSpeed = DEFAULT_SPEED;
    private long mLastCreateTime;
    private float mInitialRadius;
    private float mMaxRadius;
    /**
     * Becomes true once setMaxRadius is called, which stops onSizeChanged from overwriting that
     * explicit value.
     */
    private boolean mMaxRadiusSet;
    private float mMaxRadiusRate = DEFAULT_MAX_RADIUS_RATE;
    private boolean mIsRunning;

    private final List<WaveCircle> mCircleList = new ArrayList<>();
    /**
     * Reposts itself every mSpeed ms. Once mIsRunning is false, the next run neither creates a
     * circle nor reposts, so the chain ends on its own.
     */
    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };
    private Interpolator mInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastCreateTime < mSpeed) {
            // 距上次创建不足间隔时间，不再创建
            return;
        }

        WaveCircle circle = new WaveCircle();
        mCircleList.add(circle);
        invalidate();
        mLastCreateTime = currentTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<WaveCircle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            WaveCircle circle = iterator.next();
            float radius = circle.getRadius();
            if ((System.currentTimeMillis() - circle.createTime) < mDuration) { // 动画时长内
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                iterator.remove();
            }
        }

        if (mCircleList.size() > 0) {
            // The animation keeps ticking about every 10 ms only while circles exist. After the
            // last one expires, redraws stop until newCircle invalidates again.
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!mMaxRadiusSet) {
            // Example: a 200x300 view with the default rate 0.85 gives 200 * 0.85 / 2 = 85 px.
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2.0f;
        }
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        if (interpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // The first circle is created synchronously so it appears at once; later circles come
            // from the posted repeats.
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
    }

    public void stopImmediately() {
        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    private class WaveCircle {
        private final long createTime = System.currentTimeMillis();

        WaveCircle() {
        }

        int getAlpha() {
            // Alpha follows the circle's progress from mInitialRadius toward mMaxRadius. It is 255
            // at the initial radius and, with the linear interpolator, 255 - 255 = 0 (fully
            // transparent) at mMaxRadius.
            float percent = (getRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - 255 * mInterpolator.getInterpolation(percent));
        }

        float getRadius() {
            // Age is taken as a fraction of mDuration. With the 2000 ms default, a circle 500 ms
            // old gives 0.25; with the linear interpolator and radii from 0 to 85, it is drawn at
            // 21.25 px.
            float percent = ((System.currentTimeMillis() - createTime) * 1.0f / mDuration);
            return mInitialRadius + mInterpolator.getInterpolation(percent)
                    * (mMaxRadius - mInitialRadius);
        }
    }
}
